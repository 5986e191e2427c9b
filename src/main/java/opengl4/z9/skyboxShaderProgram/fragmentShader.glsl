#version 400 core

in vec3 direction;

uniform samplerCube skybox;

out vec4 outputColor;

void main() {
    outputColor = texture(skybox, direction);
}
