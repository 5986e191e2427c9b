package opengl4.z9;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.Utilities;
import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.z9.reflectiveShaderProgram.ReflectiveShaderProgram;

import org.joml.Matrix4f;

/**
 * Four corners, but each face has its own three vertices, giving 12 vertices with a color and a
 * normal each. No vertex is shared between faces, so each face can carry its own normal.
 */
public class ReflectiveTetrahedron extends GraphicsObject {
  // A tetrahedron with colors and normals, drawn with the reflective shader

  // Used to create vertex arrays
  private int vertexArrayObjectId;

  // Buffers
  private int vertexBufferObjectId;
  private int colorBufferObjectId;
  private int normalBufferObjectId;

  // Dimensions
  private float width;
  private float depth;
  private float height;

  /**
   * Kept as the reflective type so render can set its transform and camera position; the
   * superclass gets the same instance.
   */
  private ReflectiveShaderProgram reflectiveShaderProgram;

  public ReflectiveTetrahedron(ReflectiveShaderProgram reflectiveShaderProgram, float width,
      float depth, float height) {
    super(reflectiveShaderProgram);
    this.width = width;
    this.depth = depth;
    this.height = height;
    this.reflectiveShaderProgram = reflectiveShaderProgram;
  }

  public ReflectiveTetrahedron(float width, float depth, float height) {
    this(new ReflectiveShaderProgram(), width, depth, height);
  }

  @Override
  protected void initializeInternal(GL4 gl) {
    // All OpenGL commands must be called through gl.

    IntBuffer intBuffer;

    // Create a vertex array
    intBuffer = IntBuffer.allocate(1);
    gl.glGenVertexArrays(1, intBuffer);
    vertexArrayObjectId = intBuffer.get(0);
    gl.glBindVertexArray(vertexArrayObjectId);

    // Tetrahedra points, scaled by the dimensions
    float[] vertices = {
        // Front face
        -0.5f * width, -0.5f * height,
        0.5f * depth, 
        0.5f * width, -0.5f * height,
        0.5f * depth, 
        0.0f * width, 0.5f * height,
        0.0f * depth, 

        // Side face
        0.5f * width, -0.5f * height,
        0.5f * depth, 
        0.0f * width, 0.0f * height,
        -0.5f * depth, 
        0.0f * width, 0.5f * height,
        0.0f * depth, 

        // Other side face
        -0.5f * width, -0.5f * height,
        0.5f * depth, 
        0.0f * width, 0.5f * height,
        0.0f * depth, 
        0.0f * width, 0.0f * height,
        -0.5f * depth, 

        // Bottom face
        -0.5f * width, -0.5f * height,
        0.5f * depth, 
        0.0f * width, 0.0f * height,
        -0.5f * depth, 
        0.5f * width, -0.5f * height,
        0.5f * depth, };

    // Create a coloring for the tetrahedra
    float[] colors = { 1.0f, 0.0f, 0.0f, 
        0.0f, 1.0f, 0.0f, 
        0.0f, 0.0f, 1.0f, 
        
        0.0f, 1.0f, 0.0f, 
        0.0f, 0.0f, 1.0f, 
        1.0f, 1.0f, 0.0f,
        
        1.0f, 0.0f, 0.0f, 
        0.0f, 0.0f, 1.0f, 
        1.0f, 1.0f, 0.0f,
        
        1.0f, 0.0f, 0.0f, 
        1.0f, 1.0f, 0.0f,
        0.0f, 1.0f, 0.0f, };

    // Attribute 2 reads three floats for each of 12 vertices, so this array has to hold at least
    // 36 floats.
    float[] normals = Utilities.computeNormals(vertices);

    // Create Buffers for the vertices of the tetrahedron
    FloatBuffer vertexBuffer = Buffers.newDirectFloatBuffer(vertices, 0);
    FloatBuffer colorBuffer = Buffers.newDirectFloatBuffer(colors, 0);
    FloatBuffer normalBuffer = Buffers.newDirectFloatBuffer(normals, 0);

    // First load the buffer of vertices
    intBuffer.rewind();
    gl.glGenBuffers(1, intBuffer);
    vertexBufferObjectId = intBuffer.get(0);
    // The buffer bound to GL_ARRAY_BUFFER when glVertexAttribPointer runs is the one the vertex
    // array records for that attribute, so each bind must come before its pointer call.
    gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
    // Size is in bytes: 36 floats × 4 = 144.
    gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertices.length * Float.BYTES, vertexBuffer,
        GL4.GL_STATIC_DRAW);
    gl.glEnableVertexAttribArray(0);
    // Three floats per vertex, tightly packed from offset 0. Locations 0, 1 and 2 have to match
    // the shader's inputs.
    gl.glVertexAttribPointer(0, 3, GL4.GL_FLOAT, false, 0, 0);

    // Then load the buffer of colors
    intBuffer.rewind();
    gl.glGenBuffers(1, intBuffer);
    colorBufferObjectId = intBuffer.get(0);
    gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, colorBufferObjectId);
    gl.glBufferData(GL4.GL_ARRAY_BUFFER, colors.length * Float.BYTES, colorBuffer,
        GL4.GL_STATIC_DRAW);
    gl.glEnableVertexAttribArray(1);
    gl.glVertexAttribPointer(1, 3, GL4.GL_FLOAT, false, 0, 0);

    // Then load the buffer of normals
    intBuffer.rewind();
    gl.glGenBuffers(1, intBuffer);
    normalBufferObjectId = intBuffer.get(0);
    gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, normalBufferObjectId);
    gl.glBufferData(GL4.GL_ARRAY_BUFFER, normals.length * Float.BYTES, normalBuffer, GL4.GL_STATIC_DRAW);
    gl.glEnableVertexAttribArray(2);
    gl.glVertexAttribPointer(2, 3, GL4.GL_FLOAT, false, 0, 0);
  }

  @Override
  protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
    // Set the active array object as the active buffer.
    gl.glBindVertexArray(vertexArrayObjectId);

    // Get the view*projection matrix from the camera
    Matrix4f viewProjection = camera.getViewProjection();

    // Apply the parent transformation
    Matrix4f transform = new Matrix4f().mul(viewProjection).mul(parentTransform);

    // Apply the Transform
    reflectiveShaderProgram.setTransform(gl, transform);

    // Set the camera position for computing the reflection of skybox
    reflectiveShaderProgram.setCameraPosition(gl, camera.getWorldPosition());

    // Draw the array
    gl.glDrawArrays(GL4.GL_TRIANGLES, 0, 12);

    // Unbind the vertex array when done.
    gl.glBindVertexArray(0);
  }

  @Override
  protected void destroyInternal(GL4 gl) {
    // One direct buffer is reused: first the three buffer ids, then slot 0 is overwritten with the
    // vertex array id.
    IntBuffer buffer = Buffers.newDirectIntBuffer(3);
    buffer.put(vertexBufferObjectId);
    buffer.put(colorBufferObjectId);
    buffer.put(normalBufferObjectId);
    buffer.rewind();
    gl.glDeleteBuffers(3, buffer);

    buffer.rewind();
    buffer.put(vertexArrayObjectId);
    buffer.rewind();
    gl.glDeleteVertexArrays(1, buffer);
  }
}
