/*
 * Shows the tetrahedron from outside. The scene is drawn through a new StillCamera, and a
 * CameraFrustum built from the rotating camera passed in sits beside the tetrahedron. Both objects
 * share one SimpleShaderProgram created for this scene.
 */
package opengl4.z3;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.camera.RotatingCamera;
import opengl4.common.camera.StillCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.common.graphicsObject.CameraFrustum;
import opengl4.common.graphicsObject.Tetrahedron;
import opengl4.common.scene.Scene;

public class ThirdPersonView extends GLView {

    private static Scene createScene(RotatingCamera rotatingCamera){
        SimpleShaderProgram simpleShaderProgram = new SimpleShaderProgram("ThirdPersonViewShaderProgram");
        Tetrahedron tetrahedron = new Tetrahedron(simpleShaderProgram, 1,1,1);
        CameraFrustum cameraFrustum = new CameraFrustum(simpleShaderProgram, rotatingCamera);
        // The scene renders through this camera, not the rotating one; the rotating camera only
        // feeds the frustum.
        Camera camera = new StillCamera();
        return new Scene(camera,tetrahedron, cameraFrustum);
    }

    public ThirdPersonView(RotatingCamera rotatingCamera) { super(createScene(rotatingCamera)); }

    //render third person view
    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();
        // Set on every frame before delegating to GLView.
        gl.glEnable(GL4.GL_DEPTH_TEST);
        super.render(drawable);
    }

    //reshape third person app
    @Override
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
    }
}
