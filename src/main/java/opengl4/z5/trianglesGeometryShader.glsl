#version 400 core

layout(triangles) in;
layout(triangle_strip, max_vertices = 3) out;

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
    for (int i = 0; i < 3; ++i) {
        gl_Position = viewProjection * projectOnGround(gl_in[i].gl_Position.xy);
        EmitVertex();
    }
    EndPrimitive();
}
