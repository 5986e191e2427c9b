/*
 * Compiles a vertex and a fragment shader from GLSL files beside this class. The setters write the
 * one transform and the cube map's texture unit.
 */
package opengl4.z9.skyboxShaderProgram;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;

/**
 * Draws a cube round the camera with the cube map looked up along each position.
 */
public class SkyboxShaderProgram extends ShaderProgram {

  public SkyboxShaderProgram(String name) {
    super(name,
      new VertexShader(name + ".vertexShader", Utilities.readFile(SkyboxShaderProgram.class, "vertexShader.glsl")),
      new FragmentShader(name + ".fragmentShader", Utilities.readFile(SkyboxShaderProgram.class, "fragmentShader.glsl")));
  }

  public SkyboxShaderProgram() {
    this("SkyboxShaderProgram");
  }

  public void setTransform(GL4 gl, Matrix4f transform) {
    float[] matrix = new float[16];
    // JOML writes column-major, so transpose is false.
    transform.get(matrix);
    gl.glUniformMatrix4fv(super.getUniformLocation("transform"), 1, false, matrix, 0);
  }

  public void setSkybox(GL4 gl, int textureUnit) {
    // A texture unit index, which must match the unit the cube map was bound to.
    super.setSamplerUniform(gl, "skybox", textureUnit);
  }
}
