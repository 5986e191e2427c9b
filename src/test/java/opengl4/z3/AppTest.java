/*
 * Opens a first-person and a third-person view that share one RotatingCamera, then captures both.
 * In first person, the middle of the frame must show the tetrahedron and the corner must be black.
 * In third person, the points are placed by projecting through a new StillCamera's
 * view-projection: the origin must be drawn, and so must a white line near the middle of the
 * frustum edge running from the circling camera to a far corner.
 */
package opengl4.z3;

import static opengl4.Frames.capture;
import static opengl4.Frames.isBlack;
import static opengl4.Frames.isWhite;
import static opengl4.Frames.pause;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames;
import opengl4.Frames.Frame;
import opengl4.common.camera.RotatingCamera;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AppTest {

    @Test
    void firstPersonShowsTheTetrahedronAndThirdPersonAlsoTheFrustum() {
        RotatingCamera camera = new RotatingCamera();
        GLWindow firstPerson = GLView.open("first", new FirstPersonView(camera));
        GLWindow thirdPerson = GLView.open("third", new ThirdPersonView(camera));
        pause(firstPerson, thirdPerson);

        // The circling camera looks at the origin, where the tetrahedron stands.
        Frame first = capture(firstPerson);
        assertFalse(isBlack(first.rgb(first.width / 2, first.height / 2)));
        // Pixel (5, 5) is near the frame's corner, away from the tetrahedron, so it must still
        // show the black background.
        assertTrue(isBlack(first.rgb(5, 5)));

        Frame third = capture(thirdPerson);
        Matrix4f still = new StillCamera().getViewProjection();
        assertFalse(isBlack(third.rgb(project(still, new Vector3f(0, 0, 0), third))));

        // The frustum's edge from the circling camera to a far corner is drawn halfway along.
        Vector3f apex = camera.getWorldPosition();
        // JOML's frustumCorner unprojects the NDC corner (+1, +1, +1), giving the world-space
        // corner of the far plane at +x and +y.
        Vector3f farCorner = camera.getViewProjection().frustumCorner(Matrix4f.CORNER_PXPYPZ, new Vector3f());
        int[] middle = project(still, new Vector3f(apex).lerp(farCorner, 0.5f), third);
        // A radius of 2 allows for rounding in the projection and for the line's width.
        assertTrue(third.anyNear(middle, 2, Frames::isWhite));

        firstPerson.destroy();
        thirdPerson.destroy();
    }
}
