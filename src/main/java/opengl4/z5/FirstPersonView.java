/*
 * Builds a scene viewed through the given camera, holding one grid object drawn either as lines or
 * as two triangles. Each frame it turns on depth testing and filled polygons, then hands off to
 * the shared view rendering.
 */
package opengl4.z5;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.Camera;
import opengl4.common.glView.GLView;
import opengl4.common.graphicsObject.GraphicsObject;
import opengl4.common.scene.Scene;

public class FirstPersonView extends GLView {
    private static Scene createScene(Camera camera, boolean useTriangles) {
        GraphicsObject graphicsObject;
        // The flag only picks the geometry. Both choices get the same camera, so the scene camera
        // here is also the camera the grid inverts.
        if (useTriangles) {
            graphicsObject = new GridFrameTriangles(camera);
        } else {
            graphicsObject = new GridFrameLines(camera);
        }
        return new Scene(camera, graphicsObject);
    }

    public FirstPersonView(Camera camera, boolean useTriangles) {
        super(createScene(camera, useTriangles));
    }

    @Override
    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();

        // Set on every frame before the base render, so each frame starts with depth testing on
        // and polygons filled, whatever state an earlier draw left.
        gl.glEnable(GL4.GL_DEPTH_TEST);
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_FILL);

        super.render(drawable);
    }
}
