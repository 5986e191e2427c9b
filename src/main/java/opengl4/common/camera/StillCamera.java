package opengl4.common.camera;

import org.joml.Matrix4f;

/**
 * A fixed camera, far enough back and high enough to see the lessons' scenes and the frustum of
 * a RotatingCamera whole.
 */
public class StillCamera extends Camera {

    public StillCamera() {
        // Points are tilted 30 degrees, then moved 45 back, well inside the far plane at 100.
        super(new Matrix4f().translate(0f, 0f, -45f).rotate((float) Math.toRadians(30), 1f, 0f, 0f),
                new Matrix4f().perspective((float) Math.toRadians(45), 1.0f, 0.1f, 100.0f));
    }
}
