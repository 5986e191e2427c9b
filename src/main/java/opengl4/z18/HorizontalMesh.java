/*
 * Builds a flat grid on the y = 0 plane, centred on the origin, and uploads its positions, texture
 * coordinates and four indices per cell into GPU buffers. It then draws every cell as a
 * four-vertex patch for the tessellation shader program. All three generators number vertex (row
 * i, column j) as i*(columns+1)+j, so the indices address the same layout that the attribute
 * arrays fill. renderInternal only rebinds the vertex array made in initializeInternal, so that
 * method must have run first, and destroyInternal frees the same names.
 */
package opengl4.z18;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.z18.quadTessellationShaderProgram.QuadTessellationShaderProgram;

import org.joml.Matrix4f;

public class HorizontalMesh extends GraphicsObject{

	/**
	 * These names are set in initializeInternal and deleted in destroyInternal; they stay 0 until
	 * then.
	 */
	private int vertexArrayObjectId;
	private int vertexBufferObjectId;
	private int textureCoordinatesBufferObjectId;
	private int elementBufferObjectId;
	
	/**
	 * The grid spans x from -width/2 to width/2 and z from -depth/2 to depth/2.
	 */
	private float width;
	private float depth;
	
	/**
	 * rows counts cells along z and columns counts cells along x, so each axis has one more vertex
	 * than cells.
	 */
	private int rows;
	private int columns;
	
	private QuadTessellationShaderProgram quadTessellationShaderProgram;
	
	public HorizontalMesh(QuadTessellationShaderProgram quadTessellationShaderProgram, float width, float depth, int rows, int columns) {
		
		super(quadTessellationShaderProgram);
		this.quadTessellationShaderProgram = quadTessellationShaderProgram;
		
		this.width = width;
		this.depth = depth;
		this.rows = rows;
		this.columns = columns;
	}

	/**
	 * Creation of plane vertices
	 */
	private float[] getVertices() {
		
		// One xyz triple per vertex; a 15 by 15 grid has 16*16 = 256 vertices, or 768 floats.
		float vertices[] = new float[(rows + 1)*(columns + 1)*3];
		
		int verticesIndex = 0;
		
		// Cell size: width 100 over 15 columns gives dx of about 6.67, so the last column lands at
		// x = 50.
		float dx = width/columns;
		float dz = depth/rows;
		
		for(int i = 0; i < rows + 1; ++i) {
			
			for(int j = 0; j < columns + 1; ++j) {
				
				float x = -width/2 + j*dx;
				float z = -depth/2 + i*dz;
				
				vertices[verticesIndex++] = x;
				vertices[verticesIndex++] = 0f;
				vertices[verticesIndex++] = z;
				
			}
			
		}
		
		return vertices;
		
	}
	
	/**
	 * Creation of plane indices
	 */
	private int[] getIndices() {
		
		// Four indices per cell; this total must equal the count passed to glDrawElements in
		// renderInternal.
		int indicesCount = rows*columns*4;
		int indices[] = new int[indicesCount];
		int indicesIndex = 0;
		
		for(int i = 0; i < rows; ++i) { // following along rows and columns of plane
			
			for(int j = 0; j < columns; ++j) {
				
				// v0 is the cell's corner in row i and v2 the corner in row i+1, with v1 and v3
				// their right-hand neighbours; with 2 columns the first cell gives 0, 3, 4, 1,
				// looping around the cell.
				int v0 = i*(columns + 1) + j;
				int v1 = v0 + 1;
				int v2 = v0 + columns + 1;
				int v3 = v2 + 1;
				
				indices[indicesIndex++] = v0;
				indices[indicesIndex++] = v2;
				indices[indicesIndex++] = v3;
				indices[indicesIndex++] = v1;
				
			}
			
		}
		
		return indices;
		
	}
	
	protected float[] getTextureCoordinates() {
		
		float textureCoordinates[] = new float[(rows + 1)*(columns + 1)*2];
		
		int textureCoordinatesIndex = 0;
		
		for(int i = 0; i < rows + 1; ++i) {
			
			for(int j = 0; j < columns + 1; ++j) {
				
				// u comes from the row and v from the column; dividing by rows + 1 keeps them
				// below 1, so with 15 rows the last row gets u = 15/16, about 0.94.
				float u = (float) i/(rows + 1);
				float v = (float) j/(columns + 1);
				
				textureCoordinates[textureCoordinatesIndex++] = u;
				textureCoordinates[textureCoordinatesIndex++] = v;
				
			}
			
		}
		
		return textureCoordinates;
		
	}
	
