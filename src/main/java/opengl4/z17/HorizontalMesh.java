/*
 * Builds a flat grid on the y = 0 plane, centred on the origin, and uploads its positions, texture
 * coordinates and four indices per cell into GPU buffers. It then draws every cell as a quad with
 * the height-map shader program. All three generator methods number vertex (row i, column j) as
 * i*(columns+1)+j, so the indices point into the same layout that the attribute arrays fill.
 * renderInternal only rebinds the vertex array made in initializeInternal, so that method must
 * have run first, and destroyInternal frees the same names.
 */
package opengl4.z17;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.z17.heightMapShaderProgram.HeightMapShaderProgram;

import org.joml.Matrix4f;

public class HorizontalMesh extends GraphicsObject{

	/**
	 * OpenGL object names are set in initializeInternal and deleted in destroyInternal; they stay
	 * 0 until then.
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
	
	private HeightMapShaderProgram heightMapShaderProgram;
	
	public HorizontalMesh(HeightMapShaderProgram heightMapShaderProgram, float width, float depth, int rows, int columns) {
		
		super(heightMapShaderProgram);
		this.heightMapShaderProgram = heightMapShaderProgram;
		
		this.width = width;
		this.depth = depth;
		this.rows = rows;
		this.columns = columns;
	}

	/**
	 * Writes one xyz triple per vertex, row by row, always with y = 0; width 100 over 300 columns
	 * gives dx = 1/3, so x takes 301 values from -50 to 50.
	 */
	private float[] getVertices() {
		
		float vertices[] = new float[(rows + 1)*(columns + 1)*3];
		
		int verticesIndex = 0;
		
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
	 * Emits four indices per cell in the order v0, v2, v3, v1, which walks around the cell's
	 * corners; with 2 columns a row holds 3 vertices, so the first cell gives 0, 3, 4, 1.
	 */
	private int[] getIndices() {
		
		// This count must equal the one passed to glDrawElements in renderInternal.
		int indicesCount = rows*columns*4;
		int indices[] = new int[indicesCount];
		int indicesIndex = 0;
		
		for(int i = 0; i < rows; ++i) {
			
			for(int j = 0; j < columns; ++j) {
				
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
	
	/**
	 * u comes from the row and v from the column, and each runs from 0 to 1 inclusive; with 300
	 * rows, row 150 gets u = 0.5.
	 */
	protected float[] getTextureCoordinates() {
		
		float textureCoordinates[] = new float[(rows + 1)*(columns + 1)*2];
		
		int textureCoordinatesIndex = 0;
		
		for(int i = 0; i < rows + 1; ++i) {
			
			for(int j = 0; j < columns + 1; ++j) {
				
				float u = (float) i/rows;
				float v = (float) j/columns;
				
				textureCoordinates[textureCoordinatesIndex++] = u;
				textureCoordinates[textureCoordinatesIndex++] = v;
				
			}
			
		}
		
		return textureCoordinates;
		
	}
	
	@Override
	protected void initializeInternal(GL4 gl) {

		IntBuffer intBuffer = IntBuffer.allocate(1);
		gl.glGenVertexArrays(1, intBuffer);
		vertexArrayObjectId = intBuffer.get(0);
		// The vertex array is bound before any buffer setup so it records the attribute layouts
		// and the element buffer binding made below.
		gl.glBindVertexArray(vertexArrayObjectId);
		
		float[] vertices = getVertices();
		float[] textureCoordinates = getTextureCoordinates();
		int[] indices = getIndices();
		
		FloatBuffer vertexBuffer = Buffers.newDirectFloatBuffer(vertices, 0);
		FloatBuffer textureCoordinatesBuffer = Buffers.newDirectFloatBuffer(textureCoordinates, 0);
		IntBuffer vertexIndexBuffer = Buffers.newDirectIntBuffer(indices, 0);
		
		// Rewinding keeps the next generated name at index 0, where get(0) reads it.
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
		// the parent transform is applied to vertices first.
		Matrix4f transform = new Matrix4f().mul(viewProjection).mul(parentTransform);
		
		heightMapShaderProgram.setTransformUniform(gl, transform);
		
		// Each run of four indices forms one quad; zero rows or columns give a count of 0 and
		// nothing is drawn.
		gl.glDrawElements(GL4.GL_QUADS, rows*columns*4, GL4.GL_UNSIGNED_INT, 0);
		gl.glBindVertexArray(0);
		
	}

	@Override
	protected void destroyInternal(GL4 gl) {
		
		IntBuffer buffer = Buffers.newDirectIntBuffer(3);
		buffer.put(vertexBufferObjectId);
		buffer.put(textureCoordinatesBufferObjectId);
		buffer.put(elementBufferObjectId);
		buffer.rewind();
		
		// The three buffer names are deleted together; the same direct buffer is then reused for
		// the vertex array name, of which only the first slot is read.
		gl.glDeleteBuffers(3, buffer);
		
		buffer.rewind();
		buffer.put(vertexArrayObjectId);
		buffer.rewind();
		
		gl.glDeleteVertexArrays(1, buffer);
		
	}
	
}
