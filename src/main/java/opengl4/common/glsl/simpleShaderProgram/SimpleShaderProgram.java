package opengl4.common.glsl.simpleShaderProgram;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.Shader;
import opengl4.common.glsl.shaders.TessellationControlShader;
import opengl4.common.glsl.shaders.TessellationEvaluationShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;

/**
 * Position at attribute 0 and colour at attribute 1, drawn through the uniform transform. The
 * default vertex and fragment shaders lie beside this class.
 */
public class SimpleShaderProgram extends ShaderProgram {

    /**
     * Static, since a this(...) argument can't call an instance method.
     */
    private static VertexShader defaultVertexShader(String name) {
        return new VertexShader(name + ".vertexShader", Utilities.readFile(SimpleShaderProgram.class, "vertexShader.glsl"));
    }

    /**
     * Every public constructor ends here.
     */
    private SimpleShaderProgram(String name, Shader... shaders) {
        super(name, shaders);
    }

    public SimpleShaderProgram(String name) {
        // One FragmentShader picks the two-argument constructor over the varargs one, so the
        // default vertex shader is added.
        this(name, new FragmentShader(name + ".fragmentShader", Utilities.readFile(SimpleShaderProgram.class, "fragmentShader.glsl")));
    }

    /**
     * The default vertex shader with another fragment shader.
     */
    public SimpleShaderProgram(String name, FragmentShader fragmentShader) {
        this(name, defaultVertexShader(name), fragmentShader);
    }

    public SimpleShaderProgram(String name, VertexShader vertexShader,
            TessellationControlShader tessellationControlShader,
            TessellationEvaluationShader tessellationEvaluationShader, FragmentShader fragmentShader) {
        // The cast calls the constructor that takes any shaders, not this one.
        this(name, (Shader) vertexShader, tessellationControlShader, tessellationEvaluationShader, fragmentShader);
    }

    public void setTransformUniform(GL4 gl, Matrix4f transform) {
        // JOML writes column-major order, which is why the transpose flag is false.
        float[] matrix = new float[16];
        transform.get(matrix);
        // glUniformMatrix4fv changes the program in use, so activate must run first.
        gl.glUniformMatrix4fv(super.getUniformLocation("transform"), 1, false, matrix, 0);
    }
}
