/*
 * Shows one quad through the parallax mapping program chosen in main. init loads three textures
 * after the superclass has set up, then enables depth testing. Each render activates the program,
 * writes the light, the depth scale and the sampler units, and binds each texture to its unit
 * before the superclass draws. Press and drag share the last pointer position, and drags and wheel
 * turns change the camera that the scene updates each frame.
 */
package opengl4.z10;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glView.MouseGLView;
import opengl4.common.scene.Scene;
import opengl4.common.texture.Texture;
import opengl4.z10.parallaxMapping.ParallaxMappingShaderProgram;
import opengl4.z10.parallaxMapping.occlusion.ParallaxOcclusionMappingShaderProgram;
import opengl4.z10.parallaxMapping.simple.SimpleParallaxMappingShaderProgram;
import opengl4.z10.parallaxMapping.steep.SteepParallaxMappingShaderProgram;

import org.joml.Vector3f;

/**
 * A lit quad drawn with one of the parallax mapping programs, the light just in front of its
 * centre. Dragging rotates the camera and the wheel moves it.
 */
public class ParallaxMappingView extends MouseGLView {

	private UpdatableCamera camera;
	private ParallaxMappingShaderProgram parallaxMappingShaderProgram;
	private Texture diffuseMap;
	private Texture normalMap;
	private Texture depthMap;

	private int previousMouseX;
	private int previousMouseY;

	public ParallaxMappingView(UpdatableCamera camera, ParallaxMappingShaderProgram parallaxMappingShaderProgram) {
		super(new Scene(camera, new Quad(parallaxMappingShaderProgram, 10.0f)));
		this.camera = camera;
		this.parallaxMappingShaderProgram = parallaxMappingShaderProgram;
	}

	@Override
	public void init(GLAutoDrawable drawable) {
		super.init(drawable);
		GL4 gl = drawable.getGL().getGL4bc();
		// Textures need the live GL context, so they are made here rather than in the constructor,
		// and render must not run before init.
		diffuseMap = new Texture(gl, ParallaxMappingView.class, "textures/diffuse.png", false);
		normalMap = new Texture(gl, ParallaxMappingView.class, "textures/normal.png", false);
		depthMap = new Texture(gl, ParallaxMappingView.class, "textures/depth.png", false);
		gl.glEnable(GL4.GL_DEPTH_TEST);
	}

	@Override
	public void render(GLAutoDrawable drawable) {
		GL4 gl = drawable.getGL().getGL4bc();

		// The program's own setters write to the program in use.
		parallaxMappingShaderProgram.activate(gl);
		parallaxMappingShaderProgram.setLightPosition(gl, new Vector3f(0.0f, 0.0f, 5.0f));
		parallaxMappingShaderProgram.setDepthScale(gl, 0.1f);
		// Each sampler gets a unit number, not a texture name, and these numbers must match the
		// bind calls below: diffuse 0, normal 1, depth 2.
		parallaxMappingShaderProgram.setDiffuseMap(gl, 0);
		parallaxMappingShaderProgram.setNormalMap(gl, 1);
		parallaxMappingShaderProgram.setDepthMap(gl, 2);
		diffuseMap.bind(gl, 0);
		normalMap.bind(gl, 1);
		depthMap.bind(gl, 2);

		super.render(drawable);
	}

	@Override
	public void dispose(GLAutoDrawable drawable) {
		super.dispose(drawable);
		GL4 gl = drawable.getGL().getGL4bc();
		diffuseMap.destroy(gl);
		normalMap.destroy(gl);
		depthMap.destroy(gl);
	}

	@Override
	public void mousePressed(MouseEvent event) {
		// Recording the press point makes the first drag's delta start from where the button went
		// down, not from where an earlier drag ended.
		previousMouseX = event.getX();
		previousMouseY = event.getY();
	}

	@Override
	public void mouseDragged(MouseEvent event) {
		int dx = event.getX() - previousMouseX;
		int dy = event.getY() - previousMouseY;
		previousMouseX = event.getX();
		previousMouseY = event.getY();
		// A drag from (100, 100) to (190, 100) gives dx = 90 and dy = 0, so only the turn about y
		// changes.
		camera.yRotate(dx);
		camera.xRotate(dy);
	}

	@Override
	public void mouseWheelMoved(MouseEvent event) {
		camera.move(event.getRotation()[1]);
	}

	/**
	 * Starts with the program named by the argument: simple (the default), steep or occlusion.
	 */
	public static void main(String[] args) {
		// Any other argument, or none, selects the simple program.
		String kind = args.length > 0 ? args[0] : "simple";
		ParallaxMappingShaderProgram parallaxMappingShaderProgram;
		if (kind.equals("steep")) {
			parallaxMappingShaderProgram = new SteepParallaxMappingShaderProgram();
		} else if (kind.equals("occlusion")) {
			parallaxMappingShaderProgram = new ParallaxOcclusionMappingShaderProgram();
		} else {
			parallaxMappingShaderProgram = new SimpleParallaxMappingShaderProgram();
		}
		GLView.open("Z10 " + kind, new ParallaxMappingView(new UpdatableCamera(-20, 30, 45, 1, 0.1f, 100), parallaxMappingShaderProgram));
	}
}
