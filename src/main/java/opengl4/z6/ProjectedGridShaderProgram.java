/*
 * Links a vertex shader and a fragment shader read as resources beside this class, with no
 * geometry stage. The setters upload the view-projection and its inverse as matrix uniforms.
 */
package opengl4.z6;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;

public class ProjectedGridShaderProgram extends ShaderProgram {

    /**
     * Each stage name is the program name plus a suffix naming the stage.
     */
    public ProjectedGridShaderProgram(String name) {
        super(name,
                new VertexShader(name + ".vertexShader", Utilities.readFile(ProjectedGridShaderProgram.class,
                        "vertexShader.glsl")),
                new FragmentShader(name + ".fragmentShader", Utilities.readFile(ProjectedGridShaderProgram.class,
                        "fragmentShader.glsl")));
    }

    public ProjectedGridShaderProgram() {
        this("ProjectedGridShaderProgram");
    }

    /**
     * The location is looked up on each call; the program must be in use for glUniformMatrix4fv to
     * reach it. The JOML column-major output matches transpose false.
     */
    public void setViewProjection(GL4 gl, Matrix4f viewProjection) {
        int location = super.getUniformLocation("viewProjection");

        float[] matrix = new float[16];
        viewProjection.get(matrix);
        gl.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }

    /**
     * Works like setViewProjection, but targets the inverseViewProjection uniform.
     */
    public void setInverseViewProjection(GL4 gl, Matrix4f inverseViewProjection) {
        int location = super.getUniformLocation("inverseViewProjection");

        float[] matrix = new float[16];
        inverseViewProjection.get(matrix);
        gl.glUniformMatrix4fv(location, 1, false, matrix, 0);
    }
}
