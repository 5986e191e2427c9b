#version 400 core

out vec4 outputColor;

void main() {
    outputColor = vec4(0.0, 1.0, 0.0, 1.0);
}
