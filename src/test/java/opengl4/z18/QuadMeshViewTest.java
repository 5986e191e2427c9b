/*
 * Opens QuadMeshView with the camera the mesh views' mains start with, and runs MeshViewTest's two
 * shared checks on one captured frame.
 */
package opengl4.z18;

import static opengl4.Frames.capture;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames.Frame;
import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.z17.MeshViewTest;

import org.junit.jupiter.api.Test;

class QuadMeshViewTest {

    @Test
    void thePatchesAreSubdividedAndLifted() {
        UpdatableCamera camera = MeshViewTest.mainCamera();
        GLWindow window = GLView.open("Z18", new QuadMeshView(camera));
        Frame frame = capture(window);
        MeshViewTest.assertLiftedMeshDrawn(camera.getViewProjection(), frame);
        // Needs more than 45 line crossings across the mesh's middle, far more than the undivided
        // patches' 30.
        MeshViewTest.assertPatchesSubdivided(camera.getViewProjection(), frame);
        window.destroy();
    }
}
