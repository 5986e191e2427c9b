package opengl4.common.graphicsObject;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import opengl4.common.camera.Camera;
import opengl4.common.glsl.ShaderProgram;

import org.joml.Matrix4f;

/**
 * An object drawn by one shader program, which it initializes and activates before drawing.
 */
public abstract class GraphicsObject extends AbstractGraphicsObject {

    private final ShaderProgram shaderProgram;

    public GraphicsObject(ShaderProgram shaderProgram, Matrix4f transform) {
        super(transform);
        this.shaderProgram = shaderProgram;
    }

    public GraphicsObject(ShaderProgram shaderProgram) {
        this(shaderProgram, new Matrix4f());
    }

    @Override
    public void initialize(GL4 gl) {
        // The program first; if it is shared, this does nothing.
        shaderProgram.initialize(gl);
        initializeInternal(gl);
    }

    @Override
    protected void renderImplementation(GL4 gl, Matrix4f transform, Camera camera) {
        // The object's uniforms go to the program in use, so it is activated first.
        shaderProgram.activate(gl);
        renderInternal(gl, transform, camera);
    }

    @Override
    public void destroy(GL4 gl) {
        // Deletes the program too, even if others still draw with it.
        destroyInternal(gl);
        shaderProgram.destroy(gl);
    }

    /**
     * Creates a buffer with the data and feeds it, size floats a vertex, to an attribute of the
     * bound vertex array; returns the buffer's id.
     */
    protected static int createAttributeBuffer(GL4 gl, int attribute, int size, float[] data) {
        int[] bufferId = new int[1];
        gl.glGenBuffers(1, bufferId, 0);
        // glVertexAttribPointer records the bound array buffer into the bound vertex array, so
        // this must come first.
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, bufferId[0]);
        // Bytes, not floats: 72 floats take 288.
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, data.length * Float.BYTES, Buffers.newDirectFloatBuffer(data), GL4.GL_STATIC_DRAW);
        gl.glEnableVertexAttribArray(attribute);
        // Stride 0 means packed tightly; offset 0 means the buffer's start.
        gl.glVertexAttribPointer(attribute, size, GL4.GL_FLOAT, false, 0, 0);
        return bufferId[0];
    }

    protected abstract void initializeInternal(GL4 gl);

    protected abstract void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera);

    protected abstract void destroyInternal(GL4 gl);
}
