/*
 * Opens a first-person and a third-person view that share one RotatingCamera. For three billboard
 * positions it computes where the corners of an upright unit square facing the camera would fall.
 * Each corner that is inside the window and not hidden must show its own colour, and each of the
 * four colours must be confirmed at least once. Third person must then show a white frustum edge
 * halfway between the camera and the far -x, -y corner.
 */
package opengl4.z4;

import static opengl4.Frames.capture;
import static opengl4.Frames.nearest;
import static opengl4.Frames.pause;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import java.util.Arrays;

import opengl4.Frames;
import opengl4.Frames.Frame;
import opengl4.common.camera.RotatingCamera;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class AppTest {

    /**
     * The colours for the corners in the order of offsets: bottom left, bottom right, top right
     * and top left.
     */
    private static final int[][] CORNER_COLORS = { { 255, 0, 0 }, { 0, 255, 0 }, { 0, 0, 255 }, { 255, 255, 0 } };

    @Test
    void theBillboardsFaceTheCirclingCameraAndThirdPersonShowsItsFrustum() {
        RotatingCamera camera = new RotatingCamera();
        GLWindow firstPerson = GLView.open("first", new FirstPersonView(camera));
        GLWindow thirdPerson = GLView.open("third", new ThirdPersonView(camera));
        pause(firstPerson, thirdPerson);

        Frame first = capture(firstPerson);
        Matrix4f viewProjection = camera.getViewProjection();
        Vector3f cameraPosition = camera.getWorldPosition();
        // At some angles a corner lies outside the window or behind another billboard; it is
        // skipped, but each colour must be seen at some corner.
        int[] checkedCorners = new int[4];
        for (Vector3f position : new Vector3f[] { new Vector3f(1, 0, 0), new Vector3f(-1, 0.5f, -0.5f), new Vector3f(-3, 0, 0) }) {
            // The unit square stands across the line to the camera, upright.
            Vector3f normal = new Vector3f(cameraPosition).sub(position).normalize();
            // World up crossed with the direction to the camera gives a horizontal right vector;
            // normalize is needed because the two are not perpendicular unless the camera is level
            // with the billboard.
            Vector3f right = new Vector3f(0, 1, 0).cross(normal).normalize();
            // normal and right are perpendicular unit vectors, so their cross product is already
            // unit length and needs no normalize.
            Vector3f up = new Vector3f(normal).cross(right);
            float[][] offsets = { { -0.5f, -0.5f }, { 0.5f, -0.5f }, { 0.5f, 0.5f }, { -0.5f, 0.5f } };
            for (int corner = 0; corner < 4; ++corner) {
                // A little inside each corner, the corner's own colour.
                Vector3f point = new Vector3f(position)
                    .fma(0.8f * offsets[corner][0], right).fma(0.8f * offsets[corner][1], up);
                Vector3f ndc = viewProjection.transformProject(point, new Vector3f());
                int[] pixel = project(viewProjection, point, first);
                // A corner is kept only if it lies inside the window with a 0.01 NDC margin and
                // the depth buffer holds this point's own window depth, (ndc.z + 1) / 2, to within
                // 1e-4. A nearer billboard in front would leave a smaller value.
                if (Math.abs(ndc.x) < 0.99f && Math.abs(ndc.y) < 0.99f
                    && Math.abs(first.depth(pixel[0], pixel[1]) - (ndc.z + 1) / 2) < 1e-4f) {
                    assertEquals(corner, nearest(first.rgb(pixel), CORNER_COLORS));
                    ++checkedCorners[corner];
                }
            }
        }
        // Each entry counts how often that corner's colour was confirmed; a colour never seen at
        // any position fails the test.
        assertTrue(Arrays.stream(checkedCorners).allMatch(count -> count > 0), Arrays.toString(checkedCorners));

        Frame third = capture(thirdPerson);
        Matrix4f still = new StillCamera().getViewProjection();
        // Unprojects the NDC corner (-1, -1, +1), the far plane's -x, -y corner.
        Vector3f farCorner = viewProjection.frustumCorner(Matrix4f.CORNER_NXNYPZ, new Vector3f());
        assertTrue(third.anyNear(project(still, new Vector3f(cameraPosition).lerp(farCorner, 0.5f), third), 2, Frames::isWhite));

        firstPerson.destroy();
        thirdPerson.destroy();
    }
}
