package opengl4.z5;

import opengl4.common.camera.Camera;
import opengl4.common.camera.RotatingCamera;
import opengl4.common.glView.GLView;

/**
 * Opens the first- and the third-person view of one rotating camera's projected grid; the
 * argument triangles draws the grid as two triangles instead of lines.
 */
public class App {

    public static void main(String[] args) {
        // Only an exact first argument of "triangles" switches; anything else, or none, draws
        // lines.
        boolean triangles = args.length > 0 && args[0].equals("triangles");
        Camera camera = new RotatingCamera();
        // Both views share one camera.
        GLView.open("Z5 first person", new FirstPersonView(camera, triangles));
        GLView.open("Z5 third person", new ThirdPersonView(camera, triangles));
    }
}
