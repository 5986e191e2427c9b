/*
 * Compiles a vertex and a fragment shader from GLSL files beside this class. The setters write the
 * transform, the camera position and the skybox's texture unit.
 */
package opengl4.z9.reflectiveShaderProgram;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Colours each fragment from the cube map along the view ray reflected about the normal.
 */
public class ReflectiveShaderProgram extends ShaderProgram {

  public ReflectiveShaderProgram(String name) {
    super(name,
      new VertexShader(name + ".vertexShader", Utilities.readFile(ReflectiveShaderProgram.class, "vertexShader.glsl")),
      new FragmentShader(name + ".fragmentShader", Utilities.readFile(ReflectiveShaderProgram.class, "fragmentShader.glsl")));
  }

  public ReflectiveShaderProgram() {
    this("ReflectiveShaderProgram");
  }

  public void setTransform(GL4 gl, Matrix4f transform) {
    float[] matrix = new float[16];
    // JOML writes column-major, so the upload passes transpose false.
    transform.get(matrix);
    gl.glUniformMatrix4fv(super.getUniformLocation("transform"), 1, false, matrix, 0);
  }

  public void setCameraPosition(GL4 gl, Vector3f cameraPosition) {
    gl.glUniform3f(super.getUniformLocation("cameraPosition"), cameraPosition.x, cameraPosition.y, cameraPosition.z);
  }

  /**
   * Takes the unit the cube map was bound to, as given to CubeMap.bind, not a texture name.
   */
  public void setSkybox(GL4 gl, int textureUnit) {
    super.setSamplerUniform(gl, "skybox", textureUnit);
  }
}
