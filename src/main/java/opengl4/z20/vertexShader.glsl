#version 400 core

layout(location = 0) in vec3 position;
layout(location = 1) in vec3 color;

out vec3 vertexColor;

// The control points are transformed after the curve is evaluated.
void main() {
    gl_Position = vec4(position, 1.0);
    vertexColor = color;
}
