/*
 * Opens a wireframe view of the height-mapped grid that the mouse steers: dragging rotates the
 * camera and the wheel moves it. init loads the height map texture, render hands it to the shader
 * before the scene draws, and dispose frees it after the scene. The camera and shader program are
 * shared with the mesh in the scene.
 */
package opengl4.z17;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glView.MouseGLView;
import opengl4.common.scene.Scene;
import opengl4.common.texture.Texture;
import opengl4.z17.heightMapShaderProgram.HeightMapShaderProgram;

public class MeshView extends MouseGLView {

	private UpdatableCamera camera;
	private Texture heightMap;
	private HeightMapShaderProgram heightMapShaderProgram;
	
	private int previousMouseX;
	private int previousMouseY;
	
	/**
	 * Static because it runs inside the super(...) argument, before instance fields exist; the 300
	 * by 300 grid has 90,601 vertices and 360,000 indices.
	 */
	private static Scene createScene(UpdatableCamera camera,
			HeightMapShaderProgram heightMapShaderProgram) {
		
		HorizontalMesh mesh = new HorizontalMesh(heightMapShaderProgram, 100, 100, 300, 300);
		
		return new Scene(camera, mesh);
		 
	}
	
	public MeshView(UpdatableCamera camera, HeightMapShaderProgram heightMapShaderProgram) {

		super(createScene(camera, heightMapShaderProgram));
		this.camera = camera;
		this.heightMapShaderProgram = heightMapShaderProgram;
		
	}
	
	public MeshView(UpdatableCamera camera) {

		this(camera, new HeightMapShaderProgram());
		
	}
	
	@Override
	public void init(GLAutoDrawable drawable) {
		
		super.init(drawable);
		
		GL4 gl = drawable.getGL().getGL4bc();
		
		heightMap = new Texture(gl, MeshView.class, "textures/iceland.png", true);
		
		gl.glEnable(GL4.GL_DEPTH_TEST);
		// Line mode draws only polygon edges, which gives the wireframe.
		gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_LINE);
		
	}
	
	@Override
	public void render(GLAutoDrawable drawable) {
		
		GL4 gl = drawable.getGL().getGL4bc();
		
		// Unit 0 is made active and the texture is bound there before the shader is told to sample
		// unit 0, all before super.render draws the scene.
		gl.glActiveTexture(GL4.GL_TEXTURE0);
		heightMap.bind(gl, 0);
		heightMapShaderProgram.setHeightMap(gl, 0);
		
		super.render(drawable);
		
	}
	
	@Override
	public void dispose(GLAutoDrawable drawable) {
		
		super.dispose(drawable);
		GL4 gl = drawable.getGL().getGL4bc();
		heightMap.destroy(gl);
		
	}
	
	@Override
	public void mousePressed(MouseEvent event) {
		
		previousMouseX = event.getX();
		previousMouseY = event.getY();
		
	}
	
	@Override
	public void mouseDragged(MouseEvent event) {
		
		// Deltas are taken from the previous event, not from the press, so pressing at (100, 50)
		// and dragging to (110, 45) turns the camera by 10 about y and -5 about x.
		int dx = event.getX() - previousMouseX;
		int dy = event.getY() - previousMouseY;
		
		previousMouseX = event.getX();
		previousMouseY = event.getY();
		
		camera.yRotate(dx);
		camera.xRotate(dy);
		
	}
	
	@Override
	public void mouseWheelMoved(MouseEvent event) {
		
		// Index 1 of the NEWT rotation array is the vertical wheel axis.
		float dz = event.getRotation()[1];
		camera.move(dz);
		
	}

	public static void main(String[] args) {
		GLView.open("Z17", new MeshView(new UpdatableCamera(-200, 40, 45, 1, 0.1f, 1000)));
	}
	
}
