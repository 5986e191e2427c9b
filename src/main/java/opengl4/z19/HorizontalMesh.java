package opengl4.z19;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.z19.triangleTessellationShaderProgram.TriangleTessellationShaderProgram;

import org.joml.Matrix4f;

//-----------------------------------------------------------------------------

/**
 * Horizontal grid mesh on the XZ plane, drawn as triangle patches for tessellation.
 */

public class HorizontalMesh
    extends GraphicsObject {

    private int vertexArrayObjectId;

    private int vertexBufferObjectId;

    private int textureCoordinatesBufferObjectId;

    private int elementBufferObjectId;

    private float width;

    private float depth;

    private int rows;

    private int columns;

    private TriangleTessellationShaderProgram tessellationShaderProgram;

    /**
     * Creates the mesh.
     *
     * @param tessellationShaderProgram
     *  The tessellation shader program.
     * @param width
     *  The width.
     * @param depth
     *  The depth.
     * @param rows
     *  The rows.
     * @param columns
     *  The columns
     */

    public HorizontalMesh(TriangleTessellationShaderProgram tessellationShaderProgram, float width, float depth, int rows, int columns) {

        // The same program is also kept in a field with its specific type, so the transform,
        // camera and model setters can be called on it.
        super(tessellationShaderProgram);

        this.tessellationShaderProgram = tessellationShaderProgram;
        this.width = width;
        this.depth = depth;
        this.rows = rows;
        this.columns = columns;
    }

    /**
     * Computes the vertex positions of the grid, centered at the origin.
     *
     * @return
     *  The vertex positions (x, y, z per vertex).
     */

    private float[] getVertices() {

        // The grid has (rows + 1) * (columns + 1) vertices with three floats each. A 15 by 15 grid
        // gives 256 vertices, or 768 floats.
        float[] vertices = new float[(rows + 1)* (columns + 1) * 3];

        int verticesIndex = 0;

        // Rows and columns must be positive, or these steps are not finite. For example, a width
        // of 100 over 15 columns gives a step of about 6.67.
        float dx = width / columns;
        float dz = depth / rows;

        // TODO Optimize?
        for (int i = 0; i < rows + 1; i++)
            for (int j = 0; j < columns + 1; j++) {
                // The grid is centered on the origin. j = 0 gives -width/2 and j = columns gives
                // +width/2; z works the same way with i.
                float x = -width/2 + j * dx;
                float z = -depth/2 + i * dz;
                vertices[verticesIndex++] = x;
                vertices[verticesIndex++] = 0.0f;
                vertices[verticesIndex++] = z;
            }

        return vertices;
    }

    /**
     * Computes the triangle indices, alternating the diagonal of each cell.
     *
     * @return
     *  The triangle indices.
     */

    private int[] getIndices() {

        // Each cell becomes two triangles, so it uses six indices. This count must match the count
        // passed to glDrawElements.
        int indicesCount = rows * columns * 6;
        int[] indices = new int[indicesCount];

        int indicesIndex = 0;

        // TODO Optimize??
        for (int i = 0; i < rows; i++) {
            // Even rows start with the v0-v3 diagonal and odd rows with the v1-v2 diagonal. The
            // flip after every cell makes the diagonals form a checkerboard.
            boolean topDown = (i & 1) == 0;
            for (int j = 0; j < columns; j++) {

                // Vertices are stored row by row, with columns + 1 vertices in each row, so v2
                // lies directly below v0 in the next row. With 15 columns, i = 1 and j = 2 give
                // 18, 19, 34 and 35.
                int v0 = i * (columns + 1) + j;
                int v1 = v0 + 1;
                int v2 = v0 + columns + 1;
                int v3 = v2 + 1;

                if (topDown) {
                    indices[indicesIndex++] = v0;
                    indices[indicesIndex++] = v3;
                    indices[indicesIndex++] = v1;
                    indices[indicesIndex++] = v0;
                    indices[indicesIndex++] = v2;
                    indices[indicesIndex++] = v3;
                }
                else {
                    indices[indicesIndex++] = v0;
                    indices[indicesIndex++] = v2;
                    indices[indicesIndex++] = v1;
                    indices[indicesIndex++] = v1;
                    indices[indicesIndex++] = v2;
                    indices[indicesIndex++] = v3;
                }

                topDown = !topDown;
            }
        }

        return indices;
    }

    /**
     * Computes the texture coordinates of the grid vertices.
     *
     * @return
     *  The texture coordinates (u, v per vertex).
     */

    protected float[] getTextureCoordinates() {

        float[] textureCoordinates = new float[(rows + 1)* (columns + 1) * 2];

        int textureCoordinatesIndex = 0;

        // TODO Optimize?
        for (int i = 0; i < rows + 1; i++)
            for (int j = 0; j < columns + 1; j++) {

                // u follows the row (z) and v follows the column (x). Dividing by rows + 1 keeps u
                // within 0 to rows/(rows + 1); for 15 rows the last row gets 15/16 = 0.9375.
                float u = (float)i / (rows + 1);
                float v = (float)j / (columns + 1);

                textureCoordinates[textureCoordinatesIndex++] = u;
                textureCoordinates[textureCoordinatesIndex++] = v;
            }

        return textureCoordinates;
    }

    /**
     * Initializes the mesh.
     */

    @Override
    protected void initializeInternal(GL4 gl) {

        // This one-slot buffer is reused for every generated name. It is rewound before each reuse
        // so the name is written to slot 0.
        IntBuffer intBuffer = IntBuffer.allocate(1);

        // Initialize the Vertex Array Object.

        gl.glGenVertexArrays(1, intBuffer);
        vertexArrayObjectId = intBuffer.get(0);

        // The VAO must be bound before the attribute pointers and the element buffer are set,
        // because those settings are recorded in it.
        gl.glBindVertexArray(vertexArrayObjectId);

        float[] vertices = getVertices();
        float[] textureCoordinates = getTextureCoordinates();
        int[] indices = getIndices();

        FloatBuffer vertexBuffer = Buffers.newDirectFloatBuffer(vertices, 0);
        FloatBuffer textureCoordinatesBuffer = Buffers.newDirectFloatBuffer(textureCoordinates, 0);
        IntBuffer vertexIndexBuffer = Buffers.newDirectIntBuffer(indices, 0);

        // Create the vertex matrix buffer.

        intBuffer.rewind();
        gl.glGenBuffers(1, intBuffer);
        vertexBufferObjectId = intBuffer.get(0);

        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertices.length * Float.BYTES, vertexBuffer, GL4.GL_STATIC_DRAW);

        // Attribute 0 holds tightly packed positions of three floats. The pointer takes the buffer
        // bound at that moment, so it must follow glBindBuffer.
        gl.glEnableVertexAttribArray(0);
        gl.glVertexAttribPointer(0, 3, GL4.GL_FLOAT, false, 0, 0);

        // Create the texture coordinates buffer.

        intBuffer.rewind();
        gl.glGenBuffers(1, intBuffer);
        textureCoordinatesBufferObjectId = intBuffer.get(0);

        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, textureCoordinatesBufferObjectId);
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, textureCoordinates.length * Float.BYTES, textureCoordinatesBuffer, GL4.GL_STATIC_DRAW);

        // Attribute 1 holds tightly packed texture coordinates of two floats, read from the buffer
        // bound just above.
        gl.glEnableVertexAttribArray(1);
        gl.glVertexAttribPointer(1, 2, GL4.GL_FLOAT, false, 0, 0);

        // Create the indexed element buffer.

        intBuffer.rewind();
        gl.glGenBuffers(1, intBuffer);
        elementBufferObjectId = intBuffer.get(0);

    	// The element array binding is part of the VAO state, so it is set while the VAO is bound.
    	// renderInternal relies on this and binds no element buffer itself.
    	gl.glBindBuffer(GL4.GL_ELEMENT_ARRAY_BUFFER, elementBufferObjectId);
        gl.glBufferData(GL4.GL_ELEMENT_ARRAY_BUFFER, indices.length * Integer.BYTES, vertexIndexBuffer, GL4.GL_STATIC_DRAW);
    }

    /**
     * Renders the mesh.
     */

    @Override
    protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {

        gl.glBindVertexArray(vertexArrayObjectId);

        // Set the model matrix to the shader program.
        // TODO Change in camera requires resending the parameter.

        Matrix4f viewProjection = camera.getViewProjection();
        // The new identity matrix is the one multiplied, so the camera matrix is not changed. The
        // result is viewProjection * parentTransform.
        Matrix4f transform = new Matrix4f().mul(viewProjection).mul(parentTransform);

        tessellationShaderProgram.setTransformUniform(gl, transform);
        tessellationShaderProgram.setCameraPosition(gl, camera.getWorldPosition());
        tessellationShaderProgram.setModel(gl, parentTransform);

        // Each patch has three vertices, so every triangle in the index list becomes one patch.
        gl.glPatchParameteri(GL4.GL_PATCH_VERTICES, 3);

        // The count is six indices per cell, matching getIndices. The last argument is the byte
        // offset 0 into the element buffer.
        gl.glDrawElements(GL4.GL_PATCHES, rows * columns * 6, GL4.GL_UNSIGNED_INT, 0);

        // The VAO is unbound so later calls cannot change this mesh's recorded state.
        gl.glBindVertexArray(0);
    }

    /**
     * Destroys the mesh.
     */

    @Override
    protected void destroyInternal(GL4 gl) {

        // Delete all the buffers.

        IntBuffer buffer = Buffers.newDirectIntBuffer(3);
        // All three buffer names are deleted in one call. The same buffer is then rewound and slot
        // 0 is reused for the VAO name.
        buffer.put(vertexBufferObjectId);
        buffer.put(textureCoordinatesBufferObjectId);
        buffer.put(elementBufferObjectId);

        buffer.rewind();
        gl.glDeleteBuffers(3, buffer);

        // Delete the Vertex Array Object.

        buffer.rewind();
        buffer.put(vertexArrayObjectId);

        buffer.rewind();
        gl.glDeleteVertexArrays(1, buffer);
    }
}
