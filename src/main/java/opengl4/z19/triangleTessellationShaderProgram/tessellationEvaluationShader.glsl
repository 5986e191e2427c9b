#version 400 core

layout(triangles, equal_spacing, ccw) in;

in vec2 controlTextureCoordinates[];

uniform mat4 transform;
uniform sampler2D heightMap;

// The height of a white texel.
const float MAXIMUM_HEIGHT = 10.0;

out float height;

void main() {
    vec3 weights = gl_TessCoord;
    vec4 position = weights.x * gl_in[0].gl_Position + weights.y * gl_in[1].gl_Position
                  + weights.z * gl_in[2].gl_Position;
    vec2 textureCoordinates = weights.x * controlTextureCoordinates[0] + weights.y * controlTextureCoordinates[1]
                            + weights.z * controlTextureCoordinates[2];
    height = textureLod(heightMap, textureCoordinates, 0.0).r;
    position.y = height * MAXIMUM_HEIGHT;
    gl_Position = transform * position;
}
