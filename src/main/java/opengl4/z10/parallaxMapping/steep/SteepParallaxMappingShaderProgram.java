/*
 * Builds a parallax mapping program whose fragment stage is read from fragmentShader.glsl beside
 * this class, inheriting the shared vertex shader and setters; the no-argument constructor uses
 * the class name.
 */
package opengl4.z10.parallaxMapping.steep;

import opengl4.Utilities;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.z10.parallaxMapping.ParallaxMappingShaderProgram;

public class SteepParallaxMappingShaderProgram extends ParallaxMappingShaderProgram {

	public SteepParallaxMappingShaderProgram(String name) {
		super(name, new FragmentShader(name + ".fragmentShader", Utilities.readFile(SteepParallaxMappingShaderProgram.class, "fragmentShader.glsl")));
	}

	public SteepParallaxMappingShaderProgram() {
		this("SteepParallaxMappingShaderProgram");
	}

}
