/*
 * Draws eleven vertical segments spread across the square from -1 to 1, using a shader program
 * loaded with the lines geometry shader. initializeInternal must run first: it creates the vertex
 * array and vertex buffer, uploads the endpoints once and records attribute 0 in the vertex array.
 * Each render binds that vertex array, sends the drawing camera's view-projection and the
 * observing camera's inverted view-projection as uniforms, and draws 22 vertices. destroyInternal
 * deletes the buffer and the vertex array by the stored ids.
 */
package opengl4.z5;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;

import org.joml.Matrix4f;

public class GridFrameLines extends GraphicsObject {
    /**
     * Ids are assigned in initializeInternal and stay 0 until then; destroyInternal deletes them.
     */
    private int vertexArrayObjectId;
    private int vertexBufferObjectId;

    /**
     * The camera whose inverted view-projection goes to the shader. It can differ from the camera
     * that draws the frame, as in ThirdPersonView.
     */
    private Camera observingCamera;

    private ProjectedGridShaderProgram projectedGridShaderProgram;

    /**
     * The constructor is private, so the program is always one built here with the lines geometry
     * shader. The same instance goes to the base class and is kept for setting uniforms.
     */
    private GridFrameLines(ProjectedGridShaderProgram projectedGridShaderProgram, Camera observingCamera) {
        super(projectedGridShaderProgram);
        this.projectedGridShaderProgram = projectedGridShaderProgram;
        this.observingCamera = observingCamera;
    }

    public GridFrameLines(Camera observingCamera) {
        this(new ProjectedGridShaderProgram(false), observingCamera);
    }

    @Override
    protected void renderInternal(GL4 gl, Matrix4f model, Camera camera) {
        gl.glBindVertexArray(vertexArrayObjectId);

        Matrix4f viewProjection = camera.getViewProjection();
        // The drawing camera supplies viewProjection and the observing camera supplies
        // inverseViewProjection; in FirstPersonView both come from one camera.
        projectedGridShaderProgram.setViewProjection(gl, viewProjection);
        projectedGridShaderProgram.setInverseViewProjection(gl, observingCamera.getViewProjection().invert());

        gl.glPointSize(5f);
        // 22 is the vertex count: 11 lines of 2 endpoints each. GL_LINES pairs consecutive
        // vertices, giving 11 separate segments.
        gl.glDrawArrays(GL4.GL_LINES, 0, 22);

        gl.glBindVertexArray(0);
    }

    @Override
    protected void initializeInternal(GL4 gl) {
        IntBuffer vertexArrayObjectIds = IntBuffer.allocate(1);
        gl.glGenVertexArrays(1, vertexArrayObjectIds);
        vertexArrayObjectId = vertexArrayObjectIds.get(0);

        gl.glBindVertexArray(vertexArrayObjectId);

        // 11 lines × 2 endpoints × 2 floats = 44 floats.
        float[] vertices = new float[11 * 2 * 2];
        for (int i = 0; i < 11; ++i) {
            // x steps by 0.2, so i=0 gives -1, i=5 gives 0 and i=10 gives 1. Each line runs from
            // y=-1 to y=1 at that x.
            vertices[4 * i] = -1f + i * (2f / 10);
            vertices[4 * i + 1] = -1f;
            vertices[4 * i + 2] = vertices[4 * i];
            vertices[4 * i + 3] = 1f;
        }
        // Allocate direct buffer memory for the vertices
        final FloatBuffer verticesBuffer = Buffers.newDirectFloatBuffer(vertices, 0);

        // Get an Id for a Vertex Buffer Object
        vertexArrayObjectIds.rewind();
        // The one-int buffer is rewound and reused to receive the buffer id.
        gl.glGenBuffers(1, vertexArrayObjectIds);
        // Get the generated Id
        vertexBufferObjectId = vertexArrayObjectIds.get(0);

        // Bind the Vertex Buffer Object
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
        // Transfer the vertices to the Vertex Buffer Object
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertices.length * Float.BYTES, verticesBuffer, GL4.GL_STATIC_DRAW);

        // Attribute 0 reads two tightly packed floats per vertex from the bound buffer. This is
        // recorded in the bound vertex array, so render only needs to bind the vertex array.
        gl.glEnableVertexAttribArray(0);
        gl.glVertexAttribPointer(0, 2, GL4.GL_FLOAT, false, 0, 0L);
    }

    @Override
    protected void destroyInternal(GL4 gl) {
        // Allocate an IntBuffer to hold the Ids
        IntBuffer ids = Buffers.newDirectIntBuffer(1);
        // Put the VBO Id into the IntBuffer
        ids.put(vertexBufferObjectId);
        // Rewound so glDeleteBuffers reads from position 0; the put moved the position forward.
        ids.rewind();
        // Delete the Vertex Buffer Object
        gl.glDeleteBuffers(1, ids);

        // Put the VAO Id into the IntBuffer
        ids.rewind();
        // Slot 0 is overwritten with the vertex array id for the second deletion.
        ids.put(vertexArrayObjectId);
        ids.rewind();
        gl.glDeleteVertexArrays(1, ids);
    }
}
