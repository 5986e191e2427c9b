/*
 * Groups objects under one transform. The inherited render multiplies the parent's transform by
 * this group's, and renderImplementation passes that product to each child as its parent
 * transform, so each child's own transform applies inside the group's. initialize and destroy pass
 * to every child in array order; children that share a shader program rely on its second
 * initialize or destroy doing nothing.
 */
package opengl4.common.graphicsObject;

import com.jogamp.opengl.GL4;

import opengl4.common.camera.Camera;

import org.joml.Matrix4f;

/**
 * A group of objects drawn under one transform.
 */
public class CompositeGraphicsObject extends AbstractGraphicsObject {

    private final AbstractGraphicsObject[] graphicsObjects;

    public CompositeGraphicsObject(Matrix4f transform, AbstractGraphicsObject... graphicsObjects) {
        super(transform);
        this.graphicsObjects = graphicsObjects;
    }

    public CompositeGraphicsObject(AbstractGraphicsObject... graphicsObjects) {
        this(new Matrix4f(), graphicsObjects);
    }

    @Override
    public void initialize(GL4 gl) {
        for (AbstractGraphicsObject graphicsObject : graphicsObjects) {
            graphicsObject.initialize(gl);
        }
    }

    @Override
    public void renderImplementation(GL4 gl, Matrix4f parentTransform, Camera camera) {
        for (AbstractGraphicsObject graphicsObject : graphicsObjects) {
            graphicsObject.render(gl, parentTransform, camera);
        }
    }

    @Override
    public void destroy(GL4 gl) {
        for (AbstractGraphicsObject graphicsObject : graphicsObjects) {
            graphicsObject.destroy(gl);
        }
    }
}
