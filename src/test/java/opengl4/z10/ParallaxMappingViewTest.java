package opengl4.z10;

import static opengl4.Frames.capture;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames.Frame;
import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.z10.parallaxMapping.ParallaxMappingShaderProgram;
import opengl4.z10.parallaxMapping.occlusion.ParallaxOcclusionMappingShaderProgram;
import opengl4.z10.parallaxMapping.simple.SimpleParallaxMappingShaderProgram;
import opengl4.z10.parallaxMapping.steep.SteepParallaxMappingShaderProgram;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/**
 * The placeholder maps are a plain diffuse colour, a flat normal map and a plain depth map, so
 * each point of the quad shows the diffuse colour lit by the light 5 units in front of its centre.
 */
class ParallaxMappingViewTest {

    /**
     * Diffuse colour per channel on the 0 to 255 scale; the expected value is capped at 255
     * because the lighting can exceed 1.
     */
    private static final float[] DIFFUSE = { 200, 120, 60 };

    private static void assertLit(ParallaxMappingShaderProgram parallaxMappingShaderProgram) {
        UpdatableCamera camera = new UpdatableCamera(-20, 30, 45, 1, 0.1f, 100);
        GLWindow window = GLView.open("Z10", new ParallaxMappingView(camera, parallaxMappingShaderProgram));
        Frame frame = capture(window);

        Vector3f light = new Vector3f(0, 0, 5);
        // Worked numbers: at the centre the light is straight above, so lighting is 1.1 and red is
        // 220. At (4, 4, 0) the direction is (-4, -4, 5)/7.55, so lighting is 0.76 and red is 152.
        for (Vector3f point : new Vector3f[] { new Vector3f(0, 0, 0), new Vector3f(4, 4, 0), new Vector3f(-4, -3, 0) }) {
            // A tenth of ambient light, and the diffuse light of the normal (0, 0, 1).
            float lighting = 0.1f + new Vector3f(light).sub(point).normalize().z;
            int[] rgb = frame.rgb(project(camera.getViewProjection(), point, frame));
            for (int i = 0; i < 3; ++i) {
                // Each channel may be 6 levels off.
                assertEquals(Math.min(DIFFUSE[i] * lighting, 255), rgb[i], 6, point + " channel " + i);
            }
        }
        window.destroy();
    }

    @Test
    void simpleParallaxMappingLightsTheQuad() {
        assertLit(new SimpleParallaxMappingShaderProgram());
    }

    @Test
    void steepParallaxMappingLightsTheQuad() {
        assertLit(new SteepParallaxMappingShaderProgram());
    }

    @Test
    void parallaxOcclusionMappingLightsTheQuad() {
        assertLit(new ParallaxOcclusionMappingShaderProgram());
    }
}
