/*
 * Shows the same three billboards from outside through a StillCamera and adds a CameraFrustum for
 * the camera passed in. The billboards still observe that passed camera, so their camera-position
 * uniform follows it, while the view-projection comes from the still camera.
 */
package opengl4.z4;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;
import opengl4.common.graphicsObject.CameraFrustum;
import opengl4.common.scene.Scene;

import org.joml.Vector3f;

public class ThirdPersonView extends GLView {

    private static Scene createScene(Camera camera){

        BillboardShaderProgram billboardShaderProgram = new BillboardShaderProgram("ThirdPersonViewBillboardShaderProgram");
        // The positions match the z4 FirstPersonView, so both views show the same layout.
        Billboard billboard0 = new Billboard(billboardShaderProgram,camera,new Vector3f(1f, 0f, 0f));
        Billboard billboard1 = new Billboard(billboardShaderProgram,camera,new Vector3f(-1f, 0.5f, -0.5f));
        Billboard billboard2 = new Billboard(billboardShaderProgram,camera,new Vector3f(-3f, 0f, 0f));

        CameraFrustum cameraFrustum = new CameraFrustum(camera);
        StillCamera stillCamera = new StillCamera();

        return new Scene(stillCamera, billboard0, billboard1, billboard2, cameraFrustum);
    }

    public ThirdPersonView(Camera camera) { super(createScene(camera)); }

    //render third person view
    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();
        // Set on every frame before delegating.
        gl.glEnable(GL4.GL_DEPTH_TEST);
        super.render(drawable);
    }
}
