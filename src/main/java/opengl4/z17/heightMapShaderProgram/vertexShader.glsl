#version 400 core

layout(location = 0) in vec3 position;
layout(location = 1) in vec2 textureCoordinates;

uniform mat4 transform;
uniform sampler2D heightMap;

// The height of a white texel.
const float MAXIMUM_HEIGHT = 10.0;

out float height;

void main() {
    height = textureLod(heightMap, textureCoordinates, 0.0).r;
    gl_Position = transform * vec4(position.x, height * MAXIMUM_HEIGHT, position.z, 1.0);
}
