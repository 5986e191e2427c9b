package opengl4.z18;

import static opengl4.Frames.capture;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames.Frame;
import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.z17.MeshViewTest;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class QuadMeshViewTest {

    @Test
    void thePatchesAreSubdividedAndLifted() {
        UpdatableCamera camera = MeshViewTest.mainCamera();
        GLWindow window = GLView.open("Z18", new QuadMeshView(camera));
        Frame frame = capture(window);
        Matrix4f viewProjection = camera.getViewProjection();
        MeshViewTest.assertLiftedMeshDrawn(viewProjection, frame);

        // Across the mesh's middle, the 15 patches' own edges and diagonals cross 30 times.
        int[] left = project(viewProjection, new Vector3f(-50, 5, 0), frame);
        int[] right = project(viewProjection, new Vector3f(50, 5, 0), frame);
        int crossings = frame.countRuns(left[1], left[0], right[0], MeshViewTest::isMesh);
        assertTrue(crossings > 45, crossings + " lines");
        window.destroy();
    }
}
