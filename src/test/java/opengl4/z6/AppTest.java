/*
 * Opens a first-person and a third-person view over a GridRotatingCamera and checks for nine drawn
 * points on a 3 by 3 grid at NDC -0.9, 0 and 0.9. In first person, each point must be green near
 * its screen pixel. In third person, each must be green where the camera's ray through that screen
 * point meets the ground, placed through a StillCamera's view-projection. A spot between the
 * points must show no green.
 */
package opengl4.z6;

import static opengl4.Frames.capture;
import static opengl4.Frames.groundPoint;
import static opengl4.Frames.pause;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames;
import opengl4.Frames.Frame;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AppTest {

    @Test
    void nineInstancesOfOnePointLieOnTheGround() {
        GridRotatingCamera camera = new GridRotatingCamera();
        GLWindow firstPerson = GLView.open("first", new FirstPersonView(camera));
        GLWindow thirdPerson = GLView.open("third", new ThirdPersonView(camera));
        pause(firstPerson, thirdPerson);
        Frame first = capture(firstPerson);
        Frame third = capture(thirdPerson);
        Matrix4f viewProjection = camera.getViewProjection();
        Matrix4f still = new StillCamera().getViewProjection();

        // The point (-0.9, 0.9) moved by each offset: a 3 by 3 grid over the screen.
        for (float x : new float[] { -0.9f, 0f, 0.9f }) {
            for (float y : new float[] { -0.9f, 0f, 0.9f }) {
                // NDC to pixel: (x + 1) / 2 of the frame's size; on a 600-pixel-wide frame, x =
                // -0.9 gives round(0.05 * 600) = 30.
                int[] pixel = { Math.round((x + 1) / 2 * first.width), Math.round((y + 1) / 2 * first.height) };
                assertTrue(first.anyNear(pixel, 1, Frames::isGreen), "first person " + x + ", " + y);
                // groundPoint takes the current camera's view-projection, so it must be read after
                // both captures.
                Vector3f ground = groundPoint(viewProjection, x, y);
                assertTrue(third.anyNear(project(still, ground, third), 2, Frames::isGreen), "third person " + ground);
            }
        }
        // Nothing between the points.
        assertFalse(first.anyNear(first.width / 4, first.height / 4, 3, Frames::isGreen));

        firstPerson.destroy();
        thirdPerson.destroy();
    }
}
