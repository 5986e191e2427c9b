/*
 * A simple shader program whose fragment shader is read from fragmentShader.glsl beside this
 * class; the no-argument constructor names it after the class.
 */
package opengl4.z11.depthBufferShaderProgram.nonLinearDepthBufferShaderProgram;

import opengl4.Utilities;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

public class NonLinearDepthBufferShaderProgram extends SimpleShaderProgram {

	public NonLinearDepthBufferShaderProgram(String name) {
		super(name, new FragmentShader(name + ".fragmentShader", Utilities.readFile(NonLinearDepthBufferShaderProgram.class, "fragmentShader.glsl")));
	}

	public NonLinearDepthBufferShaderProgram() {
		this("NonLinearDepthBufferShaderProgram");
	}

}
