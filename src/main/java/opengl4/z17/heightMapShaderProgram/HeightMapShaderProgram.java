/*
 * Compiles the height map vertex and fragment shaders from GLSL files beside this class, naming
 * each stage after the program. The setters write the transform and the height map's texture unit.
 */
package opengl4.z17.heightMapShaderProgram;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;

/**
 * Lifts each vertex by the height map in the vertex shader.
 */
public class HeightMapShaderProgram extends ShaderProgram {

    public HeightMapShaderProgram(String name) {
        super(name,
            new VertexShader(name + ".vertexShader", Utilities.readFile(HeightMapShaderProgram.class, "vertexShader.glsl")),
            new FragmentShader(name + ".fragmentShader", Utilities.readFile(HeightMapShaderProgram.class, "fragmentShader.glsl")));
    }

    public HeightMapShaderProgram() {
        this("HeightMapShaderProgram");
    }

    public void setTransformUniform(GL4 gl, Matrix4f transform) {
        float[] transformArray = new float[16];
        // JOML writes the matrix column-major into the 16 floats, which is why transpose is false.
        transform.get(transformArray);
        gl.glUniformMatrix4fv(super.getUniformLocation("transform"), 1, false, transformArray, 0);
    }

    /**
     * The value is a texture unit index, such as 0 for GL_TEXTURE0, not a texture name.
     */
    public void setHeightMap(GL4 gl, int textureUnit) {
        super.setSamplerUniform(gl, "heightMap", textureUnit);
    }
}
