/*
 * Draws the square from -1 to 1 as two indexed triangles in outline, using a shader program loaded
 * with the triangles geometry shader. initializeInternal creates a vertex array, a vertex buffer
 * with four corners and an element buffer with six indices. Both buffer bindings are captured
 * while the vertex array is bound, so render only rebinds the vertex array, sets the same two
 * matrix uniforms as the line grid and draws. destroyInternal frees both buffers in one call and
 * then the vertex array.
 */
package opengl4.z5;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;

import org.joml.Matrix4f;

public class GridFrameTriangles extends GraphicsObject {
    private int vertexArrayObjectId;
    private int vertexBufferObjectId;
    /**
     * The element buffer's binding lives in the vertex array, so it is used whenever the vertex
     * array is bound.
     */
    private int elementBufferObjectId;

    private Camera observingCamera;

    private ProjectedGridShaderProgram projectedGridShaderProgram;

    /**
     * The constructor is private; the public one passes a program built with true, which selects
     * the triangles geometry shader.
     */
    private GridFrameTriangles(ProjectedGridShaderProgram projectedGridShaderProgram, Camera observingCamera) {
        super(projectedGridShaderProgram);
        this.projectedGridShaderProgram = projectedGridShaderProgram;
        this.observingCamera = observingCamera;
    }

    public GridFrameTriangles(Camera observingCamera) {
        this(new ProjectedGridShaderProgram(true), observingCamera);
    }

    @Override
    protected void renderInternal(GL4 gl, Matrix4f model, Camera camera) {
        gl.glBindVertexArray(vertexArrayObjectId);

        Matrix4f viewProjection = camera.getViewProjection();
        projectedGridShaderProgram.setViewProjection(gl, viewProjection);
        // The inverse comes from the observing camera, not from the camera passed in, so the two
        // views can share one observing camera.
        projectedGridShaderProgram.setInverseViewProjection(gl, observingCamera.getViewProjection().invert());


        gl.glPointSize(5f);

        // Outline mode shows both triangles as edges, including the shared diagonal. Fill mode is
        // restored after the draw, so objects drawn later in the scene are filled.
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_LINE);
        // 6 indices make 2 triangles. Offset 0L reads from the start of the element buffer held by
        // the vertex array.
        gl.glDrawElements(GL4.GL_TRIANGLES, 6, GL4.GL_UNSIGNED_INT, 0L);
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_FILL);

        gl.glBindVertexArray(0);
    }

    @Override
    protected void initializeInternal(GL4 gl) {
        IntBuffer vertexArrayObjectIds = IntBuffer.allocate(1);
        gl.glGenVertexArrays(1, vertexArrayObjectIds);
        vertexArrayObjectId = vertexArrayObjectIds.get(0);

        gl.glBindVertexArray(vertexArrayObjectId);

        // Corners in counter-clockwise order: bottom-left, bottom-right, top-right, top-left.
        float[] vertices =
                {
                        -1f, -1f,
                        1f, -1f,
                        1f, 1f,
                        -1f, 1f
                };
        // Triangles 0-1-2 and 2-3-0 share the diagonal from (1, 1) to (-1, -1).
        int[] elements =
                {
                        0, 1, 2,
                        2, 3, 0
                };

        final FloatBuffer verticesBuffer = Buffers.newDirectFloatBuffer(vertices, 0);
        final IntBuffer elementsBuffer = Buffers.newDirectIntBuffer(elements, 0);

        // Get an Id for a Vertex Buffer Object
        vertexArrayObjectIds.rewind();
        gl.glGenBuffers(1, vertexArrayObjectIds);
        // Get the generated Id
        vertexBufferObjectId = vertexArrayObjectIds.get(0);

        // Bind the Vertex Buffer Object
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
        // Transfer the vertices to the Vertex Buffer Object
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertices.length * Float.BYTES, verticesBuffer, GL4.GL_STATIC_DRAW);

        gl.glEnableVertexAttribArray(0);
        gl.glVertexAttribPointer(0, 2, GL4.GL_FLOAT, false, 0, 0L);

        // The element buffer is bound while the vertex array is still bound, which records it
        // there. Binding it after unbinding the vertex array would leave the indexed draw without
        // this index data.
        vertexArrayObjectIds.rewind();
        gl.glGenBuffers(1, vertexArrayObjectIds);
        elementBufferObjectId = vertexArrayObjectIds.get(0);

        // Bind the Element Buffer Object
        gl.glBindBuffer(GL4.GL_ELEMENT_ARRAY_BUFFER, elementBufferObjectId);
        // Transfer the indices to the Element Buffer Object
        gl.glBufferData(GL4.GL_ELEMENT_ARRAY_BUFFER, elements.length * Integer.BYTES, elementsBuffer, GL4.GL_STATIC_DRAW);
    }

    @Override
    protected void destroyInternal(GL4 gl) {
        // Allocate an IntBuffer to hold the Ids
        IntBuffer ids = Buffers.newDirectIntBuffer(2);
        // Put the VBO Id into the IntBuffer
        ids.put(vertexBufferObjectId);
        // Both buffer ids share one two-slot buffer, so a single glDeleteBuffers call frees the
        // vertex and element buffers.
        ids.put(elementBufferObjectId);
        ids.rewind();
        // Delete the Vertex Buffer Object
        gl.glDeleteBuffers(2, ids);

        // Put the VAO Id into the IntBuffer
        ids.rewind();
        // Slot 0 now holds the vertex array id; slot 1 still holds the element buffer id but only
        // one id is read.
        ids.put(vertexArrayObjectId);
        ids.rewind();
        gl.glDeleteVertexArrays(1, ids);
    }
}
