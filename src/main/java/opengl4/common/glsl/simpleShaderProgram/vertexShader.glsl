#version 400 core

layout(location = 0) in vec3 position;
layout(location = 1) in vec3 color;

uniform mat4 transform;

out vec3 fragmentColor;

void main() {
    gl_Position = transform * vec4(position, 1.0);
    fragmentColor = color;
}
