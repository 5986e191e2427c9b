/*
 * Links a vertex shader, a geometry shader chosen by a flag and a fragment shader. Each source is
 * read as a resource beside this class and named after the program. Two setters upload 4×4
 * matrices to the viewProjection and inverseViewProjection uniforms.
 */
package opengl4.z5;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.GeometryShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;

public class ProjectedGridShaderProgram extends ShaderProgram {

    /**
     * true loads trianglesGeometryShader.glsl and false loads linesGeometryShader.glsl; the vertex
     * and fragment sources are shared.
     */
    public ProjectedGridShaderProgram(String name, boolean triangles) {
        super(name,
                new VertexShader(name + ".vertexShader", Utilities.readFile(ProjectedGridShaderProgram.class,
                        "vertexShader.glsl")),
                new GeometryShader(name + ".geometryShader", Utilities.readFile(ProjectedGridShaderProgram.class,
                        triangles ? "trianglesGeometryShader.glsl" : "linesGeometryShader.glsl")),
                new FragmentShader(name + ".fragmentShader", Utilities.readFile(ProjectedGridShaderProgram.class,
                        "fragmentShader.glsl")));
    }

    public ProjectedGridShaderProgram(boolean triangles) {
        this("ProjectGridShaderProgram", triangles);
    }

    /**
     * The location is looked up on every call. glUniformMatrix4fv writes to the program in use, so
     * this must be called while this program is current.
     */
    public void setViewProjection(GL4 gl, Matrix4f viewProjection) {
        int location = super.getUniformLocation("viewProjection");

        float[] matrix = new float[16];
        // JOML writes the matrix in column-major order, which matches passing false for transpose.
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
