#version 400 core

layout(vertices = 4) out;

in vec3 vertexColor[];
out vec3 controlColor[];

void main() {
    gl_out[gl_InvocationID].gl_Position = gl_in[gl_InvocationID].gl_Position;
    controlColor[gl_InvocationID] = vertexColor[gl_InvocationID];
    if (gl_InvocationID == 0) {
        // One line, cut into 64 segments.
        gl_TessLevelOuter[0] = 1.0;
        gl_TessLevelOuter[1] = 64.0;
    }
}
