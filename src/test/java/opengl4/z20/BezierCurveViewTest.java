/*
 * Draws three cubic Bézier segments, each with four coloured control-point dots, and checks one
 * captured frame. Each control point must show its listed colour just inside its dot, and the
 * curve must pass within a pixel of its points at t = 0.25, 0.5 and 0.75. Each segment starts at
 * the control point where the previous one ends, so the curve is continuous.
 */
package opengl4.z20;

import static opengl4.Frames.capture;
import static opengl4.Frames.nearest;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames.Frame;
import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class BezierCurveViewTest {

    /**
     * nearest returns the index into this table of the colour closest to a pixel, which is
     * compared with each control point's fourth entry.
     */
    private static final int[][] COLORS = { { 255, 0, 0 }, { 0, 255, 0 }, { 0, 0, 255 }, { 255, 255, 0 } };

    /**
     * The view's three segments, four control points each, with the index of each one's colour.
     */
    private static final float[][][] SEGMENTS = {
        { { -40, 0, 0, 0 }, { -30, -20, 0, 1 }, { -20, -20, 0, 2 }, { -10, 0, 0, 3 } },
        { { -10, 0, 0, 3 }, { -5, 20, 0, 0 }, { 5, 20, 0, 1 }, { 10, 0, 0, 2 } },
        { { 10, 0, 0, 2 }, { 30, -20, -10, 1 }, { 50, -20, -20, 0 }, { 70, 40, -30, 3 } }
    };

    @Test
    void dotsMarkTheControlPointsAndTheCurvesRunThroughTheirBezierPoints() {
        UpdatableCamera camera = new UpdatableCamera(-150, 0, 45, 1, 0.1f, 1000);
        GLWindow window = GLView.open("Z20", new BezierCurveView(camera,
            new SimpleShaderProgram("BezierCurveViewShaderProgram"), new BezierCurveShaderProgram()));
        Frame frame = capture(window);
        Matrix4f viewProjection = camera.getViewProjection();

        for (float[][] segment : SEGMENTS) {
            Vector3f[] points = new Vector3f[4];
            for (int i = 0; i < 4; ++i) {
                points[i] = new Vector3f(segment[i][0], segment[i][1], segment[i][2]);
                // This is the dot's centre pixel; the sample is taken 3 pixels right and 3 pixels
                // up from it.
                int[] dot = project(viewProjection, points[i], frame);
                // Inside its 10-pixel dot, away from the curve, the control point's own colour.
                assertEquals((int) segment[i][3], nearest(frame.rgb(dot[0] + 3, dot[1] + 3), COLORS), points[i].toString());
            }
            for (float t : new float[] { 0.25f, 0.5f, 0.75f }) {
                float s = 1 - t;
                // The Bernstein form s³P0 + 3s²tP1 + 3st²P2 + t³P3, built with fma. At t = 0.5 the
                // weights are 1/8, 3/8, 3/8 and 1/8, so the first segment gives x = (-40 - 90 - 60
                // - 10) / 8 = -25 and y = (-60 - 60) / 8 = -15.
                Vector3f point = new Vector3f(points[0]).mul(s * s * s).fma(3 * s * s * t, points[1])
                    .fma(3 * s * t * t, points[2]).fma(t * t * t, points[3]);
                // Any pixel within 1 whose channels sum to more than 150 counts as the drawn
                // curve, whatever its colour.
                assertTrue(frame.anyNear(project(viewProjection, point, frame), 1, rgb -> rgb[0] + rgb[1] + rgb[2] > 150), point.toString());
            }
        }
        window.destroy();
    }
}
