/*
 * A shader stage that GL compiles as a vertex shader.
 */
package opengl4.common.glsl.shaders;

import com.jogamp.opengl.GL4;

public class VertexShader extends Shader {

    public VertexShader(String name, String source) {
        super(name, source, GL4.GL_VERTEX_SHADER);
    }
}
