#version 400 core

in vec2 fragmentTextureCoordinates;
in vec3 tangentLightDirection;
in vec3 tangentViewDirection;

uniform sampler2D diffuseMap;
uniform sampler2D normalMap;
uniform sampler2D depthMap;
uniform float depthScale;

out vec4 outputColor;

// Shifts the texture coordinates along the view direction by the depth read there.
vec2 parallax(vec2 textureCoordinates, vec3 viewDirection) {
    float depth = texture(depthMap, textureCoordinates).r;
    return textureCoordinates - viewDirection.xy / viewDirection.z * depth * depthScale;
}

void main() {
    vec2 textureCoordinates = parallax(fragmentTextureCoordinates, normalize(tangentViewDirection));
    vec3 normal = normalize(texture(normalMap, textureCoordinates).rgb * 2.0 - 1.0);
    float diffuse = max(dot(normal, normalize(tangentLightDirection)), 0.0);
    // An ambient tenth keeps the faces turned from the light visible.
    outputColor = vec4(texture(diffuseMap, textureCoordinates).rgb * (0.1 + diffuse), 1.0);
}

