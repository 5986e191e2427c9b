/*
 * Checks cameras without a window. One test drives a DepthBufferView's mouse handlers and reads
 * the camera's world position after each update. The other checks the rotating camera's distance,
 * its height and its far-plane corners.
 */
package opengl4.common.camera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.event.MouseEvent;

import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.z11.DepthBufferView;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class CameraTest {

    private static MouseEvent mouseEvent(short type, Object source, int x, int y, float wheel) {
        return new MouseEvent(type, source, 0, 0, x, y, (short) 1, MouseEvent.BUTTON1, new float[] { 0, wheel, 0 }, 1);
    }

    private static void assertPosition(float x, float y, float z, Camera camera) {
        Vector3f position = camera.getWorldPosition();
        assertEquals(x, position.x, 1e-3f, position.toString());
        assertEquals(y, position.y, 1e-3f, position.toString());
        assertEquals(z, position.z, 1e-3f, position.toString());
    }

    @Test
    void aViewsDragTurnsItsCameraAboutTheOriginAndTheWheelMovesItNearer() {
        // The start comes out as 20 × sin 30° = 10 up and 20 × cos 30° ≈ 17.3205 along z.
        UpdatableCamera camera = new UpdatableCamera(-20, 30, 45, 1, 0.1f, 1000);
        // 20 units out, tilted 30 degrees.
        assertPosition(0, 10, 17.3205f, camera);

        DepthBufferView view = new DepthBufferView(new SimpleShaderProgram("Test"), camera);
        // 180 pixels to the right turn it 90 degrees about y.
        view.mousePressed(mouseEvent(MouseEvent.EVENT_MOUSE_PRESSED, view, 100, 100, 0));
        view.mouseDragged(mouseEvent(MouseEvent.EVENT_MOUSE_DRAGGED, view, 190, 100, 0));
        // Each drag moves the stored point, so this step counts 90 from 190, not 180 from the
        // press point.
        view.mouseDragged(mouseEvent(MouseEvent.EVENT_MOUSE_DRAGGED, view, 280, 100, 0));
        camera.update();
        // A quarter turn about y carries z = 17.3205 onto x = −17.3205, and the height stays the
        // same.
        assertPosition(-17.3205f, 10, 0, camera);

        // 120 pixels down tilt it 60 degrees more, straight above the origin.
        view.mousePressed(mouseEvent(MouseEvent.EVENT_MOUSE_PRESSED, view, 0, 0, 0));
        // The new press reset the stored point, so this drag is 120 pixels down from (0, 0).
        view.mouseDragged(mouseEvent(MouseEvent.EVENT_MOUSE_DRAGGED, view, 0, 120, 0));
        camera.update();
        assertPosition(0, 20, 0, camera);

        // Each wheel turn forward takes a tenth of the way to the origin; backward gives it back.
        view.mouseWheelMoved(mouseEvent(MouseEvent.EVENT_MOUSE_WHEEL_MOVED, view, 0, 0, 2));
        camera.update();
        // Two forward steps give 20 × 0.9 × 0.9 = 16.2; the two back steps divide by 0.81 and
        // return to 20.
        assertPosition(0, 16.2f, 0, camera);
        view.mouseWheelMoved(mouseEvent(MouseEvent.EVENT_MOUSE_WHEEL_MOVED, view, 0, 0, -2));
        camera.update();
        assertPosition(0, 20, 0, camera);
    }

    @Test
    void everyRayOfTheRotatingCameraMeetsTheGroundBeforeItsFarPlane() {
        RotatingCamera camera = new RotatingCamera();
        Vector3f position = camera.getWorldPosition();
        assertEquals(8, position.length(), 1e-3f);
        assertEquals(8 * Math.sin(Math.toRadians(40)), position.y, 1e-3f);

        Matrix4f viewProjection = camera.getViewProjection();
        for (int corner : new int[] { Matrix4f.CORNER_NXNYPZ, Matrix4f.CORNER_PXNYPZ, Matrix4f.CORNER_NXPYPZ, Matrix4f.CORNER_PXPYPZ }) {
            // All four far-plane corners lie below y = 0, so every ray through the frustum crosses
            // the ground before the far plane.
            assertTrue(viewProjection.frustumCorner(corner, new Vector3f()).y < 0);
        }
    }
}
