package opengl4.common.graphicsObject;

import com.jogamp.opengl.GL4;

import opengl4.common.camera.Camera;

import org.joml.Matrix4f;

/**
 * Something drawn with its own transform, placed under its parent's.
 */
public abstract class AbstractGraphicsObject {

    /**
     * Shared with callers, who may change it between frames.
     */
    private final Matrix4f transform;

    protected AbstractGraphicsObject(Matrix4f transform) {
        this.transform = transform;
    }

    /**
     * The transform itself, for callers to change.
     */
    public Matrix4f getTransform() {
        return transform;
    }

    public abstract void initialize(GL4 gl);

    /**
     * Draws with parentTransform times this object's transform.
     */
    public void render(GL4 gl, Matrix4f parentTransform, Camera camera) {
        // The parent's matrix is copied, not changed; this object's transform reaches points
        // first.
        renderImplementation(gl, new Matrix4f(parentTransform).mul(transform), camera);
    }

    protected abstract void renderImplementation(GL4 gl, Matrix4f transform, Camera camera);

    public abstract void destroy(GL4 gl);
}
