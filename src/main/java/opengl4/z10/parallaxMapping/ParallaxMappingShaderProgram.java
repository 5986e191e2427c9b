/*
 * Wraps a lighting shader program that pairs one vertex shader, read from vertexShader.glsl beside
 * this class, with a fragment shader each subclass supplies. Public setters push the projection,
 * view and model matrices, the light and camera positions, three sampler units and a depth scale
 * into named uniforms. Most of them go through private helpers that look up the uniform's location
 * on every call. glUniform calls write to the program currently in use, so the program must be
 * active before any setter runs.
 */
package opengl4.z10.parallaxMapping;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;
import opengl4.common.light.LightingShaderProgram;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class ParallaxMappingShaderProgram extends LightingShaderProgram {

	protected ParallaxMappingShaderProgram(String name, FragmentShader fragmentShader) {
		// The vertex shader is named after the program plus ".vertexShader", so each program name
		// yields its own shader name.
		super(name, new VertexShader(name + ".vertexShader", Utilities.readFile(ParallaxMappingShaderProgram.class, "vertexShader.glsl")), fragmentShader);
	}

	private void setMatrixUniform(GL4 gl, String name, Matrix4f matrix) {
		int location = super.getUniformLocation(name);
		// JOML's get(float[]) fills the 16 floats column-major, which matches passing transpose =
		// false below.
		float[] data = new float[4*4];
		matrix.get(data);
		gl.glUniformMatrix4fv(location, 1, false, data, 0);
	}

	private void setVectorUniform(GL4 gl, String name, Vector3f vector) {
		int location = super.getUniformLocation(name);
		gl.glUniform3f(location, vector.x, vector.y, vector.z);
	}
	
	private void setIntegerUniform(GL4 gl, String name, int value) {
		int location = super.getUniformLocation(name);
		gl.glUniform1i(location, value);
	}

	public void setProjection(GL4 gl, Matrix4f projection) {
		setMatrixUniform(gl, "projection", projection);
	}

	public void setView(GL4 gl, Matrix4f view) {
		setMatrixUniform(gl, "view", view);
	}

	public void setModel(GL4 gl, Matrix4f model) {
		setMatrixUniform(gl, "model", model);
	}

	@Override
	public void setLightPosition(GL4 gl, Vector3f lightPosition) {
		setVectorUniform(gl, "lightPosition", lightPosition);
	}

	public void setCameraPosition(GL4 gl, Vector3f cameraPosition) {
		setVectorUniform(gl, "cameraPosition", cameraPosition);
	}

	/**
	 * The int is a texture unit index (0 for the first unit), not a texture object name; the same
	 * applies to the normal and depth map setters.
	 */
	public void setDiffuseMap(GL4 gl, int textureUnit) {
		super.setSamplerUniform(gl, "diffuseMap", textureUnit);
	}

	public void setNormalMap(GL4 gl, int textureUnit) {
		super.setSamplerUniform(gl, "normalMap", textureUnit);
	}

	public void setDepthMap(GL4 gl, int textureUnit) {
		super.setSamplerUniform(gl, "depthMap", textureUnit);
	}

	/**
	 * Unlike the other setters, this writes the float directly rather than through a helper.
	 */
	public void setDepthScale(GL4 gl, float depthScale) {
		int location = super.getUniformLocation("depthScale");
		gl.glUniform1f(location, depthScale);
	}

}
