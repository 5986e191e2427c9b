#version 400 core

layout(location = 0) in vec3 position;
layout(location = 1) in vec3 normal;
layout(location = 2) in vec2 textureCoordinates;
layout(location = 3) in vec3 tangent;

uniform mat4 projection;
uniform mat4 view;
uniform mat4 model;
uniform vec3 lightPosition;
uniform vec3 cameraPosition;

out vec2 fragmentTextureCoordinates;
// The directions to the light and to the camera in tangent space, where the surface's normal is z.
out vec3 tangentLightDirection;
out vec3 tangentViewDirection;

void main() {
    vec4 worldPosition = model * vec4(position, 1.0);
    mat3 normalMatrix = mat3(transpose(inverse(model)));
    vec3 worldNormal = normalize(normalMatrix * normal);
    vec3 worldTangent = normalize(normalMatrix * tangent);
    // The rows of the inverse of the orthonormal tangent basis are its columns.
    mat3 worldToTangent = transpose(mat3(worldTangent, cross(worldNormal, worldTangent), worldNormal));

    tangentLightDirection = worldToTangent * (lightPosition - worldPosition.xyz);
    tangentViewDirection = worldToTangent * (cameraPosition - worldPosition.xyz);
    fragmentTextureCoordinates = textureCoordinates;
    gl_Position = projection * view * worldPosition;
}
