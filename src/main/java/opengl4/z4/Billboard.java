/*
 * Draws a colored unit quad at a fixed world position. Setup creates a vertex array with positions
 * at attribute 0, colors at attribute 1 and an index buffer. Each render binds that array and
 * feeds the shader three values: the observing camera's position, the rendering camera's
 * view-projection and the billboard position. It then draws two triangles. The observing camera
 * can differ from the camera that renders the scene.
 */
package opengl4.z4;

import com.jogamp.common.nio.Buffers;
import com.jogamp.opengl.GL4;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.GraphicsObject;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class Billboard extends GraphicsObject {
    
    /**
     * Kept with its concrete type so the billboard uniform setters can be reached.
     */
    private BillboardShaderProgram billboardShaderProgram;
    
    private int vertexArrayObjectId;
    private int vertexBufferObjectId;
    private int colorBufferObjectId;
    private int elementBufferObjectId;
    
    /**
     * Camera whose position the shader receives; it may differ from the camera passed to
     * renderInternal.
     */
    private final Camera observingCamera;

    /**
     * JOML's 16-float constructor is column-major, so the last four values form the translation
     * column: position (1,0,0) ends up in m30, m31 and m32.
     */
    private static Matrix4f getTransform(Vector3f position) {
        return new Matrix4f(
                1, 0, 0, 0,
                0, 1, 0, 0,
                0, 0, 1, 0,
                position.x, position.y, position.z, 1);
    }

    public Billboard(BillboardShaderProgram billboardShaderProgram, Camera observingCamera, Vector3f position) {
        super(billboardShaderProgram, getTransform(position));
        this.billboardShaderProgram = billboardShaderProgram;
        this.observingCamera = observingCamera;
    }


    @Override
    public void initializeInternal(GL4 gl) {

        IntBuffer buffer = IntBuffer.allocate(1);
        //generate empty vertex array object and assign an id to it
        gl.glGenVertexArrays(1, buffer);
        //set vertex array object id
        vertexArrayObjectId = buffer.get(0);
        //make previously created vertex array object the current vertex array object
        gl.glBindVertexArray(vertexArrayObjectId);
        
        // Unit square centered at the origin in the z=0 plane, one corner per row.
        float[] vertexPositionData = {
            -0.5f, -0.5f, 0.0f,
            0.5f, -0.5f, 0.0f,
            0.5f, 0.5f, 0.0f,
            -0.5f, 0.5f, 0.0f
        };
        
        float[] colorData = {
            1f, 0f, 0f,
            0f, 1f, 0f,
            0f, 0f, 1f,
            1f, 1f, 0f
        };
        
        // Two triangles, 0-1-2 and 0-2-3, sharing the diagonal from corner 0 to corner 2.
        int[] elementData = {
            0, 1, 2, 0, 2, 3
        };
        
        FloatBuffer vertexPositions = Buffers.newDirectFloatBuffer(vertexPositionData, 0);
        FloatBuffer colors = Buffers.newDirectFloatBuffer(colorData, 0);
        IntBuffer elements = Buffers.newDirectIntBuffer(elementData, 0);

        //generate one buffer
        buffer.rewind();
        // The rewind before this call resets the position, so the new id is written at index 0,
        // where get(0) reads it.
        gl.glGenBuffers(1, buffer);
        //set vertexBufferObjectId
        vertexBufferObjectId = buffer.get(0);
        //bind buffer to the array buffer target
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);
        //copy information from vertexPositions into vertex buffer object
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertexPositionData.length * Buffers.SIZEOF_FLOAT, vertexPositions, GL4.GL_STATIC_DRAW);
        //enable vertex attribute
        gl.glEnableVertexAttribArray(0);
        //tells what data vertex vertexBufferObjectId has
        gl.glVertexAttribPointer(0, 3, GL4.GL_FLOAT, false, 0, 0);

        buffer.rewind();
        gl.glGenBuffers(1, buffer);
        colorBufferObjectId = buffer.get(0);
        gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, colorBufferObjectId);
        gl.glBufferData(GL4.GL_ARRAY_BUFFER, colorData.length * Buffers.SIZEOF_FLOAT, colors, GL4.GL_STATIC_DRAW);
        gl.glEnableVertexAttribArray(1);
        gl.glVertexAttribPointer(1, 3, GL4.GL_FLOAT, false, 0, 0);

        buffer.rewind();
        gl.glGenBuffers(1, buffer);
        elementBufferObjectId = buffer.get(0);
        // Binding the element buffer while the vertex array is bound records it in that array, so
        // renderInternal only needs to bind the vertex array.
        gl.glBindBuffer(GL4.GL_ELEMENT_ARRAY_BUFFER, elementBufferObjectId);
        // 6 ints of 4 bytes make 24 bytes, just as the 12 floats of each array above make 48
        // bytes.
        gl.glBufferData(GL4.GL_ELEMENT_ARRAY_BUFFER, elementData.length * Buffers.SIZEOF_INT, elements, GL4.GL_STATIC_DRAW);
    }

    @Override
    protected void destroyInternal(GL4 gl) {
        // One direct buffer serves both deletes: first the three buffer ids, then index 0 is
        // reused for the single vertex array id.
        IntBuffer buffer = Buffers.newDirectIntBuffer(3);
        buffer.put(vertexBufferObjectId);
        buffer.put(colorBufferObjectId);
        buffer.put(elementBufferObjectId);
        buffer.rewind();
        gl.glDeleteBuffers(3, buffer);
        buffer.rewind();
        buffer.put(vertexArrayObjectId);
        buffer.rewind();
        gl.glDeleteVertexArrays(1, buffer);
    }


    @Override
    protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
        gl.glBindVertexArray(vertexArrayObjectId);

        Vector3f cameraPosition = observingCamera.getWorldPosition();
        // Takes the translation components of the incoming transform, the same slots getTransform
        // fills in this object's own transform.
        Vector3f billboardPosition = new Vector3f(parentTransform.m30(), parentTransform.m31(), parentTransform.m32());
        billboardShaderProgram.setCameraPositionUniform(gl, cameraPosition);
        billboardShaderProgram.setViewProjectionUniform(gl, camera.getViewProjection());
        billboardShaderProgram.setBillboardPositionUniform(gl, billboardPosition);

        // Draws 6 indices from offset 0 of the element buffer recorded in the vertex array.
        gl.glDrawElements(GL4.GL_TRIANGLES, 6, GL4.GL_UNSIGNED_INT, 0);
        gl.glBindVertexArray(0);
    }

}
