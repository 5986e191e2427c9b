/*
 * Opens a DepthBufferView with a camera whose near and far planes are 10 and 50, captures one
 * frame and checks, on a grid of every seventh pixel, that each pixel's grey equals a given
 * function of the depth buffer value there. Pixels where nothing was drawn must be black. The two
 * tests differ only in the shader program and in the function that maps depth to the expected
 * grey.
 */
package opengl4.z11;

import static opengl4.Frames.capture;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import java.util.function.DoubleUnaryOperator;

import opengl4.Frames.Frame;
import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.z11.depthBufferShaderProgram.linearDepthBufferShaderProgram.LinearDepthBufferShaderProgram;
import opengl4.z11.depthBufferShaderProgram.nonLinearDepthBufferShaderProgram.NonLinearDepthBufferShaderProgram;

import org.junit.jupiter.api.Test;

/**
 * Every pixel that a cube covers is grey by the depth that the depth buffer holds there.
 */
class DepthBufferViewTest {

    /**
     * The camera's near and far planes; the linear program gets the same two values, so both sides
     * of the comparison use the same range.
     */
    private static final float NEAR = 10;
    private static final float FAR = 50;

    /**
     * greyOfDepth maps a depth buffer value in [0, 1) to a grey in [0, 1], which is scaled by 255
     * and compared with each channel to within 3.
     */
    private static void assertGreysFollowDepth(SimpleShaderProgram depthProgram, DoubleUnaryOperator greyOfDepth) {
        GLWindow window = GLView.open("Z11", new DepthBufferView(depthProgram, new UpdatableCamera(-30, 30, 45, 1, NEAR, FAR)));
        Frame frame = capture(window);

        int covered = 0;
        // Starting darkest at 1 and lightest at 0 lets the first covered pixel set both.
        double darkest = 1;
        double lightest = 0;
        for (int y = 0; y < frame.height; y += 7) {
            for (int x = 0; x < frame.width; x += 7) {
                float depth = frame.depth(x, y);
                int[] rgb = frame.rgb(x, y);
                // A depth of 1 means the depth buffer was left at its cleared value, so no cube
                // covers the pixel.
                double grey = depth < 1 ? greyOfDepth.applyAsDouble(depth) : 0;
                for (int channel = 0; channel < 3; ++channel) {
                    assertEquals(255 * grey, rgb[channel], 3, x + ", " + y);
                }
                if (depth < 1) {
                    ++covered;
                    darkest = Math.min(darkest, grey);
                    lightest = Math.max(lightest, grey);
                }
            }
        }
        // Four cubes at different depths.
        assertTrue(covered > 1000 && lightest - darkest > 0.1, covered + " " + darkest + " " + lightest);
        window.destroy();
    }

    @Test
    void linearGreysGoFromBlackAtTheNearPlaneToWhiteAtTheFarOne() {
        assertGreysFollowDepth(new LinearDepthBufferShaderProgram(NEAR, FAR), depth -> {
            // Turns the depth back into eye distance through NDC z = 2 * depth - 1: depth 0 gives
            // z = -1 and 2 * 10 * 50 / (60 + 40) = 10, the near plane, so grey 0; depth 1 gives z
            // = 1 and 1000 / (60 - 40) = 50, the far plane, so grey 1.
            double distance = 2 * NEAR * FAR / (FAR + NEAR - (2 * depth - 1) * (FAR - NEAR));
            return (distance - NEAR) / (FAR - NEAR);
        });
    }

    @Test
    void nonLinearGreysAreTheDepthBuffersValues() {
        assertGreysFollowDepth(new NonLinearDepthBufferShaderProgram(), depth -> depth);
    }
}
