package opengl4.z9;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.z9.skyboxShaderProgram.SkyboxShaderProgram;

import org.joml.Matrix4f;

/**
 * Eight shared corners at ±1 are drawn through an index buffer, so the cube spans 2 units around
 * the origin.
 */
public class Skybox extends GraphicsObject {
  // A cube around the camera, drawn without depth writes to show the cube map

  // Used to create vertex arrays
  private int vertexArrayObjectId;

  // Buffers
  private int vertexBufferObjectId;
  private int elementBufferObjectId;
  
  private SkyboxShaderProgram skyboxShaderProgram;

  public Skybox(SkyboxShaderProgram skyboxShaderProgram) {
    super(skyboxShaderProgram);
    this.skyboxShaderProgram = skyboxShaderProgram;
  }

  public Skybox() {
    this(new SkyboxShaderProgram());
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

    float[] vertices = { 
        -1.0f, -1.0f, -1.0f, 
        1.0f, -1.0f, -1.0f, 
        1.0f, 1.0f, -1.0f, 
        -1.0f, 1.0f, -1.0f, 
        -1.0f, -1.0f, 1.0f,
        1.0f, -1.0f, 1.0f, 
        1.0f, 1.0f, 1.0f, 
        -1.0f, 1.0f, 1.0f, };

    // Each face lists four corner indices; 6 faces × 4 = 24, the count passed to glDrawElements.
    int[] indices = { 
        // z = -1 face
        0, 3, 2, 1,
        
        // left face
        4, 7, 3, 0,
        
        // right face
        1, 2, 6, 5,
        
        // z = 1 face
        5, 6, 7, 4,
        
        // top face
        3, 7, 6, 2,
        
        // bottom face
        4, 0, 1, 5,
    };

    // Create Buffers for the vertices of the skybox
    FloatBuffer verticesBuffer = Buffers.newDirectFloatBuffer(vertices, 0);
    IntBuffer indicesBuffer = Buffers.newDirectIntBuffer(indices, 0);

    // First load the buffer of vertices
    intBuffer.rewind();
    gl.glGenBuffers(1, intBuffer);
    vertexBufferObjectId = intBuffer.get(0);
    gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
    gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertices.length * Float.BYTES, verticesBuffer,
        GL4.GL_STATIC_DRAW);
    gl.glEnableVertexAttribArray(0);
    gl.glVertexAttribPointer(0, 3, GL4.GL_FLOAT, false, 0, 0);

    // Then load the buffer of indices
    intBuffer.rewind();
    gl.glGenBuffers(1, intBuffer);
    elementBufferObjectId = intBuffer.get(0);
    // The element buffer binding is stored in the bound vertex array, so it must be bound while
    // vertexArrayObjectId is bound. Rebinding only the vertex array before drawing then brings it
    // back.
    gl.glBindBuffer(GL4.GL_ELEMENT_ARRAY_BUFFER, elementBufferObjectId);
    gl.glBufferData(GL4.GL_ELEMENT_ARRAY_BUFFER, indices.length * Integer.BYTES, indicesBuffer,
        GL4.GL_STATIC_DRAW);
  }

  @Override
  protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
    ByteBuffer byteBuffer = ByteBuffer.allocate(1);

    // Remember the depth mask and disable depth writes while drawing
    gl.glGetBooleanv(GL4.GL_DEPTH_WRITEMASK, byteBuffer);
    // With depth writes off, the skybox never hides objects drawn after it, whatever its distance.
    // The previous mask is read first so the caller's state can be restored.
    gl.glDepthMask(false);

    // Set the active array object as the active buffer.
    gl.glBindVertexArray(vertexArrayObjectId);
    
    // Disable the translation for the view matrix
    Matrix4f skyboxView = new Matrix4f().mul(camera.getView());
    // In JOML, m30, m31 and m32 hold the translation. Zeroing them keeps only the camera's
    // rotation, so the cube stays centered on the camera however it moves.
    skyboxView.m30(0);
    skyboxView.m31(0);
    skyboxView.m32(0);
    
    // Projection × rotation-only view; parentTransform is not applied to the skybox.
    Matrix4f transform = new Matrix4f().mul(camera.getProjection()).mul(skyboxView);
    
    // Apply the Transform
    skyboxShaderProgram.setTransform(gl, transform);
    
    // Draw the six faces
    gl.glDrawElements(GL4.GL_QUADS, 4 * 6, GL4.GL_UNSIGNED_INT, 0);
    
    // Unbind the vertex array when done.
    gl.glBindVertexArray(0);

    // Restore the depth mask
    boolean depthMask = byteBuffer.get(0) !=0;
    // GL_DEPTH_WRITEMASK comes back as one byte; any nonzero value means writes were on.
    gl.glDepthMask(depthMask);
  }

  @Override
  protected void destroyInternal(GL4 gl) {
    IntBuffer buffer = Buffers.newDirectIntBuffer(2);
    buffer.put(vertexBufferObjectId);
    buffer.put(elementBufferObjectId);
    buffer.rewind();
    gl.glDeleteBuffers(2, buffer);

    buffer.rewind();
    buffer.put(vertexArrayObjectId);
    buffer.rewind();
    gl.glDeleteVertexArrays(1, buffer);
  }
}
