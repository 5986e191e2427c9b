/*
 * Uploads four control points as two vertex buffers, one for positions and one for colours, under
 * one vertex array, and leaves the draw call to subclasses. initializeInternal flattens the points
 * into the two arrays. renderInternal binds the array and writes the view-projection times the
 * parent transform before calling drawCommand, and destroyInternal deletes both buffers and the
 * array.
 */
package opengl4.z20;

import com.jogamp.opengl.GL4;

import java.nio.IntBuffer;

import opengl4.common.camera.Camera;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.common.graphicsObject.GraphicsObject;

import org.joml.Matrix4f;

/**
 * The four control points of a cubic Bezier segment, their positions at attribute 0 and their
 * colours at attribute 1; subclasses choose how to draw them.
 */
public abstract class BezierCurve extends GraphicsObject {

    /**
     * A position and a colour.
     */
    public static class ControlPoint {

        /**
         * The enclosing class reads these fields directly when it flattens the points.
         */
        private final float x, y, z;
        private final float r, g, b;

        public ControlPoint(float x, float y, float z, float r, float g, float b) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.r = r;
            this.g = g;
            this.b = b;
        }
    }

    private int vertexArrayObjectId;
    private int vertexBufferObjectId;
    private int colorBufferObjectId;

    private final SimpleShaderProgram simpleShaderProgram;
    private final ControlPoint[] controlPoints;

    public BezierCurve(SimpleShaderProgram simpleShaderProgram, ControlPoint p0, ControlPoint p1, ControlPoint p2, ControlPoint p3) {
        super(simpleShaderProgram);
        this.simpleShaderProgram = simpleShaderProgram;
        // The order p0 to p3 is kept, and it sets the order of the vertices the subclass draws.
        this.controlPoints = new ControlPoint[] { p0, p1, p2, p3 };
    }

    @Override
    protected void initializeInternal(GL4 gl) {
        IntBuffer intBuffer = IntBuffer.allocate(1);
        gl.glGenVertexArrays(1, intBuffer);
        vertexArrayObjectId = intBuffer.get(0);
        gl.glBindVertexArray(vertexArrayObjectId);

        // Point i fills slots 3i to 3i + 2 of each array; point 2, for example, lands at indices
        // 6, 7 and 8.
        float[] positions = new float[3 * controlPoints.length];
        float[] colors = new float[3 * controlPoints.length];
        for (int i = 0; i < controlPoints.length; ++i) {
            ControlPoint controlPoint = controlPoints[i];
            positions[3 * i] = controlPoint.x;
            positions[3 * i + 1] = controlPoint.y;
            positions[3 * i + 2] = controlPoint.z;
            colors[3 * i] = controlPoint.r;
            colors[3 * i + 1] = controlPoint.g;
            colors[3 * i + 2] = controlPoint.b;
        }

        // Positions go to attribute 0 and colours to attribute 1, three floats per point.
        vertexBufferObjectId = createAttributeBuffer(gl, 0, 3, positions);
        colorBufferObjectId = createAttributeBuffer(gl, 1, 3, colors);
    }

    @Override
    protected void renderInternal(GL4 gl, Matrix4f parentTransform, Camera camera) {
        gl.glBindVertexArray(vertexArrayObjectId);
        // In this product the parent transform acts on a point first, then the view and the
        // projection.
        simpleShaderProgram.setTransformUniform(gl, camera.getViewProjection().mul(parentTransform));
        // The subclass draws while this curve's vertex array is bound; the array is unbound
        // afterwards.
        drawCommand(gl);
        gl.glBindVertexArray(0);
    }

    /**
     * Draws the four vertices.
     */
    protected abstract void drawCommand(GL4 gl);

    @Override
    protected void destroyInternal(GL4 gl) {
        gl.glDeleteBuffers(2, new int[] { vertexBufferObjectId, colorBufferObjectId }, 0);
        gl.glDeleteVertexArrays(1, new int[] { vertexArrayObjectId }, 0);
    }
}
