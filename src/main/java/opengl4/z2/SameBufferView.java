package opengl4.z2;

import com.jogamp.common.nio.Buffers;
import com.jogamp.newt.event.WindowAdapter;
import com.jogamp.newt.event.WindowEvent;
import com.jogamp.newt.opengl.GLWindow;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.FPSAnimator;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import opengl4.Utilities;
import opengl4.common.glsl.ShaderProgram;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.VertexShader;

//-----------------------------------------------------------------------------

/**
 * View to draw a simple triangle with colors in the same buffer.
 */

public class SameBufferView implements GLEventListener {

  /**
   * Frames-per-second.
   */

  private static final int FRAMES_PER_SECOND = 60;

  /**
   * Window width (in pixels).
   */

  private static final int WINDOW_WIDTH = 800;

  /**
   * Window height (in pixels).
   */

  private static final int WINDOW_HEIGHT = 800;

  /**
   * Window title.
   */

  private static final String TITLE = "Z2";

  /**
   * Vertex Array Object ID.
   */

  private int vertexArrayObjectId;

  /**
   * Vertex Buffer Object ID.
   */

  private int vertexBufferObjectId;

  /**
   * Shader program to use.
   */

  private ShaderProgram shaderProgram;

  //---------------------------------------------------------------------------

  /**
   * Initializes the unique graphics window with OpenGL/NEWT context.
   */

  public SameBufferView() {

    // The profile details are printed to help identify the GL implementation in use.
    GLProfile glProfile = GLProfile.getDefault();
    System.out.println(glProfile.getGLImplBaseClassName());
    System.out.println(glProfile.getImplName());
    System.out.println(glProfile.getName());
    System.out.println(glProfile.hasGLSL());

    GLCapabilities glCapabilities = new GLCapabilities(glProfile);
    // This requests 8 alpha bits and a 24-bit depth buffer.
    glCapabilities.setAlphaBits(8);
    glCapabilities.setDepthBits(24);
    System.out.println(glCapabilities);

    GLWindow window = GLWindow.create(glCapabilities);
    // The animator drives display at 60 frames per second. The third argument asks for fixed-rate
    // scheduling.
    final FPSAnimator fpsAnimator = new FPSAnimator(window, FRAMES_PER_SECOND, true);

    // Set callbacks
    window.addGLEventListener(this);

    window.addWindowListener(new WindowAdapter() {

        public void windowDestroyed(WindowEvent e) {
            // stop() waits for the animation thread to end, so it runs on its own thread instead
            // of inside the window callback.
            new FPSAnimatorStopper(fpsAnimator).start();
        }
    });

    window.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
    window.setTitle(TITLE);
    window.setVisible(true);

    // The animator starts last, after the listener is attached and the window is visible.
    fpsAnimator.start();
  }

  //---------------------------------------------------------------------------

  /**
   * Stops the animator on a separate thread.
   */

  private static class FPSAnimatorStopper extends Thread {

    private final FPSAnimator fpsAnimator;

    public FPSAnimatorStopper(FPSAnimator fpsAnimator) {

      this.fpsAnimator = fpsAnimator;
    }

    @Override
    public void run() {

      // This guard makes a stopper created without an animator do nothing.
      if (fpsAnimator != null) {
        fpsAnimator.stop();
      }
    }
  }

  //---------------------------------------------------------------------------

  /**
   * OpenGL initialization: create arrays and buffers, and load the shaders.
   *
   * @param drawable
   *   the object to initialize.
   */