	/**
	 * Creation of VAO and VBOs
	 */
	@Override
	protected void initializeInternal(GL4 gl) {

		IntBuffer intBuffer = IntBuffer.allocate(1); //allocate space for 1 integer
		gl.glGenVertexArrays(1, intBuffer);
		vertexArrayObjectId = intBuffer.get(0);
		// The vertex array is bound first so it records the attribute layouts and the element
		// buffer binding made below.
		gl.glBindVertexArray(vertexArrayObjectId);
		
		float[] vertices = getVertices();
		float[] textureCoordinates = getTextureCoordinates();
		int[] indices = getIndices();
		
		FloatBuffer vertexBuffer = Buffers.newDirectFloatBuffer(vertices, 0);
		FloatBuffer textureCoordinatesBuffer = Buffers.newDirectFloatBuffer(textureCoordinates, 0);
		IntBuffer vertexIndexBuffer = Buffers.newDirectIntBuffer(indices, 0);
		
		intBuffer.rewind();
		gl.glGenBuffers(1, intBuffer);
		vertexBufferObjectId = intBuffer.get(0);
		// The array buffer must be bound before glVertexAttribPointer, which ties attribute 0 to
		// it as tightly packed float triples at offset 0.
		gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
		gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertices.length*Float.BYTES, vertexBuffer, GL4.GL_STATIC_DRAW);
		gl.glEnableVertexAttribArray(0);
		gl.glVertexAttribPointer(0, 3, GL4.GL_FLOAT, false, 0, 0);
		
		intBuffer.rewind();
		gl.glGenBuffers(1, intBuffer);
		textureCoordinatesBufferObjectId = intBuffer.get(0);
		gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, textureCoordinatesBufferObjectId);
		gl.glBufferData(GL4.GL_ARRAY_BUFFER, textureCoordinates.length*Float.BYTES, textureCoordinatesBuffer, GL4.GL_STATIC_DRAW);
		// Attribute 1 reads float pairs from the texture coordinate buffer, in the same vertex
		// order as the positions.
		gl.glEnableVertexAttribArray(1);
		gl.glVertexAttribPointer(1, 2, GL4.GL_FLOAT, false, 0, 0);
		
		intBuffer.rewind();
		gl.glGenBuffers(1, intBuffer);
		elementBufferObjectId = intBuffer.get(0);
		gl.glBindBuffer(GL4.GL_ELEMENT_ARRAY_BUFFER, elementBufferObjectId);
		gl.glBufferData(GL4.GL_ELEMENT_ARRAY_BUFFER, indices.length*Integer.BYTES, vertexIndexBuffer, GL4.GL_STATIC_DRAW);
		
	}

	@Override
	protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
		
		gl.glBindVertexArray(vertexArrayObjectId);
		
		Matrix4f viewProjection = camera.getViewProjection();
		// JOML mul multiplies on the right, so transform = viewProjection * parentTransform and
		// the parent transform is applied first.
		Matrix4f transform = new Matrix4f().mul(viewProjection).mul(parentTransform);
		
		quadTessellationShaderProgram.setTransformUniform(gl, transform);
		// Each patch takes four vertices, matching the four indices per cell, so the draw splits
		// the index list into rows*columns patches; this must be set before the draw call.
		gl.glPatchParameteri(GL4.GL_PATCH_VERTICES, 4);
		
		gl.glDrawElements(GL4.GL_PATCHES, rows*columns*4, GL4.GL_UNSIGNED_INT, 0);
		gl.glBindVertexArray(0);
		
	}

	@Override
	protected void destroyInternal(GL4 gl) {
		
		IntBuffer buffer = Buffers.newDirectIntBuffer(3);
		buffer.put(vertexBufferObjectId); // setting at position 0 our ids
		buffer.put(textureCoordinatesBufferObjectId); // setting at position 1
		buffer.put(elementBufferObjectId); // setting at position 2
		buffer.rewind(); // since we have added 3 elements, we rewind to position 0
		
		gl.glDeleteBuffers(3, buffer);
		
		buffer.rewind(); // setting our IntBuffer to start
		buffer.put(vertexArrayObjectId); // set my array Id at 0 position
		buffer.rewind();
		
		// Only the first slot of the reused buffer is read, since one vertex array name is
		// deleted.
		gl.glDeleteVertexArrays(1, buffer);
		
	}
	
}
