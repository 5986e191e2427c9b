#version 400 core

layout(location = 0) in vec3 position;
layout(location = 1) in vec2 textureCoordinates;

out vec2 vertexTextureCoordinates;

// The patch is lifted and transformed after tessellation.
void main() {
    gl_Position = vec4(position, 1.0);
    vertexTextureCoordinates = textureCoordinates;
}