  @Override
  public void init(GLAutoDrawable drawable) {

    GL4 gl = drawable.getGL().getGL4bc();
    // The clear color is black with zero alpha.
    gl.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

    IntBuffer intBuffer = IntBuffer.allocate(1);

    // Initialize the Vertex Array Object.

    gl.glGenVertexArrays(1, intBuffer);
    vertexArrayObjectId = intBuffer.get(0);

    // The VAO is bound first so both attribute setups below are recorded in it.
    gl.glBindVertexArray(vertexArrayObjectId);

    // Create the vertex buffer, located in CPU memory at first.
    // [pos1X pos1Y pos1Z r1 g1 b1 pos2X pos2Y pos2Z r2 g2 b2 ...]

    float[] vertexData =
        new float[] {
          // vertices
          -0.5f, -0.5f, 0.0f, // position
           1.0f,  0.0f, 0.0f, // color
           0.5f, -0.5f, 0.0f,
           0.0f,  1.0f, 0.0f,
           0.0f,  0.5f, 0.0f,
           0.0f,  0.0f, 1.0f
    };

    // Load the vertex data into the vertex buffer, copying from CPU memory.

    FloatBuffer vertexDataBuffer = Buffers.newDirectFloatBuffer(vertexData);

    // The buffer is rewound so the next generated name lands in slot 0 again.
    intBuffer.rewind();
    gl.glGenBuffers(1, intBuffer);
    vertexBufferObjectId = intBuffer.get(0);

    gl.glBindBuffer(GL4.GL_ARRAY_BUFFER, vertexBufferObjectId);

    // Param 1: the target type of the buffer;
    // Param 2: size in bytes of the buffer object's new data store;
    // Param 3: pointer to the data in client memory;
    // Param 4: usage for the data store.

    gl.glBufferData(GL4.GL_ARRAY_BUFFER, vertexData.length * Float.BYTES, vertexDataBuffer, GL4.GL_STATIC_DRAW);

    // Vertex position attribute at location 0 in vertex buffer (0 offset).

    // Param 1: attribute location in the shader
    // Param 2: number of components per vertex attribute
    // Param 3: data type of each component in the array
    // Param 4: specify if fixed-point data values should be normalized
    // Param 5: stride, offset in bytes between consecutive generic vertex attributes
    // Param 6: pointer to the first component of the first generic vertex attribute in the array

    gl.glVertexAttribPointer(0, 3, GL4.GL_FLOAT, false, 24, 0);
    // The stride is 24 bytes, six floats of 4 bytes, which moves from one vertex to the next
    // across the interleaved data.
    gl.glEnableVertexAttribArray(0);

    // Vertex color attribute at location 1 in vertex buffer (12 bytes after the position).

    gl.glVertexAttribPointer(1, 3, GL4.GL_FLOAT, false, 24, 12);
    // The color offset of 12 bytes skips the three position floats. If the layout changes, the
    // stride and both offsets must change with it.
    gl.glEnableVertexAttribArray(1);

    // Create and compile vertex and fragment shaders.

    String vertexShaderSource = Utilities.readFile(SameBufferView.class, "vertexShader.glsl");
    String fragmentShaderSource = Utilities.readFile(SameBufferView.class, "fragmentShader.glsl");

    shaderProgram = new ShaderProgram(
      "ColoredTriangleShaderProgram",
      new VertexShader("ColoredTriangleShaderProgram.vertexShader", vertexShaderSource),
      new FragmentShader("ColoredTriangleShaderProgram.fragmentShader", fragmentShaderSource));
      
    // The program is built only here, because compiling needs the current GL context given to
    // init.
    shaderProgram.initialize(gl);
  }

  /**
   * Destructor: release the renderer resources.
   *
   * @param drawable
   *   the object to destroy.
   */

  @Override
  public void dispose(GLAutoDrawable drawable) {

    GL4 gl = drawable.getGL().getGL4bc();

    // The shader program and GL objects are released while the context is still current in
    // dispose.
    shaderProgram.destroy(gl);

    // Delete the buffers.

    IntBuffer intBuffer = IntBuffer.allocate(1);
    // A single slot is enough because one name is deleted per call. The slot is rewound and
    // overwritten with the VAO name below.
    intBuffer.put(vertexBufferObjectId);

    intBuffer.rewind();
    gl.glDeleteBuffers(1, intBuffer);

    // Delete the Vertex Array Object.

    intBuffer.rewind();
    intBuffer.put(vertexArrayObjectId);

    intBuffer.rewind();
    gl.glDeleteVertexArrays(1, intBuffer);
  }

  /**
   * Clean and draw the specified 3D object.
   *
   * @param drawable
   *   the GLAutoDrawable object to draw.
   */

  @Override
  public void display(GLAutoDrawable drawable) {

    GL4 gl = drawable.getGL().getGL4bc();

    // The program is activated every frame before drawing.
    shaderProgram.activate(gl);

    gl.glClear(GL4.GL_COLOR_BUFFER_BIT | GL4.GL_DEPTH_BUFFER_BIT | GL4.GL_STENCIL_BUFFER_BIT);
    // This draws three vertices from index 0, the three interleaved in the 18-float array, as one
    // triangle.
    gl.glDrawArrays(GL4.GL_TRIANGLES, 0, 3);
  }

  /**
   * Screen resize: nothing for now!
   */

  @Override
  public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {}

  //---------------------------------------------------------------------------

  /**
   * Application entry point.
   *
   * @param args
   *   Array of parameters passed to the application via the command line.
   */

  public static void main(String[] args) { new SameBufferView(); }
}
