/*
 * A shader stage that GL compiles as a geometry shader.
 */
package opengl4.common.glsl.shaders;

import com.jogamp.opengl.GL4;

public class GeometryShader extends Shader {

    public GeometryShader(String name, String source) {
        super(name, source, GL4.GL_GEOMETRY_SHADER);
    }
}
