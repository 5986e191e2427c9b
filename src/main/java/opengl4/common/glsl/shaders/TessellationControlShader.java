/*
 * A shader stage that GL compiles as a tessellation control shader, run on patches.
 */
package opengl4.common.glsl.shaders;

import com.jogamp.opengl.GL4;

public class TessellationControlShader extends Shader {

    public TessellationControlShader(String name, String source) {
        super(name, source, GL4.GL_TESS_CONTROL_SHADER);
    }
}
