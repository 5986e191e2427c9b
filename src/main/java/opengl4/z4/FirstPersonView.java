/*
 * Renders three billboards through the camera passed in. That camera is both their observing
 * camera and the scene camera, so the position uniform and the view-projection come from the same
 * camera.
 */
package opengl4.z4;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.glView.GLView;
import opengl4.common.scene.Scene;

import org.joml.Vector3f;

public class FirstPersonView extends GLView {

    private static Scene createScene(Camera camera){

        // One program instance is shared by all three billboards.
        BillboardShaderProgram billboardShaderProgram = new BillboardShaderProgram("FirstPersonViewBillboardShaderProgram");
        Billboard billboard0 = new Billboard(billboardShaderProgram,camera,new Vector3f(1f, 0f, 0f));
        Billboard billboard1 = new Billboard(billboardShaderProgram,camera,new Vector3f(-1f, 0.5f, -0.5f));
        Billboard billboard2 = new Billboard(billboardShaderProgram,camera,new Vector3f(-3f, 0f, 0f));

        return new Scene(camera,billboard0,billboard1,billboard2);
    }

    public FirstPersonView(Camera camera) { super(createScene(camera)); }

    //render first person view
    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();
        // Set on every frame before the scene is drawn.
        gl.glEnable(GL4.GL_DEPTH_TEST);
        super.render(drawable);
    }
}
