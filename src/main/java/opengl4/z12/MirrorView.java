/*
 * Builds a planar-mirror demo from four cubes in front of a mirror in the z = 0 plane and a second
 * copy of the cubes reflected through that plane. A stencil composite holds the mirror, listed
 * before the mirrored group. The mirror increments the stencil where it covers, and the mirrored
 * group is then drawn only where the stencil is nonzero. The copy therefore shows only through the
 * mirror. Drags and the wheel steer the camera, with the previous mouse position shared between
 * press and drag events.
 */
package opengl4.z12;

import static com.jogamp.opengl.GL4bc.*;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glView.MouseGLView;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.common.graphicsObject.CompositeGraphicsObject;
import opengl4.common.graphicsObject.Cube;
import opengl4.common.scene.Scene;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class MirrorView extends MouseGLView {

	private static final float CUBE_LENGTH = 5.0f;
	/**
	 * 3 × 5 = 15 units between the mirror plane and each group's origin.
	 */
	private static final float DISTANCE_FROM_MIRROR = 3 * CUBE_LENGTH;

	private UpdatableCamera camera;
	private int previousMouseX;
	private int previousMouseY;

	private static CompositeGraphicsObject createCubeGroup(SimpleShaderProgram simpleShaderProgram) {
		// Cubes sit at (±5, 0, ±5), a 2 × 2 square around the group's origin.
		Matrix4f transform0 = new Matrix4f().translate(-CUBE_LENGTH, 0.0f, -CUBE_LENGTH);
		Matrix4f transform1 = new Matrix4f().translate(CUBE_LENGTH, 0.0f, -CUBE_LENGTH);
		Matrix4f transform2 = new Matrix4f().translate(CUBE_LENGTH, 0.0f, CUBE_LENGTH);
		Matrix4f transform3 = new Matrix4f().translate(-CUBE_LENGTH, 0.0f, CUBE_LENGTH);
		Cube cube0 = new Cube(simpleShaderProgram, transform0, CUBE_LENGTH);
		Cube cube1 = new Cube(simpleShaderProgram, transform1, CUBE_LENGTH);
		Cube cube2 = new Cube(simpleShaderProgram, transform2, CUBE_LENGTH);
		Cube cube3 = new Cube(simpleShaderProgram, transform3, CUBE_LENGTH);
		return new CompositeGraphicsObject(cube0, cube1, cube2, cube3);
	}

	private static Scene createScene(SimpleShaderProgram simpleShaderProgram, UpdatableCamera camera) {

		// real group
		CompositeGraphicsObject originalCubeGroup = createCubeGroup(simpleShaderProgram);

		// mirrored group
		CompositeGraphicsObject mirroredCubeGroup = createCubeGroup(simpleShaderProgram);

		// translate & mirrored
		originalCubeGroup.getTransform().translate(0.0f, 0.0f, DISTANCE_FROM_MIRROR);
		// The group is translated to z = -15 and then scaled by -1 in z. A local point at z = c
		// therefore lands at -15 - c, the reflection through z = 0 of the real group's 15 + c.
		mirroredCubeGroup.getTransform().translate(0.0f, 0.0f, -DISTANCE_FROM_MIRROR).scale(1.0f, 1.0f, -1.0f);

		// create mirror
		Mirror mirror = new Mirror(simpleShaderProgram, 4 * CUBE_LENGTH, 4 * CUBE_LENGTH);

		// composite of the mirror & cube
		StencilCompositeGraphicsObject stencilCompositeGraphicsObject = new StencilCompositeGraphicsObject(
			mirror,
			new MirroredCubesCompositeGraphicsObject(mirroredCubeGroup)
		);

		// return scene
		return new Scene(camera, originalCubeGroup, stencilCompositeGraphicsObject);
	}

	public MirrorView(SimpleShaderProgram simpleShaderProgram, UpdatableCamera camera) {
		super(createScene(simpleShaderProgram, camera), new Vector4f(1.0f, 1.0f, 1.0f, 1.0f));
		this.camera = camera;
	}

	@Override
	public void init(GLAutoDrawable drawable) {
		super.init(drawable);
	}

	@Override
	public void render(GLAutoDrawable drawable) {
		// activate depth testing
		GL4 gl = drawable.getGL().getGL4bc();
        gl.glEnable(GL_DEPTH_TEST);

		// set polygon rendering mode
		gl.glPolygonMode(GL_FRONT_AND_BACK, GL_FILL);

		// clear stencil value
		gl.glClearStencil(0x0);

		// The stencil buffer must be cleared to this value before the mirror draws; the mirror
		// increments rather than sets, so marks from earlier frames would otherwise remain.
		super.render(drawable);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		previousMouseX = event.getX();
		previousMouseY = event.getY();
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		// Same delta scheme as the depth view: horizontal motion goes to yRotate, vertical to
		// xRotate, and each drag is relative to the last event.
		int dx = event.getX() - previousMouseX;
		int dy = event.getY() - previousMouseY;
		previousMouseX = event.getX();
		previousMouseY = event.getY();
		camera.yRotate(dx);
		camera.xRotate(dy);
	}

	@Override
	public void mouseWheelMoved(MouseEvent event) {
		// Index 1 is NEWT's vertical wheel component.
		float dz = event.getRotation()[1];
		camera.move(dz);
	}

	public static void main(String[] args) {
		// One plain SimpleShaderProgram serves the mirror and all eight cubes.
		GLView.open("Z12", new MirrorView(new SimpleShaderProgram("MirrorViewShaderProgram"),
				new UpdatableCamera(-60, 35, 45, 1, 0.1f, 1000)));
	}

}
