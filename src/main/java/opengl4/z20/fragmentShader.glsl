#version 400 core

in vec3 fragmentColor;

out vec4 outputColor;

void main() {
    outputColor = vec4(fragmentColor, 1.0);
}
