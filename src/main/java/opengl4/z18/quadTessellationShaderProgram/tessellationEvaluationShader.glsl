#version 400 core

layout(quads, equal_spacing, ccw) in;

in vec2 controlTextureCoordinates[];

uniform mat4 transform;
uniform sampler2D heightMap;

// The height of a white texel.
const float MAXIMUM_HEIGHT = 10.0;

out float height;

// The patch's corners go round its cell: (i, j), (i + 1, j), (i + 1, j + 1), (i, j + 1).
void main() {
    float u = gl_TessCoord.x;
    float v = gl_TessCoord.y;
    vec4 position = mix(mix(gl_in[0].gl_Position, gl_in[3].gl_Position, u),
                        mix(gl_in[1].gl_Position, gl_in[2].gl_Position, u), v);
    vec2 textureCoordinates = mix(mix(controlTextureCoordinates[0], controlTextureCoordinates[3], u),
                                  mix(controlTextureCoordinates[1], controlTextureCoordinates[2], u), v);
    height = textureLod(heightMap, textureCoordinates, 0.0).r;
    position.y = height * MAXIMUM_HEIGHT;
    gl_Position = transform * position;
}
