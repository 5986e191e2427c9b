package opengl4.z5;

import static opengl4.Frames.capture;
import static opengl4.Frames.groundPoint;
import static opengl4.Frames.isGreen;
import static opengl4.Frames.isWhite;
import static opengl4.Frames.pause;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames;
import opengl4.Frames.Frame;
import opengl4.common.camera.Camera;
import opengl4.common.camera.RotatingCamera;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/**
 * Each screen-space segment must show on the ground: across the first-person view where it was
 * given, and in third person where the circling camera's ray meets the plane y = 0.
 */
class AppTest {

    /**
     * Opens the two views as App does and checks the segments (x0, y0, x1, y1 in screen space).
     */
    private static void assertSegmentsDrawn(boolean triangles, float[][] segments) {
        // Both views share this camera, so the ground points below come from the same
        // view-projection.
        Camera camera = new RotatingCamera();
        GLWindow firstPerson = GLView.open("first", new FirstPersonView(camera, triangles));
        GLWindow thirdPerson = GLView.open("third", new ThirdPersonView(camera, triangles));
        pause(firstPerson, thirdPerson);
        Frame first = capture(firstPerson);
        Frame third = capture(thirdPerson);
        Matrix4f viewProjection = camera.getViewProjection();
        Matrix4f still = new StillCamera().getViewProjection();

        for (float[] segment : segments) {
            for (float t : new float[] { 0.25f, 0.5f, 0.75f }) {
                float x = segment[0] + t * (segment[2] - segment[0]);
                float y = segment[1] + t * (segment[3] - segment[1]);
                // Screen space -1 to 1 maps to 0 to width. For example, x = 0.5 on an 800-pixel
                // frame is pixel 600.
                int[] pixel = { Math.round((x + 1) / 2 * first.width), Math.round((y + 1) / 2 * first.height) };
                assertTrue(first.anyNear(pixel, 1, Frames::isGreen), "first person " + x + ", " + y);
                // This is where the circling camera's ray through (x, y) meets the plane y = 0.
                Vector3f ground = groundPoint(viewProjection, x, y);
                // At some angles an edge of the frustum, drawn after the ground lines, hides them.
                assertTrue(third.anyNear(project(still, ground, third), 2, rgb -> isGreen(rgb) || isWhite(rgb)), "third person " + ground);
            }
        }
        firstPerson.destroy();
        thirdPerson.destroy();
    }

    @Test
    void elevenLinesLieOnTheGround() {
        // The nine inner lines of x = -1, -0.8, ..., 1; the outer two run along the window's edges.
        float[][] lines = new float[9][];
        for (int i = 1; i < 10; ++i) {
            float x = -1f + i * 0.2f;
            lines[i - 1] = new float[] { x, -1, x, 1 };
        }
        // false selects the line mode; the triangle test passes true.
        assertSegmentsDrawn(false, lines);
    }

    @Test
    void theScreenQuadsTwoTrianglesLieOnTheGround() {
        // Their shared diagonal; their other edges run along the window's edges.
        assertSegmentsDrawn(true, new float[][] { { -1, -1, 1, 1 } });
    }
}
