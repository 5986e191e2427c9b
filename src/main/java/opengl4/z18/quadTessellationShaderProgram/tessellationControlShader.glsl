#version 400 core

layout(vertices = 4) out;

in vec2 vertexTextureCoordinates[];
out vec2 controlTextureCoordinates[];

// Each edge and the inside of a patch are cut into this many segments.
const float LEVEL = 4.0;

void main() {
    gl_out[gl_InvocationID].gl_Position = gl_in[gl_InvocationID].gl_Position;
    controlTextureCoordinates[gl_InvocationID] = vertexTextureCoordinates[gl_InvocationID];
    if (gl_InvocationID == 0) {
        gl_TessLevelOuter[0] = LEVEL;
        gl_TessLevelOuter[1] = LEVEL;
        gl_TessLevelOuter[2] = LEVEL;
        gl_TessLevelOuter[3] = LEVEL;
        gl_TessLevelInner[0] = LEVEL;
        gl_TessLevelInner[1] = LEVEL;
    }
}
