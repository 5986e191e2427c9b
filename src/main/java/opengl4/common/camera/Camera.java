package opengl4.common.camera;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A view and a projection. One camera may be drawn by two windows at once, so its matrices are
 * read and changed under its lock.
 */
public class Camera {

    /**
     * Both matrices are owned by the camera and changed in place, never replaced.
     */
    private final Matrix4f view;
    private final Matrix4f projection;

    public Camera(Matrix4f view, Matrix4f projection) {
        this.view = view;
        this.projection = projection;
    }

    /**
     * The view matrix itself, for subclasses to rewrite in update.
     */
    public Matrix4f getView() {
        return view;
    }

    /**
     * The matrix itself, not a copy, and read without the lock.
     */
    public Matrix4f getProjection() {
        return projection;
    }

    /**
     * A new matrix, projection times view, that callers may change.
     */
    public synchronized Matrix4f getViewProjection() {
        // The copy keeps callers from changing the camera; view is applied to a point first, then
        // projection.
        return new Matrix4f(projection).mul(view);
    }

    /**
     * The point that the view maps to the origin: where the camera stands.
     */
    public synchronized Vector3f getWorldPosition() {
        return view.origin(new Vector3f());
    }

    /**
     * Called once a frame before drawing; a camera that never moves keeps its matrices.
     */
    public synchronized void update() {
    }
}
