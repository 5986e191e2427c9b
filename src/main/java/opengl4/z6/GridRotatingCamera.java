package opengl4.z6;

import opengl4.common.camera.Camera;

import org.joml.Matrix4f;

/**
 * A camera that circles the grid once every 3 seconds, looking down at it at a 40 degree tilt.
 */
public class GridRotatingCamera extends Camera {
    public GridRotatingCamera() {
        // Identity view with a 45 degree vertical field of view, aspect 1 and depth range 0.1 to
        // 10.
        super(new Matrix4f(),
                new Matrix4f().perspective((float) Math.toRadians(45), 1.0f, 0.1f, 10.0f));
    }

    @Override
    public synchronized void update() {
        final long period = 3000;
        // Maps the time to 0..360 degrees; for example, 750 ms into the period gives 90 degrees.
        double angle = ((System.currentTimeMillis() % period) * 360) / (double) period;

        // JOML multiplies each step on the right, so the scene is spun about y first, then tilted,
        // then pushed 4 units away.
        getView().identity()
                //move the camera back from the grid and tilt it around the x-axis
                .translate(0f, 0f, -4f)
                .rotate((float) Math.toRadians(40), 1f, 0f, 0f)
                //rotate the camera around the grid
                .rotate((float) Math.toRadians(angle), 0f, 1f, 0f);
    }
}
