#version 400 core

// A point in screen space, x and y in -1..1.
layout(location = 0) in vec2 position;

void main() {
    gl_Position = vec4(position, 0.0, 1.0);
}
