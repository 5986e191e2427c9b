#version 400 core

layout(location = 0) in vec3 position;
layout(location = 1) in vec3 color;
layout(location = 2) in vec3 normal;

uniform mat4 transform;
uniform vec3 cameraPosition;

// The view ray reflected about the normal.
out vec3 reflectedDirection;

void main() {
    gl_Position = transform * vec4(position, 1.0);
    reflectedDirection = reflect(position - cameraPosition, normal);
}
