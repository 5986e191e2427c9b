/*
 * Draws another camera's view volume as white lines, so one view can show where a second camera
 * looks. initializeInternal makes a vertex array with room for 24 positions and fills 24 colours.
 * Every frame, renderInternal reads the observed camera's view-projection, asks JOML for the
 * world-space corner at each end of each edge, uploads those 24 positions and draws 12 lines with
 * the drawing camera's matrices. The observed camera is only read here; nothing in this class
 * calls its update.
 */
package opengl4.common.graphicsObject;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;

import opengl4.common.camera.Camera;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The twelve edges of an observed camera's view volume, in white, taken from its view-projection
 * every frame.
 */
public class CameraFrustum extends GraphicsObject {

    /**
     * Pairs of corners, numbered as JOML's frustumCorner numbers them: the near rectangle, the far
     * rectangle and the four edges between them.
     */
    private static final int[] EDGES = {
        0, 1, 1, 2, 2, 3, 3, 0,
        4, 5, 5, 6, 6, 7, 7, 4,
        0, 5, 1, 4, 2, 7, 3, 6
    };

    private int vertexArrayObjectId;
    private int vertexBufferObjectId;
    private int colorBufferObjectId;

    private final SimpleShaderProgram simpleShaderProgram;
    /**
     * Read through getViewProjection, which takes the camera's lock, since another window may be
     * drawing or updating the same camera.
     */
    private final Camera observedCamera;

    public CameraFrustum(SimpleShaderProgram simpleShaderProgram, Camera observedCamera) {
        super(simpleShaderProgram);
        this.simpleShaderProgram = simpleShaderProgram;
        this.observedCamera = observedCamera;
    }

    public CameraFrustum(Camera observedCamera) {
        this(new SimpleShaderProgram("CameraFrustumShaderProgram"), observedCamera);
    }

    @Override
    protected void initializeInternal(GL4 gl) {
        IntBuffer intBuffer = IntBuffer.allocate(1);
        gl.glGenVertexArrays(1, intBuffer);
        vertexArrayObjectId = intBuffer.get(0);
        gl.glBindVertexArray(vertexArrayObjectId);

        // The positions change every frame; only their room is made here.
        vertexBufferObjectId = createAttributeBuffer(gl, 0, 3, new float[EDGES.length * 3]);
        float[] colors = new float[EDGES.length * 3];
        // Every colour component is 1, so each line end is white.
        Arrays.fill(colors, 1f);
        colorBufferObjectId = createAttributeBuffer(gl, 1, 3, colors);
    }

    @Override
    protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
        Matrix4f observedViewProjection = observedCamera.getViewProjection();
        FloatBuffer vertices = Buffers.newDirectFloatBuffer(EDGES.length * 3);
        Vector3f corner = new Vector3f();
        for (int edgeCorner : EDGES) {
            // Given a view-projection, frustumCorner inverts it, so each corner comes out in world
            // space, where the observed camera actually looks.
            observedViewProjection.frustumCorner(edgeCorner, corner);
            vertices.put(corner.x).put(corner.y).put(corner.z);
        }
        // Without the rewind, the buffer's position would sit at its end and the upload would find
        // nothing left to read.
        vertices.rewind();

        gl.glBindVertexArray(vertexArrayObjectId);
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
        gl.glBufferSubData(GL4.GL_ARRAY_BUFFER, 0, EDGES.length * 3 * Float.BYTES, vertices);
        // The drawing camera's view-projection times the combined object transform places the
        // world-space corners; this object's own transform is already part of parentTransform.
        simpleShaderProgram.setTransformUniform(gl, camera.getViewProjection().mul(parentTransform));
        // 24 vertices pair up into the 12 edges.
        gl.glDrawArrays(GL4.GL_LINES, 0, EDGES.length);
        gl.glBindVertexArray(0);
    }

    @Override
    protected void destroyInternal(GL4 gl) {
        gl.glDeleteBuffers(2, new int[] { vertexBufferObjectId, colorBufferObjectId }, 0);
        gl.glDeleteVertexArrays(1, new int[] { vertexArrayObjectId }, 0);
    }
}
