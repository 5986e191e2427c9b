/*
 * Shows the chosen grid from outside. The scene is drawn by a StillCamera and also holds a
 * CameraFrustum built from the observing camera. The grid still takes its inverse matrix from the
 * observing camera, while its view-projection comes from the still camera.
 */
package opengl4.z5;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;
import opengl4.common.graphicsObject.CameraFrustum;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.common.scene.Scene;

public class ThirdPersonView extends GLView {
    /**
     * observingCamera goes to both the grid and the frustum but is never the scene camera.
     */
    private static Scene createScene(Camera observingCamera, boolean triangles) {
        GraphicsObject graphicsObject;
        if (triangles) {
            graphicsObject = new GridFrameTriangles(observingCamera);
        } else {
            graphicsObject = new GridFrameLines(observingCamera);
        }
        CameraFrustum cameraFrustum = new CameraFrustum(observingCamera);
        // A new still camera supplies the view-projection for every object in this scene.
        StillCamera stillCamera = new StillCamera();
        return new Scene(stillCamera, graphicsObject, cameraFrustum);
    }

    public ThirdPersonView(Camera observingCamera, boolean triangles) {
        super(createScene(observingCamera, triangles));
    }

    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();

        // Set each frame, because the triangle grid switches polygon mode during its own draw.
        gl.glEnable(GL4.GL_DEPTH_TEST);
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_FILL);


        super.render(drawable);
    }
}
