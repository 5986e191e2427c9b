/*
 * A shader stage that GL compiles as a tessellation evaluation shader, placing tessellated
 * vertices.
 */
package opengl4.common.glsl.shaders;

import com.jogamp.opengl.GL4;

public class TessellationEvaluationShader extends Shader {

    public TessellationEvaluationShader(String name, String source) {
        super(name, source, GL4.GL_TESS_EVALUATION_SHADER);
    }
}
