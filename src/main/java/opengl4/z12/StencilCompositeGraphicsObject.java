/*
 * A composite that enables stencil testing with an all-ones write mask around the rendering of its
 * children, then disables the test so later objects draw unmasked. Its children set their own
 * stencil function and operation, as the mirror and the mirrored cubes do, so their order decides
 * which one marks and which one is masked.
 */
package opengl4.z12;

import static com.jogamp.opengl.GL4bc.*;

import com.jogamp.opengl.GL4;

import opengl4.common.camera.Camera;
import opengl4.common.graphicsObject.AbstractGraphicsObject;
import opengl4.common.graphicsObject.CompositeGraphicsObject;

import org.joml.Matrix4f;

public class StencilCompositeGraphicsObject extends CompositeGraphicsObject {

    public StencilCompositeGraphicsObject(Matrix4f transform, AbstractGraphicsObject... graphicsObjects) {
        super(transform, graphicsObjects);
    }

    public StencilCompositeGraphicsObject(AbstractGraphicsObject... graphicsObjects) {
        super(new Matrix4f(), graphicsObjects);
    }

	@Override
	public void renderImplementation(GL4 gl, Matrix4f parentTransform, Camera camera) {
		gl.glEnable(GL_STENCIL_TEST);
		gl.glStencilMask(0xffffffff);	// enable write to stencil buffer
		super.renderImplementation(gl, parentTransform, camera);
		// Only the test is turned off; the write mask stays all ones after this call.
		gl.glDisable(GL_STENCIL_TEST);
	}

}
