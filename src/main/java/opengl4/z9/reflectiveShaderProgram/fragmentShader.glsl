#version 400 core

in vec3 reflectedDirection;

uniform samplerCube skybox;

out vec4 outputColor;

void main() {
    outputColor = texture(skybox, reflectedDirection);
}
