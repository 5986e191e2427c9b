package opengl4.common.camera;

import org.joml.Matrix4f;

/**
 * A camera turned about the origin by mouse drags and moved nearer or farther by the wheel.
 */
public class UpdatableCamera extends Camera {

    /**
     * Degrees turned per pixel of a drag.
     */
    private static final float DEGREES_PER_PIXEL = 0.5f;

    /**
     * Each wheel turn scales the distance by this factor, so the camera never passes the origin.
     */
    private static final float MOVE_FACTOR = 0.9f;

    /**
     * Translation along z of the view: -20 stands 20 units out.
     */
    private float z;
    /**
     * Degrees, unbounded; drags keep adding to them.
     */
    private float xAngle;
    private float yAngle;

    /**
     * @param z translation of the view along z, negative to stand in front of the origin
     * @param xAngle tilt about x in degrees
     * @param fovy vertical field of view in degrees
     */
    public UpdatableCamera(float z, float xAngle, float fovy, float aspect, float zNear, float zFar) {
        super(new Matrix4f(), new Matrix4f().perspective((float) Math.toRadians(fovy), aspect, zNear, zFar));
        this.z = z;
        this.xAngle = xAngle;
        // Builds the view once now; later drags and wheel turns show only after the next update.
        update();
    }

    public synchronized void yRotate(int pixels) {
        // For example, a 10 pixel drag turns 5 degrees.
        yAngle += pixels * DEGREES_PER_PIXEL;
    }

    public synchronized void xRotate(int pixels) {
        xAngle += pixels * DEGREES_PER_PIXEL;
    }

    /**
     * Moves nearer for positive wheel turns and farther for negative ones.
     */
    public synchronized void move(float turns) {
        // From z = -20, one turn gives -18 and two give -16.2; minus one gives about -22.2. The
        // sign never changes.
        z *= (float) Math.pow(MOVE_FACTOR, turns);
    }

    @Override
    public synchronized void update() {
        // Same order as the rotating camera: spin about y, tilt about x, then move along z.
        getView().identity()
                .translate(0f, 0f, z)
                .rotate((float) Math.toRadians(xAngle), 1f, 0f, 0f)
                .rotate((float) Math.toRadians(yAngle), 0f, 1f, 0f);
    }
}
