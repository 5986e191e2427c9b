/*
 * Wraps the billboard vertex and fragment shaders, read from GLSL files stored beside this class,
 * and adds one setter per uniform name. Each setter looks up the uniform location by name on every
 * call and writes through glUniform, which affects whichever program is currently in use.
 */
package opengl4.z4;

import com.jogamp.opengl.GL4;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BillboardShaderProgram extends ShaderProgram {
    public BillboardShaderProgram(String name) {
        super(name,
            new VertexShader(name+".vertexShader",Utilities.readFile(BillboardShaderProgram.class,"vertexShader.glsl")),
            new FragmentShader(name+".fragmentShader",Utilities.readFile(BillboardShaderProgram.class,"fragmentShader.glsl"))
        );
    }

    public BillboardShaderProgram() {
        this("BillboardShaderProgram");
    }

    public void setViewProjectionUniform(GL4 gl, Matrix4f viewProjection) {
        int location = super.getUniformLocation("viewProjection");
        // JOML's get writes the matrix into the array in column-major order, which is why
        // transpose is false below.
        float[] transform = new float[16];
        viewProjection.get(transform);
        gl.glUniformMatrix4fv(location, 1, false, transform, 0);
    }

    public void setCameraPositionUniform(GL4 gl, Vector3f cameraPosition) {
        int location = super.getUniformLocation("cameraPosition");
        gl.glUniform3f(location, cameraPosition.x, cameraPosition.y, cameraPosition.z);
    }

    public void setBillboardPositionUniform(GL4 gl, Vector3f billboardPosition) {
        int location = super.getUniformLocation("billboardPosition");
        gl.glUniform3f(location, billboardPosition.x, billboardPosition.y, billboardPosition.z);
    }
}
