package opengl4.z6;

import opengl4.common.glView.GLView;

/**
 * Opens the first- and the third-person view of one grid rotating camera's projected points.
 */
public class App {

    public static void main(String[] args) {
        GridRotatingCamera camera = new GridRotatingCamera();
        // Both windows share one camera, so each shows the same camera's motion.
        GLView.open("Z6 first person", new FirstPersonView(camera));
        GLView.open("Z6 third person", new ThirdPersonView(camera));
    }
}
