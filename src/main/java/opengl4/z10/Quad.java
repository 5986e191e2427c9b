/*
 * Builds a vertex array for one square in z = 0 and draws it with the parallax program as a
 * four-vertex triangle fan. initializeInternal fills one interleaved buffer and maps its four
 * attributes. renderInternal binds the array and writes projection, view, model and camera
 * position before drawing, and destroyInternal deletes both GL names.
 */
package opengl4.z10;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.z10.parallaxMapping.ParallaxMappingShaderProgram;

import org.joml.Matrix4f;

/**
 * A square of the given size centred on the origin in the plane z = 0, facing +z, with what the
 * parallax vertex shader reads for each corner.
 */
public class Quad extends GraphicsObject {

	private int vertexArrayObjectId;
	private int vertexBufferObjectId;

	private final ParallaxMappingShaderProgram parallaxMappingShaderProgram;
	private final float size;

	public Quad(ParallaxMappingShaderProgram parallaxMappingShaderProgram, float size) {
		super(parallaxMappingShaderProgram);
		this.parallaxMappingShaderProgram = parallaxMappingShaderProgram;
		this.size = size;
	}

	@Override
	protected void initializeInternal(GL4 gl) {
		IntBuffer intBuffer = IntBuffer.allocate(1);
		gl.glGenVertexArrays(1, intBuffer);
		vertexArrayObjectId = intBuffer.get(0);
		gl.glBindVertexArray(vertexArrayObjectId);

		// With size 10, half is 5 and the corners are (±5, ±5, 0); texture u grows with x, which
		// is why each tangent is (1, 0, 0).
		float half = size / 2;
		// [position normal textureCoordinates tangent] for each corner, counter-clockwise.
		float[] vertexData = {
			-half, -half, 0, 0, 0, 1, 0, 0, 1, 0, 0,
			half, -half, 0, 0, 0, 1, 1, 0, 1, 0, 0,
			half, half, 0, 0, 0, 1, 1, 1, 1, 0, 0,
			-half, half, 0, 0, 0, 1, 0, 1, 1, 0, 0
		};

		intBuffer.rewind();
		gl.glGenBuffers(1, intBuffer);
		vertexBufferObjectId = intBuffer.get(0);
		gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
		// 4 vertices × 11 floats = 44 floats, or 176 bytes, uploaded once as static data.
		gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertexData.length * Float.BYTES, Buffers.newDirectFloatBuffer(vertexData), GL4.GL_STATIC_DRAW);

		// 11 floats, 44 bytes, a vertex: position at 0, normal at 12, texture coordinates at 24
		// and tangent at 32 bytes.
		int stride = 11 * Float.BYTES;
		// Locations 0 to 3 must match the vertex shader's inputs for position, normal, texture
		// coordinates and tangent.
		gl.glEnableVertexAttribArray(0);
		gl.glVertexAttribPointer(0, 3, GL4.GL_FLOAT, false, stride, 0);
		gl.glEnableVertexAttribArray(1);
		gl.glVertexAttribPointer(1, 3, GL4.GL_FLOAT, false, stride, 12);
		gl.glEnableVertexAttribArray(2);
		gl.glVertexAttribPointer(2, 2, GL4.GL_FLOAT, false, stride, 24);
		gl.glEnableVertexAttribArray(3);
		gl.glVertexAttribPointer(3, 3, GL4.GL_FLOAT, false, stride, 32);
	}

	@Override
	protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
		gl.glBindVertexArray(vertexArrayObjectId);
		parallaxMappingShaderProgram.setProjection(gl, camera.getProjection());
		parallaxMappingShaderProgram.setView(gl, camera.getView());
		// The parent transform is used as the model matrix as it stands; from Scene it is the
		// identity.
		parallaxMappingShaderProgram.setModel(gl, parentTransform);
		parallaxMappingShaderProgram.setCameraPosition(gl, camera.getWorldPosition());
		// A fan of vertices 0, 1, 2, 3 makes the triangles (0, 1, 2) and (0, 2, 3), which cover
		// the square.
		gl.glDrawArrays(GL4.GL_TRIANGLE_FAN, 0, 4);
		gl.glBindVertexArray(0);
	}

	@Override
	protected void destroyInternal(GL4 gl) {
		gl.glDeleteBuffers(1, new int[] { vertexBufferObjectId }, 0);
		gl.glDeleteVertexArrays(1, new int[] { vertexArrayObjectId }, 0);
	}
}
