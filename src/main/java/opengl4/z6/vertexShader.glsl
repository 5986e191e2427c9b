#version 400 core

// A point in screen space, x and y in -1..1, and the offset of its instance.
layout(location = 0) in vec2 position;
layout(location = 1) in vec2 offset;

uniform mat4 viewProjection;
uniform mat4 inverseViewProjection;

// Where the observing camera's ray through a screen point meets the plane y = 0.
vec4 projectOnGround(vec2 screenPosition) {
    vec4 near = inverseViewProjection * vec4(screenPosition, -1.0, 1.0);
    vec4 far = inverseViewProjection * vec4(screenPosition, 1.0, 1.0);
    near /= near.w;
    far /= far.w;
    return mix(near, far, near.y / (near.y - far.y));
}

void main() {
    gl_Position = viewProjection * projectOnGround(position + offset);
}
