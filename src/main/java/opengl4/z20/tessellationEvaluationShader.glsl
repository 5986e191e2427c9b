#version 400 core

layout(isolines, equal_spacing) in;

in vec3 controlColor[];

uniform mat4 transform;

out vec3 fragmentColor;

// The cubic Bezier curve of the four control points; its colour is blended with the same weights.
void main() {
    float t = gl_TessCoord.x;
    float s = 1.0 - t;
    vec4 weights = vec4(s * s * s, 3.0 * s * s * t, 3.0 * s * t * t, t * t * t);
    vec4 position = weights.x * gl_in[0].gl_Position + weights.y * gl_in[1].gl_Position
                  + weights.z * gl_in[2].gl_Position + weights.w * gl_in[3].gl_Position;
    fragmentColor = weights.x * controlColor[0] + weights.y * controlColor[1]
                  + weights.z * controlColor[2] + weights.w * controlColor[3];
    gl_Position = transform * position;
}
