/*
 * Checks on an offscreen GL4bc context that ShaderProgram.initialize throws IllegalStateException
 * for a compile error and for a link error. The message must name the shader or program and quote
 * the GL log.
 */
package opengl4.common.glsl;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLProfile;

import opengl4.common.glsl.shaders.VertexShader;

import org.junit.jupiter.api.Test;

class ShaderProgramTest {

    @Test
    void aFailedCompileOrLinkNamesTheShaderOrProgramAndCarriesGlsLog() {
        GLProfile glProfile = GLProfile.get(GLProfile.GL4bc);
        // A 1 × 1 offscreen drawable is enough, because nothing is drawn to it.
        GLAutoDrawable drawable = GLDrawableFactory.getFactory(glProfile)
            .createOffscreenAutoDrawable(null, new GLCapabilities(glProfile), null, 1, 1);
        // The context is made current on this thread so that the initialize calls below can issue
        // GL commands.
        drawable.display();
        drawable.getContext().makeCurrent();
        GL4 gl = drawable.getGL().getGL4bc();

        ShaderProgram uncompilable = new ShaderProgram("Broken",
            new VertexShader("Broken.vertexShader", "#version 400 core\nvoid main() { gl_Position = undeclaredName; }\n"));
        String message = assertThrows(IllegalStateException.class, () -> uncompilable.initialize(gl)).getMessage();
        // The message must name the failing stage and carry the compiler's mention of
        // undeclaredName.
        assertTrue(message.contains("Broken.vertexShader") && message.contains("undeclaredName"), message);

        // Each stage compiles, but no stage has a main function.
        ShaderProgram unlinkable = new ShaderProgram("Unlinkable",
            new VertexShader("Unlinkable.vertexShader", "#version 400 core\nvoid notMain() {}\n"));
        message = assertThrows(IllegalStateException.class, () -> unlinkable.initialize(gl)).getMessage();
        // Link errors name the program as "program Unlinkable", and the log mentions main.
        assertTrue(message.contains("program Unlinkable") && message.contains("main"), message);

        drawable.getContext().release();
        drawable.destroy();
    }
}
