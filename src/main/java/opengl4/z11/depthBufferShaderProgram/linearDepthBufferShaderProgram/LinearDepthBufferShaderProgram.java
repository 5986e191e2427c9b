/*
 * A simple shader program whose fragment shader is read from fragmentShader.glsl beside this
 * class, given near and far plane distances as the float uniforms "near" and "far". The distances
 * are fixed at construction and re-sent on every activate, after the superclass activation. They
 * should match the camera's projection planes, as main in the depth view passes the same values to
 * both.
 */
package opengl4.z11.depthBufferShaderProgram.linearDepthBufferShaderProgram;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

public class LinearDepthBufferShaderProgram extends SimpleShaderProgram {

    private float zNear;
    private float zFar;

    public LinearDepthBufferShaderProgram(String name, float zNear, float zFar) {
        super(name, new FragmentShader(name + ".fragmentShader", Utilities.readFile(LinearDepthBufferShaderProgram.class, "fragmentShader.glsl")));
        this.zNear = zNear;
        this.zFar = zFar;
    }

    public LinearDepthBufferShaderProgram(float zNear, float zFar) {
        this("LinearDepthBufferShaderProgram", zNear, zFar);
    }

    private void setFloat(GL4 gl, String name, float value) {
        int location = super.getUniformLocation(name);
        gl.glUniform1f(location, value);
    }

    @Override
    public void activate(GL4 gl) {
        super.activate(gl);
        // Sent after super.activate because glUniform1f writes to the program currently in use.
        setFloat(gl, "near", zNear);
        setFloat(gl, "far", zFar);
    }
}
