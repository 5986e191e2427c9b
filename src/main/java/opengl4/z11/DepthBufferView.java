/*
 * Shows four cubes, offset by (±5, ±5, 0), drawn with whatever shader program the caller passes.
 * Depth testing and filled polygons are set before every frame. Dragging the mouse turns the
 * camera by the pixel deltas since the previous press or drag event, and the wheel's vertical
 * rotation is passed to camera.move. The previous mouse position is state shared between
 * mousePressed and mouseDragged. A press must therefore come before the first drag, or the first
 * delta is measured from a stale position.
 */
package opengl4.z11;

import static com.jogamp.opengl.GL4bc.*;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glView.MouseGLView;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.common.graphicsObject.Cube;
import opengl4.common.scene.Scene;
import opengl4.z11.depthBufferShaderProgram.linearDepthBufferShaderProgram.LinearDepthBufferShaderProgram;
import opengl4.z11.depthBufferShaderProgram.nonLinearDepthBufferShaderProgram.NonLinearDepthBufferShaderProgram;

import org.joml.Matrix4f;

public class DepthBufferView extends MouseGLView {

	private UpdatableCamera camera;
	private int previousMouseX;
	private int previousMouseY;

	private static Scene createScene(SimpleShaderProgram simpleShaderProgram, UpdatableCamera camera) {
		Matrix4f transform0 = new Matrix4f().translate(-5.0f, -5.0f, 0.0f);
		Matrix4f transform1 = new Matrix4f().translate(5.0f, -5.0f, 0.0f);
		Matrix4f transform2 = new Matrix4f().translate(5.0f, 5.0f, 0.0f);
		Matrix4f transform3 = new Matrix4f().translate(-5.0f, 5.0f, 0.0f);
		Cube cube0 = new Cube(simpleShaderProgram, transform0, 5.0f);
		Cube cube1 = new Cube(simpleShaderProgram, transform1, 5.0f);
		Cube cube2 = new Cube(simpleShaderProgram, transform2, 5.0f);
		Cube cube3 = new Cube(simpleShaderProgram, transform3, 5.0f);
		return new Scene(camera, cube0, cube1, cube2, cube3);
	}

	public DepthBufferView(SimpleShaderProgram simpleShaderProgram, UpdatableCamera camera) {
		// The scene is built in a static helper because it must exist before the superclass
		// constructor runs; the camera field, the same object the scene holds, is assigned
		// afterwards.
		super(createScene(simpleShaderProgram, camera));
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
        // Set on each frame before super.render draws, so earlier state cannot leave depth testing
        // off or polygons in line mode.
        gl.glEnable(GL_DEPTH_TEST);

		// set polygon rendering mode
		gl.glPolygonMode(GL_FRONT_AND_BACK, GL_FILL);

		super.render(drawable);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		previousMouseX = event.getX();
		previousMouseY = event.getY();
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		// Example: press at x = 100, then drag to x = 104 gives dx = 4, passed to yRotate;
		// vertical motion goes to xRotate. The previous position is updated so the next drag is
		// relative to this one.
		int dx = event.getX() - previousMouseX;
		int dy = event.getY() - previousMouseY;
		previousMouseX = event.getX();
		previousMouseY = event.getY();
		camera.yRotate(dx);
		camera.xRotate(dy);
	}

	@Override
	public void mouseWheelMoved(MouseEvent event) {
		// Index 1 is NEWT's vertical wheel component; horizontal and z rotation are ignored.
		float dz = event.getRotation()[1];
		camera.move(dz);
	}

	/**
	 * Opens one window whose greys are linear in depth and one with the depth buffer's values,
	 * each with its own program and camera, the cameras' near and far planes the linear program's.
	 */
	public static void main(String[] args) {
		float zNear = 10.0f;
		float zFar = 50.0f;
		GLView.open("Z11 linear depth", new DepthBufferView(new LinearDepthBufferShaderProgram(zNear, zFar),
				new UpdatableCamera(-30, 30, 45, 1, zNear, zFar)));
		// Each window gets its own camera instance, so dragging in one does not turn the other.
		GLView.open("Z11 non-linear depth", new DepthBufferView(new NonLinearDepthBufferShaderProgram(),
				new UpdatableCamera(-30, 30, 45, 1, zNear, zFar)));
	}

}
