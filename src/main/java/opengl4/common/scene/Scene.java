/*
 * Holds one camera and a fixed array of graphics objects, and passes the GL context to every
 * object in array order to initialize, render and destroy it. Each render calls update on the
 * camera once, then gives each object the camera and a new identity matrix as its parent
 * transform.
 */
package opengl4.common.scene;

import com.jogamp.opengl.GL4;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.AbstractGraphicsObject;

import org.joml.Matrix4f;

/**
 * A camera and the objects that it draws, in order.
 */
public class Scene {

    private final Camera camera;
    private final AbstractGraphicsObject[] graphicsObjects;

    public Scene(Camera camera, AbstractGraphicsObject... graphicsObjects) {
        this.camera = camera;
        this.graphicsObjects = graphicsObjects;
    }

    public void initialize(GL4 gl) {
        for (AbstractGraphicsObject graphicsObject : graphicsObjects) {
            graphicsObject.initialize(gl);
        }
    }

    /**
     * Updates the camera, then draws each object.
     */
    public void render(GL4 gl) {
        camera.update();
        for (AbstractGraphicsObject graphicsObject : graphicsObjects) {
            graphicsObject.render(gl, new Matrix4f(), camera);
        }
    }

    public void destroy(GL4 gl) {
        for (AbstractGraphicsObject graphicsObject : graphicsObjects) {
            graphicsObject.destroy(gl);
        }
    }
}
