/*
 * Renders MirrorView once and, for every covered pixel on a grid of every third pixel, unprojects
 * the pixel back to a world point. Any point behind the mirror's plane must lie on a line of sight
 * that crosses the 20 by 20 mirror, allowing 0.2 units of slack at its edges. At least 1000 such
 * pixels must be found.
 */
package opengl4.z12;

import static opengl4.Frames.capture;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames.Frame;
import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class MirrorViewTest {

    @Test
    void reflectionsShowInsideTheMirrorOnly() {
        // From here the far reflected cubes reach above the mirror's top edge.
        UpdatableCamera camera = new UpdatableCamera(-60, 35, 45, 1, 0.1f, 1000);
        GLWindow window = GLView.open("Z12", new MirrorView(new SimpleShaderProgram("MirrorViewShaderProgram"), camera));
        Frame frame = capture(window);

        Matrix4f inverseViewProjection = camera.getViewProjection().invert();
        Vector3f eye = camera.getWorldPosition();
        int reflected = 0;
        for (int y = 0; y < frame.height; y += 3) {
            for (int x = 0; x < frame.width; x += 3) {
                float depth = frame.depth(x, y);
                // Depth 1 is the cleared background, which has no world point.
                if (depth == 1) {
                    continue;
                }
                // The pixel and its depth become NDC coordinates in [-1, 1], and the inverse
                // view-projection carries them back to world space.
                Vector3f point = inverseViewProjection.transformProject(
                    2f * x / frame.width - 1, 2f * y / frame.height - 1, 2 * depth - 1, new Vector3f());
                // A cube behind the mirror's plane z = 0 is a reflection: the line of sight to it
                // must pass through the 20 by 20 mirror.
                if (point.z < 0) {
                    // eye.z / (eye.z - point.z) is the fraction of the way from the eye to the
                    // point at which z reaches 0; for example, an eye at z = 40 and a point at z =
                    // -10 give 40 / 50 = 0.8.
                    Vector3f crossing = new Vector3f(eye).lerp(point, eye.z / (eye.z - point.z));
                    assertTrue(Math.abs(crossing.x) < 10.2f && Math.abs(crossing.y) < 10.2f, x + ", " + y + " " + crossing);
                    ++reflected;
                }
            }
        }
        assertTrue(reflected > 1000, "reflected pixels " + reflected);
        window.destroy();
    }
}
