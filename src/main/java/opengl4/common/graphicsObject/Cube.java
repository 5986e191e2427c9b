/*
 * Draws a cube as six quads from a vertex array built once in initializeInternal: 24 corners, four
 * to a face, scaled from a cube with corners at plus or minus 1, each vertex carrying its face's
 * colour. renderInternal binds that array, sets the transform uniform to the camera's
 * view-projection times the combined object transform, and draws the quads. The shader program is
 * given by the caller and may be shared.
 */
package opengl4.common.graphicsObject;

import com.jogamp.opengl.GL4;

import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

import org.joml.Matrix4f;

/**
 * A cube of the given edge length centred on its origin, each of its six faces in its own colour.
 */
public class Cube extends GraphicsObject {

    private int vertexArrayObjectId;
    private int vertexBufferObjectId;
    private int colorBufferObjectId;

    private final SimpleShaderProgram simpleShaderProgram;
    private final float length;

    public Cube(SimpleShaderProgram simpleShaderProgram, Matrix4f transform, float length) {
        super(simpleShaderProgram, transform);
        this.simpleShaderProgram = simpleShaderProgram;
        this.length = length;
    }

    @Override
    protected void initializeInternal(GL4 gl) {
        IntBuffer intBuffer = IntBuffer.allocate(1);
        gl.glGenVertexArrays(1, intBuffer);
        vertexArrayObjectId = intBuffer.get(0);
        gl.glBindVertexArray(vertexArrayObjectId);

        // Four corners a face, counter-clockwise seen from outside: z = 1, z = -1, x = 1, x = -1,
        // y = 1, y = -1.
        float[] corners = {
            -1, -1, 1,   1, -1, 1,   1, 1, 1,   -1, 1, 1,
            1, -1, -1,   -1, -1, -1,   -1, 1, -1,   1, 1, -1,
            1, -1, 1,   1, -1, -1,   1, 1, -1,   1, 1, 1,
            -1, -1, -1,   -1, -1, 1,   -1, 1, 1,   -1, 1, -1,
            -1, 1, 1,   1, 1, 1,   1, 1, -1,   -1, 1, -1,
            -1, -1, -1,   1, -1, -1,   1, -1, 1,   -1, -1, 1
        };
        float[][] faceColors = { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 }, { 1, 1, 0 }, { 0, 1, 1 }, { 1, 0, 1 } };
        float[] vertices = new float[corners.length];
        float[] colors = new float[corners.length];
        for (int i = 0; i < corners.length; ++i) {
            // Corners lie at plus or minus 1, so multiplying by length / 2 gives edges of the
            // given length; for example, length 4 puts the corners at plus or minus 2.
            vertices[i] = corners[i] * length / 2;
            // Each face spans 12 floats (four corners of three floats each), so i / 12 picks the
            // face and i % 3 the colour component. For example, i = 14 is face 1 (green, 0 1 0),
            // component 2, which gives 0.
            colors[i] = faceColors[i / 12][i % 3];
        }

        vertexBufferObjectId = createAttributeBuffer(gl, 0, 3, vertices);
        colorBufferObjectId = createAttributeBuffer(gl, 1, 3, colors);
    }

    @Override
    protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
        gl.glBindVertexArray(vertexArrayObjectId);
        simpleShaderProgram.setTransformUniform(gl, camera.getViewProjection().mul(parentTransform));
        // GL_QUADS draws only in the compatibility profile that GLView requests; 24 vertices make
        // six quads.
        gl.glDrawArrays(GL4.GL_QUADS, 0, 24);
        gl.glBindVertexArray(0);
    }

    @Override
    protected void destroyInternal(GL4 gl) {
        gl.glDeleteBuffers(2, new int[] { vertexBufferObjectId, colorBufferObjectId }, 0);
        gl.glDeleteVertexArrays(1, new int[] { vertexArrayObjectId }, 0);
    }
}
