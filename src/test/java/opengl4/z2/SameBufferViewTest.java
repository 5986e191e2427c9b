package opengl4.z2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Starts the program as a user does and looks at the screen, which Xvfb leaves black but for its
 * window.
 */
class SameBufferViewTest {

    /**
     * Waits for the triangle: 400 pixels wide and high in its 800 pixel window (corners at -0.5
     * and 0.5), red at the bottom left, green at the bottom right and blue at the top.
     */
    static void assertTriangleOnScreen() throws Exception {
        Robot robot = new Robot();
        Rectangle bounds = null;
        BufferedImage screen = null;
        // Polls up to 40 times, half a second apart, which gives the window up to 20 seconds to
        // appear.
        for (int attempt = 0; attempt < 40 && bounds == null; ++attempt) {
            Thread.sleep(500);
            screen = robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize()));
            bounds = coloredBounds(screen);
        }
        assertTrue(bounds != null, "nothing drawn on the screen");
        // Allows 3 pixels of slack for edge rasterisation.
        assertEquals(400, bounds.width, 3);
        assertEquals(400, bounds.height, 3);
        // Samples 10 pixels in from each bottom corner and 3 up from the edge, or 8 down from the
        // apex, so the point stays inside the triangle.
        assertDominant(0, screen.getRGB(bounds.x + 10, bounds.y + bounds.height - 3));
        assertDominant(1, screen.getRGB(bounds.x + bounds.width - 10, bounds.y + bounds.height - 3));
        assertDominant(2, screen.getRGB(bounds.x + bounds.width / 2, bounds.y + 8));
    }

    private static Rectangle coloredBounds(BufferedImage screen) {
        Rectangle bounds = null;
        for (int y = 0; y < screen.getHeight(); ++y) {
            for (int x = 0; x < screen.getWidth(); ++x) {
                // The mask keeps each channel's top two bits, so a pixel counts only if some
                // channel is 64 or more; dimmer pixels are ignored.
                if ((screen.getRGB(x, y) & 0xc0c0c0) != 0) {
                    bounds = bounds == null ? new Rectangle(x, y, 1, 1) : bounds.union(new Rectangle(x, y, 1, 1));
                }
            }
        }
        // This is null when no pixel is coloured.
        return bounds;
    }

    /**
     * The channel (0 red, 1 green, 2 blue) is more than twice each other one.
     */
    private static void assertDominant(int channel, int argb) {
        // Unpacks the packed ARGB int and drops alpha.
        int[] rgb = { (argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff };
        for (int other = 0; other < 3; ++other) {
            if (other != channel) {
                assertTrue(rgb[channel] > 2 * rgb[other], "channel " + channel + " of " + java.util.Arrays.toString(rgb));
            }
        }
    }

    @Test
    void showsTheTriangle() throws Exception {
        SameBufferView.main(new String[0]);
        assertTriangleOnScreen();
    }
}
