/*
 * Shows the instanced grid from outside. A new StillCamera draws the scene, and a CameraFrustum
 * built from the observing camera is drawn beside the grid. Depth testing and fill mode are set
 * each frame before the base render.
 */
package opengl4.z6;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;
import opengl4.common.graphicsObject.CameraFrustum;
import opengl4.common.scene.Scene;

public class ThirdPersonView extends GLView {
    private static Scene createScene(Camera observingCamera) {
        // The observing camera feeds both the grid's inverse uniform and the frustum, but not the
        // scene camera.
        GridFrame gridFrame = new GridFrame(observingCamera);
        CameraFrustum cameraFrustum = new CameraFrustum(observingCamera);
        StillCamera stillCamera = new StillCamera();
        return new Scene(stillCamera, gridFrame, cameraFrustum);
    }

    public ThirdPersonView(Camera observingCamera) {
        super(createScene(observingCamera));
    }

    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();

        gl.glEnable(GL4.GL_DEPTH_TEST);
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_FILL);


        super.render(drawable);
    }
}
