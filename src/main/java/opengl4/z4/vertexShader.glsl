#version 400 core

// A corner's offset in the billboard's plane, which faces the camera.
layout(location = 0) in vec3 offset;
layout(location = 1) in vec3 color;

uniform mat4 viewProjection;
uniform vec3 cameraPosition;
uniform vec3 billboardPosition;

out vec3 fragmentColor;

void main() {
    vec3 normal = normalize(cameraPosition - billboardPosition);
    vec3 right = normalize(cross(vec3(0.0, 1.0, 0.0), normal));
    vec3 up = cross(normal, right);
    vec3 position = billboardPosition + offset.x * right + offset.y * up;
    gl_Position = viewProjection * vec4(position, 1.0);
    fragmentColor = color;
}
