package opengl4;

import com.jogamp.common.nio.Buffers;
import com.jogamp.newt.opengl.GLWindow;
import com.jogamp.opengl.GL;
import com.jogamp.opengl.GL2ES2;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.function.Predicate;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Reads what a lesson's window draws, and finds where a point of its scene lands there.
 */
public final class Frames {

    /**
     * An RGB frame, in window pixels with the origin at the bottom left, as GL reads them.
     */
    public static final class Frame {

        public final int width;
        public final int height;
        private final ByteBuffer pixels;
        private final FloatBuffer depths;

        Frame(int width, int height, ByteBuffer pixels, FloatBuffer depths) {
            this.width = width;
            this.height = height;
            this.pixels = pixels;
            this.depths = depths;
        }

        /**
         * The depth buffer's value at a pixel, 1 where nothing was drawn.
         */
        public float depth(int x, int y) {
            // Rows run from the bottom, one float each: for width 800, (10, 2) is index 1610. x
            // must lie in 0..width-1 and y in 0..height-1.
            return depths.get(y * width + x);
        }

        /**
         * The colour at a pixel, each channel 0 to 255.
         */
        public int[] rgb(int x, int y) {
            // 3 bytes per pixel with no row padding, because capture sets pack alignment 1.
            int i = 3 * (y * width + x);
            // & 0xff turns signed bytes into 0..255, e.g. byte -1 becomes 255.
            return new int[] { pixels.get(i) & 0xff, pixels.get(i + 1) & 0xff, pixels.get(i + 2) & 0xff };
        }

        /**
         * Whether a pixel within the given radius of (x, y) has a colour that passes the test.
         */
        public boolean anyNear(int x, int y, int radius, Predicate<int[]> test) {
            // A square clamped to the frame: radius 1 tests up to 9 pixels, and fewer at an edge.
            for (int j = Math.max(y - radius, 0); j <= Math.min(y + radius, height - 1); ++j) {
                for (int i = Math.max(x - radius, 0); i <= Math.min(x + radius, width - 1); ++i) {
                    if (test.test(rgb(i, j))) {
                        return true;
                    }
                }
            }
            return false;
        }

        public boolean anyNear(int[] pixel, int radius, Predicate<int[]> test) {
            return anyNear(pixel[0], pixel[1], radius, test);
        }

        /**
         * How many runs of pixels that pass the test a row holds from x0 to x1: how many lines
         * cross it there.
         */
        public int countRuns(int y, int x0, int x1, Predicate<int[]> test) {
            int runs = 0;
            boolean inRun = false;
            // Both ends are inclusive, in either order.
            for (int x = Math.min(x0, x1); x <= Math.max(x0, x1); ++x) {
                boolean passes = test.test(rgb(x, y));
                // A run starts where a passing pixel follows a failing one or begins the range.
                runs += passes && !inRun ? 1 : 0;
                inRun = passes;
            }
            return runs;
        }

        public int[] rgb(int[] pixel) {
            return rgb(pixel[0], pixel[1]);
        }
    }

    private Frames() {
    }

    /**
     * Stops the windows' animation: a camera that they share then changes only in a frame that
     * capture draws.
     */
    public static void pause(GLWindow... windows) {
        for (GLWindow window : windows) {
            window.getAnimator().pause();
        }
    }

    /**
     * Stops the window's animation, draws one more frame and reads its colours and depths.
     */
    public static Frame capture(GLWindow window) {
        // Pause first so the animator draws no frame between the size read and the capture.
        window.getAnimator().pause();
        int width = window.getSurfaceWidth();
        int height = window.getSurfaceHeight();
        // 3 bytes per pixel for GL_RGB.
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 3);
        FloatBuffer depths = Buffers.newDirectFloatBuffer(width * height);
        window.invoke(true, drawable -> {
            GL gl = drawable.getGL();
            // Without alignment 1, rows would be padded to 4 bytes: width 101 gives 303 bytes,
            // padded to 304, overrunning the buffer.
            gl.glPixelStorei(GL.GL_PACK_ALIGNMENT, 1);
            // Runs on the GL thread after the extra frame is drawn; invoke waits for it.
            gl.glReadPixels(0, 0, width, height, GL.GL_RGB, GL.GL_UNSIGNED_BYTE, pixels);
            gl.glReadPixels(0, 0, width, height, GL2ES2.GL_DEPTH_COMPONENT, GL.GL_FLOAT, depths);
            return true;
        });
        return new Frame(width, height, pixels, depths);
    }

    /**
     * The window pixel, origin at the bottom left, where a point of the scene lands.
     */
    public static int[] project(Matrix4f viewProjection, Vector3f point, Frame frame) {
        Vector3f ndc = viewProjection.transformProject(point, new Vector3f());
        // NDC -1..1 maps to 0..size: for width 800, ndc.x 0 gives 400. ndc.x 1 gives 800, one past
        // the last pixel.
        return new int[] { Math.round((ndc.x + 1) / 2 * frame.width), Math.round((ndc.y + 1) / 2 * frame.height) };
    }

    /**
     * Where the ray of a camera through a screen point (x and y in -1..1) meets the plane y = 0.
     */
    public static Vector3f groundPoint(Matrix4f viewProjection, float x, float y) {
        Matrix4f inverse = new Matrix4f(viewProjection).invert();
        // NDC z -1 is the near plane and 1 the far plane.
        Vector3f near = inverse.transformProject(x, y, -1, new Vector3f());
        Vector3f far = inverse.transformProject(x, y, 1, new Vector3f());
        // The fraction where y reaches 0: near.y 2 and far.y -6 give 0.25. A ray parallel to the
        // ground divides by zero.
        return near.lerp(far, near.y / (near.y - far.y));
    }

    /**
     * The index of the palette's colour nearest to the given one.
     */
    public static int nearest(int[] rgb, int[]... palette) {
        // Ties keep the earlier index; an empty palette gives 0.
        int nearest = 0;
        for (int i = 1; i < palette.length; ++i) {
            if (distance(rgb, palette[i]) < distance(rgb, palette[nearest])) {
                nearest = i;
            }
        }
        return nearest;
    }

    /**
     * Squared distance is enough for comparing and at most 3 × 255² = 195075, well within int.
     */
    private static int distance(int[] a, int[] b) {
        return (a[0] - b[0]) * (a[0] - b[0]) + (a[1] - b[1]) * (a[1] - b[1]) + (a[2] - b[2]) * (a[2] - b[2]);
    }

    public static boolean isBlack(int[] rgb) {
        return rgb[0] < 16 && rgb[1] < 16 && rgb[2] < 16;
    }

    public static boolean isGreen(int[] rgb) {
        return rgb[1] > 200 && rgb[0] < 60 && rgb[2] < 60;
    }

    public static boolean isWhite(int[] rgb) {
        return rgb[0] > 240 && rgb[1] > 240 && rgb[2] > 240;
    }
}
