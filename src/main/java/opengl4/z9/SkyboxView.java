/*
 * Shows a cube-mapped skybox with a reflective tetrahedron that the mouse orbits around. The
 * private constructor builds the scene and keeps the camera and both shader programs, so that
 * render and the mouse handlers can reach them. After the base class initializes, init loads the
 * six cube-map images. Each render binds that map to texture unit 0 and points both programs at
 * that unit before the base class draws. A press records the pointer, a drag turns the change into
 * rotations, and the wheel moves the camera.
 */
package opengl4.z9;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glView.MouseGLView;
import opengl4.common.scene.Scene;
import opengl4.common.texture.CubeMap;
import opengl4.z9.reflectiveShaderProgram.ReflectiveShaderProgram;
import opengl4.z9.skyboxShaderProgram.SkyboxShaderProgram;

public class SkyboxView extends MouseGLView {
  // We will need these few things to change the scene over time.
  private SkyboxShaderProgram skyboxShaderProgram;
  private ReflectiveShaderProgram reflectiveShaderProgram;
  private UpdatableCamera camera;

  // Used by mouse motions.
  private int previousMouseX;
  private int previousMouseY;
  
  // The texture
  private CubeMap cubeMap;

  /**
   * The objects get the same program instances the view keeps, so uniforms set in render reach the
   * programs they draw with.
   */
  private static Scene createScene(UpdatableCamera camera, SkyboxShaderProgram skyboxShaderProgram,
      ReflectiveShaderProgram reflectiveShaderProgram) {
    // First create the Graphics Objects
    Skybox skybox = new Skybox(skyboxShaderProgram);

    ReflectiveTetrahedron reflectiveTetrahedron = new ReflectiveTetrahedron(reflectiveShaderProgram, 10.0f, 10.0f, 10.0f);

    // Now create a Scene, with camera and list of objects
    // to render.
    return new Scene(camera, skybox, reflectiveTetrahedron);
  }

  private SkyboxView(UpdatableCamera camera, SkyboxShaderProgram skyboxShaderProgram,
      ReflectiveShaderProgram reflectiveShaderProgram) {
    super(createScene(camera, skyboxShaderProgram, reflectiveShaderProgram));

    this.skyboxShaderProgram = skyboxShaderProgram;
    this.reflectiveShaderProgram = reflectiveShaderProgram;
    this.camera = camera;
  }

  public SkyboxView() {
    this(new UpdatableCamera(-20, 30, 45, 1, 0.1f, 1000), new SkyboxShaderProgram(),
        new ReflectiveShaderProgram());
  }

  @Override
  public void init(GLAutoDrawable drawable) {
    super.init(drawable);
    GL4 gl = drawable.getGL().getGL4bc();
    
    gl.glEnable(GL4.GL_TEXTURE_CUBE_MAP);

    // Created here because it needs a live GL context; render uses it, so it must not run before
    // init.
    cubeMap = new CubeMap(gl, SkyboxView.class, "skybox/right.png", "skybox/left.png",
        "skybox/top.png",
        "skybox/bottom.png", "skybox/front.png", "skybox/back.png");
   }

  @Override
  public void render(GLAutoDrawable drawable) {
    GL4 gl = drawable.getGL().getGL4bc();
    
    // Enable depth testing
    gl.glEnable(GL4.GL_DEPTH_TEST);
    
    // Fill the polygons
    gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_FILL);
  
    // Bind the Cube Map
    cubeMap.bind(gl, 0);
    // Unit 0 must match the unit passed to bind above.
    skyboxShaderProgram.setSkybox(gl, 0);
    reflectiveShaderProgram.setSkybox(gl, 0);

    super.render(drawable);
  }
  
  // Handling mouse
  // ----------------------------------------------------------------------------------
  @Override
  public void mousePressed(MouseEvent event) {
    previousMouseX = event.getX();
    previousMouseY = event.getY();

  }

  @Override
  public void mouseDragged(MouseEvent event) {

    // A press at (100, 50) and a drag to (110, 45) give yRotate(10) and xRotate(-5). Storing the
    // new position makes the next event measure only its own motion.
    int xMotion = event.getX() - previousMouseX;
    int yMotion = event.getY() - previousMouseY;
    previousMouseX = event.getX();
    previousMouseY = event.getY();

    camera.yRotate(xMotion);
    camera.xRotate(yMotion);
  }
  
  @Override
  public void mouseWheelMoved(MouseEvent event) {
    // Element 1 is the vertical wheel axis.
    float zChange = event.getRotation()[1];
    
    camera.move(zChange);    
  }

  public static void main(String[] args) {
    GLView.open("Z9", new SkyboxView());
  }
}
