#version 400 core

uniform float near;
uniform float far;

out vec4 outputColor;

// Grey linear in the distance along the view axis: black at the near plane, white at the far one.
void main() {
    float ndcDepth = gl_FragCoord.z * 2.0 - 1.0;
    float distance = 2.0 * near * far / (far + near - ndcDepth * (far - near));
    outputColor = vec4(vec3((distance - near) / (far - near)), 1.0);
}
