#version 400 core

in vec2 fragmentTextureCoordinates;
in vec3 tangentLightDirection;
in vec3 tangentViewDirection;

uniform sampler2D diffuseMap;
uniform sampler2D normalMap;
uniform sampler2D depthMap;
uniform float depthScale;

out vec4 outputColor;

const int LAYERS = 32;

// Steps along the view ray through layers of equal depth until it falls below the depth map; the
// layer where it does is returned in layer.
vec2 steepParallax(vec2 textureCoordinates, vec3 viewDirection, out float layer) {
    float layerDepth = 1.0 / LAYERS;
    vec2 step = viewDirection.xy / viewDirection.z * depthScale / LAYERS;
    float depth = textureLod(depthMap, textureCoordinates, 0.0).r;
    layer = 0.0;
    for (int i = 0; i < LAYERS && layer < depth; ++i) {
        textureCoordinates -= step;
        depth = textureLod(depthMap, textureCoordinates, 0.0).r;
        layer += layerDepth;
    }
    return textureCoordinates;
}

vec2 parallax(vec2 textureCoordinates, vec3 viewDirection) {
    float layer;
    return steepParallax(textureCoordinates, viewDirection, layer);
}

void main() {
    vec2 textureCoordinates = parallax(fragmentTextureCoordinates, normalize(tangentViewDirection));
    vec3 normal = normalize(texture(normalMap, textureCoordinates).rgb * 2.0 - 1.0);
    float diffuse = max(dot(normal, normalize(tangentLightDirection)), 0.0);
    // An ambient tenth keeps the faces turned from the light visible.
    outputColor = vec4(texture(diffuseMap, textureCoordinates).rgb * (0.1 + diffuse), 1.0);
}

