/*
 * Base for programs built from one vertex shader and one fragment shader that light what they draw
 * from a point; each subclass decides how setLightPosition passes that point to its shaders.
 */
package opengl4.common.light;

import com.jogamp.opengl.GL4;

import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Vector3f;

/**
 * A program that lights what it draws from a light position.
 */
public abstract class LightingShaderProgram extends ShaderProgram {

    protected LightingShaderProgram(String name, VertexShader vertexShader, FragmentShader fragmentShader) {
        super(name, vertexShader, fragmentShader);
    }

    public abstract void setLightPosition(GL4 gl, Vector3f lightPosition);
}
