package opengl4.z9;

import static opengl4.Frames.capture;
import static opengl4.Frames.nearest;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames.Frame;
import opengl4.common.glView.GLView;

import org.junit.jupiter.api.Test;

class SkyboxViewTest {

    /**
     * The placeholder faces' colours: right, left, top, bottom, front (+z) and back (-z).
     */
    private static final int[][] FACES = {
        { 255, 0, 0 }, { 0, 255, 0 }, { 0, 0, 255 }, { 255, 255, 0 }, { 255, 0, 255 }, { 0, 255, 255 }
    };

    @Test
    void theSkySurroundsATetrahedronThatReflectsIt() {
        GLWindow window = GLView.open("Z9", new SkyboxView());
        Frame frame = capture(window);

        // The camera stands at +z, tilted 30 degrees down: above the middle it looks towards -z,
        // below towards -y.
        assertEquals(5, nearest(frame.rgb(frame.width / 2, frame.height - 5), FACES));
        assertEquals(3, nearest(frame.rgb(frame.width / 2, 5), FACES));
        // In the middle, the tetrahedron's front face sends the view ray back towards +z.
        assertEquals(4, nearest(frame.rgb(frame.width / 2, frame.height / 2), FACES));

        window.destroy();
    }
}
