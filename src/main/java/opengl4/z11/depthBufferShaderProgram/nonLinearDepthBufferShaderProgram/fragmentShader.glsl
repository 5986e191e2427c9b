#version 400 core

out vec4 outputColor;

// Grey as the value that the depth buffer holds.
void main() {
    outputColor = vec4(vec3(gl_FragCoord.z), 1.0);
}
