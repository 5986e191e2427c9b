#version 400 core

layout(location = 0) in vec3 position;

uniform mat4 transform;

// The cube's position is the direction looked up in the cube map.
out vec3 direction;

void main() {
    gl_Position = transform * vec4(position, 1.0);
    direction = position;
}
