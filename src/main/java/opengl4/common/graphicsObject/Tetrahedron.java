/*
 * Draws a tetrahedron from four shared corners through an element buffer. initializeInternal
 * stores one position and one colour per corner, plus twelve indices that name four triangles;
 * renderInternal draws them with the camera's view-projection times the combined transform. The
 * base lies at y = -height / 2 and the top corner at (0, height / 2, 0). The constructor without a
 * program builds its own.
 */
package opengl4.common.graphicsObject;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

import org.joml.Matrix4f;

/**
 * A tetrahedron of the given width, depth and height centred on its origin, with a colour at each
 * of its four corners.
 */
public class Tetrahedron extends GraphicsObject {

    private int vertexArrayObjectId;
    private int vertexBufferObjectId;
    private int colorBufferObjectId;
    private int elementBufferObjectId;

    private final SimpleShaderProgram simpleShaderProgram;
    private final float width;
    private final float depth;
    private final float height;

    public Tetrahedron(SimpleShaderProgram simpleShaderProgram, float width, float depth, float height) {
        super(simpleShaderProgram);
        this.simpleShaderProgram = simpleShaderProgram;
        this.width = width;
        this.depth = depth;
        this.height = height;
    }

    public Tetrahedron(float width, float depth, float height) {
        this(new SimpleShaderProgram("TetrahedronShaderProgram"), width, depth, height);
    }

    @Override
    protected void initializeInternal(GL4 gl) {
        IntBuffer intBuffer = IntBuffer.allocate(1);
        gl.glGenVertexArrays(1, intBuffer);
        vertexArrayObjectId = intBuffer.get(0);
        gl.glBindVertexArray(vertexArrayObjectId);

        // Front left, front right, back and top corners.
        float[] vertices = {
            -0.5f * width, -0.5f * height, 0.5f * depth,
            0.5f * width, -0.5f * height, 0.5f * depth,
            0.0f, -0.5f * height, -0.5f * depth,
            0.0f, 0.5f * height, 0.0f
        };
        float[] colors = {
            1, 0, 0,
            0, 1, 0,
            0, 0, 1,
            1, 1, 0
        };
        // One face per row, each wound counter-clockwise seen from outside; the last row is the
        // base, whose normal points down. Because faces share corners, each face blends the
        // colours of its three corners.
        int[] elements = {
            0, 1, 3,
            1, 2, 3,
            2, 0, 3,
            0, 2, 1
        };

        vertexBufferObjectId = createAttributeBuffer(gl, 0, 3, vertices);
        colorBufferObjectId = createAttributeBuffer(gl, 1, 3, colors);

        // The same one-int buffer is reused to receive the element buffer's id.
        intBuffer.rewind();
        gl.glGenBuffers(1, intBuffer);
        elementBufferObjectId = intBuffer.get(0);
        // Bound while the vertex array is still bound, so the array records this element buffer
        // and renderInternal only needs to bind the array.
        gl.glBindBuffer(GL4.GL_ELEMENT_ARRAY_BUFFER, elementBufferObjectId);
        gl.glBufferData(GL4.GL_ELEMENT_ARRAY_BUFFER, elements.length * Integer.BYTES, Buffers.newDirectIntBuffer(elements), GL4.GL_STATIC_DRAW);
    }

    @Override
    protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
        gl.glBindVertexArray(vertexArrayObjectId);
        simpleShaderProgram.setTransformUniform(gl, camera.getViewProjection().mul(parentTransform));
        // Twelve unsigned ints, read from offset 0 of the recorded element buffer, make the four
        // triangles.
        gl.glDrawElements(GL4.GL_TRIANGLES, 12, GL4.GL_UNSIGNED_INT, 0);
        gl.glBindVertexArray(0);
    }

    @Override
    protected void destroyInternal(GL4 gl) {
        gl.glDeleteBuffers(3, new int[] { vertexBufferObjectId, colorBufferObjectId, elementBufferObjectId }, 0);
        gl.glDeleteVertexArrays(1, new int[] { vertexArrayObjectId }, 0);
    }
}
