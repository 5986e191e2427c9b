/*
 * A composite that, before drawing its children, sets the stencil test to pass only where the
 * stored value is not zero and to keep the buffer unchanged. Its children therefore appear only
 * inside the area a mirror drawn earlier has marked. It relies on an enclosing
 * StencilCompositeGraphicsObject having enabled the stencil test; without that, these settings
 * have no effect.
 */
package opengl4.z12;

import static com.jogamp.opengl.GL4bc.*;

import com.jogamp.opengl.GL4;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.AbstractGraphicsObject;
import opengl4.common.graphicsObject.CompositeGraphicsObject;

import org.joml.Matrix4f;

public class MirroredCubesCompositeGraphicsObject extends CompositeGraphicsObject {

	public MirroredCubesCompositeGraphicsObject(Matrix4f transform, AbstractGraphicsObject... abstractGraphicsObjects) {
		super(transform, abstractGraphicsObjects);
	}

	public MirroredCubesCompositeGraphicsObject(AbstractGraphicsObject... abstractGraphicsObjects) {
		super(new Matrix4f(), abstractGraphicsObjects);
	}

    @Override
	public void renderImplementation(GL4 gl, Matrix4f parentTransform, Camera camera) {
		gl.glStencilFunc(GL_NOTEQUAL, 0, 0xffffffff);	// render only fragments with stencil value != 0, in other words when actually mirror was drawn
		// KEEP on all three outcomes keeps the mirrored cubes from changing the mirror's marks.
		gl.glStencilOp(GL_KEEP, GL_KEEP, GL_KEEP);
		super.renderImplementation(gl, parentTransform, camera);
	}

}
