package opengl4.common.camera;

import org.joml.Matrix4f;

/**
 * A camera that circles the origin once every 10 seconds, 8 units away and looking down at it at
 * a 40 degree tilt, so that every ray of its view meets the plane y = 0 before its far plane.
 */
public class RotatingCamera extends Camera {

    public RotatingCamera() {
        super(new Matrix4f(), new Matrix4f().perspective((float) Math.toRadians(45), 1.0f, 0.1f, 20.0f));
        // Sets the view before the first frame draws.
        update();
    }

    @Override
    public synchronized void update() {
        final long period = 10000;
        // The product stays in long before the division, at most 9999 * 360. For example, 2500 ms
        // into a period gives 90 degrees.
        double angle = ((System.currentTimeMillis() % period) * 360) / (double) period;

        // JOML multiplies on the right, so points are spun about y first, then tilted, then moved
        // 8 back.
        getView().identity()
                .translate(0f, 0f, -8f)
                .rotate((float) Math.toRadians(40), 1f, 0f, 0f)
                .rotate((float) Math.toRadians(angle), 0f, 1f, 0f);
    }
}
