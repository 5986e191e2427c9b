/*
 * Draws a flat rectangle of the given width and height, centred on its local origin in the z = 0
 * plane, in one pale yellow. Its job is to mark the screen area it covers in the stencil buffer.
 * initializeInternal uploads positions and colours into two buffers bound to attributes 0 and 1 of
 * one vertex array. renderInternal draws the quad with depth writes turned off, so it does not
 * hide geometry drawn behind it later. destroyInternal deletes both buffers and the vertex array.
 * The stencil operations only matter while stencil testing is enabled, as the stencil composite
 * does around it.
 */
package opengl4.z12;

import static com.jogamp.opengl.GL4bc.*;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.common.graphicsObject.GraphicsObject;

import org.joml.Matrix4f;

public class Mirror extends GraphicsObject {

	private int vertexArrayObjectId;
	private int vertexBufferObjectId;
	private int colorBufferObjectId;
	private SimpleShaderProgram simpleShaderProgram;
	private float width;
	private float height;

	public Mirror(SimpleShaderProgram simpleShaderProgram, float width, float height, Matrix4f transform) {
		super(simpleShaderProgram, transform);

		this.simpleShaderProgram = simpleShaderProgram;
		this.width = width;
		this.height = height;
	}

	public Mirror(SimpleShaderProgram simpleShaderProgram, float width, float height) {
		this(simpleShaderProgram, width, height, new Matrix4f());
	}

	@Override
	protected void initializeInternal(GL4 gl) {

		IntBuffer intBuffer = IntBuffer.allocate(1);

		// create VAO
		gl.glGenVertexArrays(1, intBuffer);
		vertexArrayObjectId = intBuffer.get(0);
		gl.glBindVertexArray(vertexArrayObjectId);

		// setup data
		float[] vertices = {
			-0.5f*width, -0.5f*height, 0.0f,
			0.5f*width, -0.5f*height, 0.0f,
			0.5f*width, 0.5f*height, 0.0f,
			-0.5f*width, 0.5f*height, 0.0f
		};
		float[] colors = {
			1.0f, 1.0f, 0.8f,
			1.0f, 1.0f, 0.8f,
			1.0f, 1.0f, 0.8f,
			1.0f, 1.0f, 0.8f
		};
		FloatBuffer vertexBuffer = Buffers.newDirectFloatBuffer(vertices, 0);
		FloatBuffer colorBuffer = Buffers.newDirectFloatBuffer(colors, 0);

		// create VBO for vertices
		intBuffer.rewind();
		// The one-slot IntBuffer is reused for every generated id and read back with the absolute
		// get(0).
		gl.glGenBuffers(1, intBuffer);
		vertexBufferObjectId = intBuffer.get(0);
		gl.glBindBuffer(GL_ARRAY_BUFFER, vertexBufferObjectId);
		// Byte size is 12 floats × 4 bytes = 48.
		gl.glBufferData(GL_ARRAY_BUFFER, vertices.length*Float.BYTES, vertexBuffer, GL_STATIC_DRAW);
		gl.glEnableVertexAttribArray(0);
		// Stride 0 means tightly packed xyz triples, and offset 0 refers to the buffer bound just
		// above, which is why each buffer is bound before its pointer call.
		gl.glVertexAttribPointer(0, 3, GL_FLOAT, false, 0, 0L);

		// create VBO for colors
		intBuffer.rewind();
		gl.glGenBuffers(1, intBuffer);
		colorBufferObjectId = intBuffer.get(0);
		gl.glBindBuffer(GL_ARRAY_BUFFER, colorBufferObjectId);
		gl.glBufferData(GL_ARRAY_BUFFER, colors.length*Float.BYTES, colorBuffer, GL_STATIC_DRAW);
		gl.glEnableVertexAttribArray(1);
		gl.glVertexAttribPointer(1, 3, GL_FLOAT, false, 0, 0L);

	}

	@Override
	protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {

		ByteBuffer byteBuffer = ByteBuffer.allocate(1);
		gl.glGetBooleanv(GL_DEPTH_WRITEMASK, byteBuffer);
		// glGetBooleanv writes one byte, nonzero meaning true. The saved mask is restored after
		// drawing, so the mirror leaves depth writing as it found it.
		boolean previousDepthWritemask = byteBuffer.rewind().get(0) != 0;

		// disable depth write
		gl.glDepthMask(false);

		// setup stencil test & operations
        gl.glStencilFunc(GL_ALWAYS, 0, 0xffffffff);
        gl.glStencilOp(GL_KEEP, GL_KEEP, GL_INCR);	// increment the stencil value of every fragment covered by the mirror

        // draw square
		gl.glBindVertexArray(vertexArrayObjectId);
		// Multiplication order applies the parent transform first, then the camera's
		// view-projection.
		Matrix4f transform = new Matrix4f().mul(camera.getViewProjection()).mul(parentTransform);
		simpleShaderProgram.setTransformUniform(gl, transform);
		// GL_QUADS is a compatibility-profile primitive, usable here because the views draw
		// through a GL4bc context.
		gl.glDrawArrays(GL_QUADS, 0, 4);
		gl.glBindVertexArray(0);

		// restore depth write
		gl.glDepthMask(previousDepthWritemask);

	}

    @Override
    protected void destroyInternal(GL4 gl) {

		// Direct buffer sized for the two buffer ids; it is rewound and reused for the single
		// vertex array id.
		IntBuffer buffer = Buffers.newDirectIntBuffer(2);

        // delete VBOs
        buffer.put(vertexBufferObjectId);
        buffer.put(colorBufferObjectId);
        buffer.rewind();
        gl.glDeleteBuffers(2, buffer);

        // delete VAO
        buffer.rewind();
        buffer.put(vertexArrayObjectId);
        buffer.rewind();
        gl.glDeleteVertexArrays(1, buffer);
    }

}
