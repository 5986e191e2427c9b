/*
 * Draws one point nine times by instancing. Attribute 0 holds a single vertex at (-0.9, 0.9), and
 * attribute 1 gives each instance its own offset from a 3×3 table. Both buffers and their
 * attribute settings are recorded in one vertex array during initializeInternal, which must run
 * before render. render binds that vertex array and sets the two matrix uniforms as in the z5
 * grids. destroyInternal frees both buffers and the vertex array.
 */
package opengl4.z6;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;

import org.joml.Matrix4f;

public class GridFrame extends GraphicsObject {
    private int vertexArrayObjectId;
    private int vertexBufferObjectId;
    /**
     * Holds the per-instance offsets for attribute 1.
     */
    private int offsetBufferObjectId;

    private Camera observingCamera;

    private ProjectedGridShaderProgram projectedGridShaderProgram;

    /**
     * This public constructor accepts any program of this type; GridFrame(Camera) creates a
     * default one.
     */
    public GridFrame(ProjectedGridShaderProgram projectedGridShaderProgram, Camera observingCamera) {
        super(projectedGridShaderProgram);
        this.projectedGridShaderProgram = projectedGridShaderProgram;
        this.observingCamera = observingCamera;
    }

    public GridFrame(Camera observingCamera) {
        this(new ProjectedGridShaderProgram(), observingCamera);
    }

    @Override
    protected void renderInternal(GL4 gl, Matrix4f model, Camera camera) {
        gl.glBindVertexArray(vertexArrayObjectId);

        Matrix4f viewProjection = camera.getViewProjection();
        projectedGridShaderProgram.setViewProjection(gl, viewProjection);
        // The inverse always comes from the observing camera, even when the scene is drawn by
        // another camera.
        projectedGridShaderProgram.setInverseViewProjection(gl, observingCamera.getViewProjection().invert());

        gl.glPointSize(5f);
        // Arguments: first vertex 0, count 1, instance count 9. Each instance draws one point, and
        // 9 matches the 9 offset pairs.
        gl.glDrawArraysInstanced(GL4.GL_POINTS, 0,1, 9);

        gl.glBindVertexArray(0);
    }

    @Override
    protected void initializeInternal(GL4 gl) {
        IntBuffer vertexArrayObjectIds = IntBuffer.allocate(1);
        gl.glGenVertexArrays(1, vertexArrayObjectIds);
        vertexArrayObjectId = vertexArrayObjectIds.get(0);

        gl.glBindVertexArray(vertexArrayObjectId);

        // A single 2D vertex shared by every instance.
        float[] vertexCoords = {-0.9f, 0.9f};
        // Nine (x, y) pairs, row by row. x takes 0, 0.9 and 1.8; y takes 0, -0.9 and -1.8.
        // Instance 4, for example, reads (0.9, -0.9).
        float[] offsets = {
                0f, 0f,
                0.9f, 0f,
                1.8f, 0f,
                0f, -0.9f,
                0.9f, -0.9f,
                1.8f, -0.9f,
                0f, -1.8f,
                0.9f, -1.8f,
                1.8f, -1.8f
        };


        final FloatBuffer verticesBuffer = Buffers.newDirectFloatBuffer(vertexCoords, 0);
        final FloatBuffer offsetsBuffer = Buffers.newDirectFloatBuffer(offsets, 0);

        // Get an Id for a Vertex Buffer Object
        vertexArrayObjectIds.rewind();
        gl.glGenBuffers(1, vertexArrayObjectIds);
        // Get the generated Id
        vertexBufferObjectId = vertexArrayObjectIds.get(0);

        // Bind the Vertex Buffer Object
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
        // Transfer the vertices to the Vertex Buffer Object
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertexCoords.length * Float.BYTES, verticesBuffer, GL4.GL_STATIC_DRAW);

        // Attribute 0 keeps the default divisor of 0, so it advances per vertex; with one vertex
        // per instance it stays the same for all instances.
        gl.glEnableVertexAttribArray(0);
        gl.glVertexAttribPointer(0, 2, GL4.GL_FLOAT, false, 0, 0L);


        vertexArrayObjectIds.rewind();
        gl.glGenBuffers(1, vertexArrayObjectIds);
        offsetBufferObjectId = vertexArrayObjectIds.get(0);

        // Rebinding GL_ARRAY_BUFFER does not affect attribute 0, because glVertexAttribPointer
        // already captured the vertex buffer.
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, offsetBufferObjectId);
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, offsets.length * Float.BYTES, offsetsBuffer, GL4.GL_STATIC_DRAW);

        gl.glEnableVertexAttribArray(1);
        // Each instance reads 2 floats (8 bytes) from this buffer. 9 instances need 18 floats,
        // which is offsets.length.
        gl.glVertexAttribPointer(1, 2, GL4.GL_FLOAT, false, 0, 0L);
        // one offset per instance
        gl.glVertexAttribDivisor(1, 1);
    }

    @Override
    protected void destroyInternal(GL4 gl) {
        // Allocate an IntBuffer to hold the Ids
        IntBuffer ids = Buffers.newDirectIntBuffer(2);
        // Put the VBO Id into the IntBuffer
        ids.put(vertexBufferObjectId);
        // Both buffers are freed with one delete call.
        ids.put(offsetBufferObjectId);
        ids.rewind();
        // Delete the Vertex Buffer Object
        gl.glDeleteBuffers(2, ids);

        // Put the VAO Id into the IntBuffer
        ids.rewind();
        // Slot 0 is reused for the vertex array id.
        ids.put(vertexArrayObjectId);
        ids.rewind();
        gl.glDeleteVertexArrays(1, ids);
    }
}
