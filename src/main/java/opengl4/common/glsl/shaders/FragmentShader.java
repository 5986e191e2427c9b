/*
 * A shader stage that GL compiles as a fragment shader.
 */
package opengl4.common.glsl.shaders;

import com.jogamp.opengl.GL4;

public class FragmentShader extends Shader {

    public FragmentShader(String name, String source) {
        super(name, source, GL4.GL_FRAGMENT_SHADER);
    }
}
