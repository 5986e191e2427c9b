/*
 * Builds a scene with one instanced point grid viewed through the given camera, which is also the
 * grid's observing camera. Each frame it sets depth testing and filled polygons before the base
 * render.
 */
package opengl4.z6;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.glView.GLView;
import opengl4.common.scene.Scene;

public class FirstPersonView extends GLView {
    private static Scene createScene(Camera camera) {
        // One camera serves as both the scene camera and the observing camera, so both uniforms
        // come from it.
        GridFrame gridFrame= new GridFrame(camera);
        return new Scene(camera, gridFrame);
    }

    public FirstPersonView(Camera camera) {
        super(createScene(camera));
    }

    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();

        gl.glEnable(GL4.GL_DEPTH_TEST);
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_FILL);

        super.render(drawable);
    }
}
