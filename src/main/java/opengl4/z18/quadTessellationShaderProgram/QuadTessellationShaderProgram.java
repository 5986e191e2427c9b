/*
 * Builds a GLSL program from vertex, tessellation control, tessellation evaluation and fragment
 * stage sources, read as resources next to this class. Each stage is named by suffixing the
 * program name. Two setters feed per-draw state: a 4x4 transform matrix uniform, and the texture
 * unit for the height map sampler.
 */
package opengl4.z18.quadTessellationShaderProgram;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.TessellationControlShader;
import opengl4.common.glsl.shaders.TessellationEvaluationShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;

//-----------------------------------------------------------------------------

/**
 * Simple quadTesselation shader program.
 */

// TODO Create Abstract class for Tessellation shader programs?
public class QuadTessellationShaderProgram extends ShaderProgram {

    public QuadTessellationShaderProgram(String name) {

        // Resource lookup is relative to this class, so the four glsl files must sit in its
        // package.
        super(name,
          new VertexShader(name + ".vertexShader",
            Utilities.readFile(QuadTessellationShaderProgram.class, "vertexShader.glsl")),
          new TessellationControlShader(name + ".tessellationControlShader",
            Utilities.readFile(QuadTessellationShaderProgram.class, "tessellationControlShader.glsl")),
          new TessellationEvaluationShader(name + ".tesselationEvaluationShader",
            Utilities.readFile(QuadTessellationShaderProgram.class, "tessellationEvaluationShader.glsl")),
          new FragmentShader(name + ".fragmentShader",
            Utilities.readFile(QuadTessellationShaderProgram.class, "fragmentShader.glsl")));
        }

    public QuadTessellationShaderProgram() {

        this("QuadTesselationShaderProgram");
    }

    public void setTransformUniform(GL4 gl, Matrix4f transform) {

        // TODO Prealocate buffer?
        int location = super.getUniformLocation("transform");
        // JOML's get(float[]) writes the 16 elements in column-major order.
        float[] transformArray = new float[16];
        transform.get(transformArray);
        // Transpose is false because the array is already column-major; glUniform writes to
        // whichever program is currently in use.
        gl.glUniformMatrix4fv(location, 1, false, transformArray, 0);
    }

    public void setHeightMap(GL4 gl, int textureUnit) {

      // The sampler receives the unit index, not a texture id.
      super.setSamplerUniform(gl, "heightMap", textureUnit);
    }
}
