#version 400 core

in float height;

out vec4 outputColor;

// Low ground dark green, high ground white.
void main() {
    outputColor = vec4(mix(vec3(0.1, 0.5, 0.1), vec3(1.0), height), 1.0);
}
