#version 400 core

layout(vertices = 3) out;

in vec2 vertexTextureCoordinates[];
out vec2 controlTextureCoordinates[];

uniform mat4 model;
uniform vec3 cameraPosition;

// An edge this far from the camera is cut into one segment, one half as far into two, and so on.
const float ONE_SEGMENT_DISTANCE = 500.0;

// The level of the edge between two corners, from the distance of its middle: both triangles
// that share the edge give it the same level, so no crack opens between them.
float edgeLevel(int corner0, int corner1) {
    vec4 middle = model * ((gl_in[corner0].gl_Position + gl_in[corner1].gl_Position) / 2.0);
    return clamp(ONE_SEGMENT_DISTANCE / distance(middle.xyz, cameraPosition), 1.0, 64.0);
}

void main() {
    gl_out[gl_InvocationID].gl_Position = gl_in[gl_InvocationID].gl_Position;
    controlTextureCoordinates[gl_InvocationID] = vertexTextureCoordinates[gl_InvocationID];
    if (gl_InvocationID == 0) {
        // Outer level i is that of the edge facing corner i.
        gl_TessLevelOuter[0] = edgeLevel(1, 2);
        gl_TessLevelOuter[1] = edgeLevel(2, 0);
        gl_TessLevelOuter[2] = edgeLevel(0, 1);
        gl_TessLevelInner[0] = max(gl_TessLevelOuter[0], max(gl_TessLevelOuter[1], gl_TessLevelOuter[2]));
    }
}
