/*
 * Renders a single tetrahedron through the camera passed in, with depth testing enabled before
 * each frame.
 */
package opengl4.z3;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.glView.GLView;
import opengl4.common.graphicsObject.Tetrahedron;
import opengl4.common.scene.Scene;

public class FirstPersonView extends GLView {

    private static Scene createScene(Camera camera){
        Tetrahedron tetrahedron = new Tetrahedron(1,1,1);
        return new Scene(camera,tetrahedron);
    }

    /**
     * The scene is built in a static method because it is needed inside the super call.
     */
    public FirstPersonView(Camera camera) { super(createScene(camera)); }

    //render first person view
    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();
        // Enabled on every frame, before the base render draws the scene.
        gl.glEnable(GL4.GL_DEPTH_TEST);
        super.render(drawable);
    }

    //reshape first person app
    @Override
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
    }
}
