package opengl4.z4;

import opengl4.common.camera.RotatingCamera;
import opengl4.common.glView.GLView;

/**
 * Opens the first- and the third-person view of one rotating camera.
 */
public class App {

    public static void main(String[] args) {
        RotatingCamera camera = new RotatingCamera();
        // Both windows share one camera, so each shows the same camera's motion.
        GLView.open("Z4 first person", new FirstPersonView(camera));
        GLView.open("Z4 third person", new ThirdPersonView(camera));
    }
}
