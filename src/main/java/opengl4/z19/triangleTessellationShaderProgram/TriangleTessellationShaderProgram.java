/*
 * Builds a four-stage program from GLSL files beside this class: vertex, tessellation control,
 * tessellation evaluation and fragment, each stage named after the program. The setters write the
 * transform and model matrices, the camera position and the height map's unit. Each one looks up
 * its location on this program and calls glUniform, so this program must be the one in use when
 * they are called.
 */
package opengl4.z19.triangleTessellationShaderProgram;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.TessellationControlShader;
import opengl4.common.glsl.shaders.TessellationEvaluationShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Subdivides triangle patches more finely the nearer they are to the camera, and lifts them by
 * the height map.
 */
public class TriangleTessellationShaderProgram extends ShaderProgram {

    public TriangleTessellationShaderProgram(String name) {
        super(name,
            new VertexShader(name + ".vertexShader",
                Utilities.readFile(TriangleTessellationShaderProgram.class, "vertexShader.glsl")),
            new TessellationControlShader(name + ".tessellationControlShader",
                Utilities.readFile(TriangleTessellationShaderProgram.class, "tessellationControlShader.glsl")),
            new TessellationEvaluationShader(name + ".tessellationEvaluationShader",
                Utilities.readFile(TriangleTessellationShaderProgram.class, "tessellationEvaluationShader.glsl")),
            new FragmentShader(name + ".fragmentShader",
                Utilities.readFile(TriangleTessellationShaderProgram.class, "fragmentShader.glsl")));
    }

    public TriangleTessellationShaderProgram() {
        this("TriangleTessellationShaderProgram");
    }

    /**
     * Shared by both matrix setters: JOML copies the matrix column-major into 16 floats, so
     * transpose is false.
     */
    private void setMatrixUniform(GL4 gl, String uniformName, Matrix4f matrix) {
        float[] matrixArray = new float[16];
        matrix.get(matrixArray);
        gl.glUniformMatrix4fv(super.getUniformLocation(uniformName), 1, false, matrixArray, 0);
    }

    public void setTransformUniform(GL4 gl, Matrix4f transform) {
        setMatrixUniform(gl, "transform", transform);
    }

    /**
     * The model matrix goes to its own uniform, separate from the combined transform.
     */
    public void setModel(GL4 gl, Matrix4f model) {
        setMatrixUniform(gl, "model", model);
    }

    public void setCameraPosition(GL4 gl, Vector3f cameraPosition) {
        gl.glUniform3f(super.getUniformLocation("cameraPosition"), cameraPosition.x, cameraPosition.y, cameraPosition.z);
    }

    /**
     * Takes a texture unit index, such as 0 for GL_TEXTURE0, not a texture name.
     */
    public void setHeightMap(GL4 gl, int textureUnit) {
        super.setSamplerUniform(gl, "heightMap", textureUnit);
    }
}
