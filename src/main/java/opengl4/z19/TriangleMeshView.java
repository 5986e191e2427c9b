package opengl4.z19;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glView.MouseGLView;
import opengl4.common.scene.Scene;
import opengl4.common.texture.Texture;
import opengl4.z19.triangleTessellationShaderProgram.TriangleTessellationShaderProgram;

/**
 * A very simple view.
 */

public class TriangleMeshView
	extends MouseGLView {

    private UpdatableCamera camera;

    private Texture heightMap;

    private TriangleTessellationShaderProgram tessellationShaderProgram;

    /**
     * Initializes the scene and its elements.
     *
     * @param camera
     *  The camera to use.
     * @param tessellationShaderProgram
     *  The tessellation shader program to use.
     * @return
     *  The new initialized scene.
     */

    private static Scene createScene(UpdatableCamera camera, TriangleTessellationShaderProgram tessellationShaderProgram) {

        // Initializes the mesh.

        HorizontalMesh mesh = new HorizontalMesh(tessellationShaderProgram, 100, 100, 15, 15);

        // Initialize the scene.

        return new Scene(camera, mesh);
    }

    private int previousMouseX;

    private int previousMouseY;

    /**
     * Creates the view with a custom tessellation shader program.
     *
     * @param camera
     *  The camera to use.
     * @param tessellationShaderProgram
     *  The tessellation shader program to use.
     */

    public TriangleMeshView(UpdatableCamera camera, TriangleTessellationShaderProgram tessellationShaderProgram) {

        // createScene is static because it runs before the super constructor, when no instance
        // fields exist yet.
        super(createScene(camera, tessellationShaderProgram));

        this.camera = camera;
        this.tessellationShaderProgram = tessellationShaderProgram;
    }

    /**
     * Creates the view with the default tessellation shader program.
     *
     * @param camera
     *  The camera to use.
     *
     */

    public TriangleMeshView(UpdatableCamera camera) {

        this(camera, new TriangleTessellationShaderProgram());
    }

    /**
     * Initialize the scene.
     *
     * @param drawable
     *  The current context.
     */

    @Override
    public void init(GLAutoDrawable drawable) {

        super.init(drawable);

        GL4 gl = drawable.getGL().getGL4bc();

        // Load the Height Map Texture.

        heightMap = new Texture(gl, TriangleMeshView.class, "textures/iceland.png", true);

        // Enable the drawing options.

        gl.glEnable(GL4.GL_DEPTH_TEST);

        // Wireframe mode makes the tessellated triangles visible as edges.
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_LINE);
    }

    /**
     * Draws the scene.
     * @param drawable
     *  The current context.
     */

    @Override
    public void render(GLAutoDrawable drawable) {

        GL4 gl = drawable.getGL().getGL4bc();

        // The active unit, the unit passed to bind and the sampler value are all 0 and must stay
        // equal. Otherwise the shader samples a different unit.
        gl.glActiveTexture(GL4.GL_TEXTURE0);
        heightMap.bind(gl, 0);
        tessellationShaderProgram.setHeightMap(gl, 0);

        // The texture and the sampler are set up before the scene draws the mesh.
        super.render(drawable);
    }

    /**
     * Finalizes the scene.
     *
     * @param drawable
     *  The current context.
     */

    @Override
    public void dispose(GLAutoDrawable drawable) {

        super.dispose(drawable);

        GL4 gl = drawable.getGL().getGL4bc();

        // Finalizes the textures.

        heightMap.destroy(gl);
    }

    /**
     * Called when the mouse is pressed.
     *
     * @param event
     *  The event data.
     */

    @Override
    public void mousePressed(MouseEvent event) {

        // Storing the press position sets the starting point for drag deltas, so the first drag
        // does not jump.
        previousMouseX = event.getX();
        previousMouseY = event.getY();
    }

    /**
     * Called when the mouse is dragged.
     *
     * @param event
     *  The event data.
     */

    @Override
    public void mouseDragged(MouseEvent event) {

        // Computes the camera rotation.

        int dx = event.getX() - previousMouseX;
        int dy = event.getY() - previousMouseY;

        // The current position becomes the new reference, so each drag event applies only its own
        // movement.
        previousMouseX = event.getX();
        previousMouseY = event.getY();

        // Horizontal movement turns the camera around the y axis, and vertical movement turns it
        // around the x axis.
        camera.yRotate(dx);
        camera.xRotate(dy);
    }

    /**
     * Called when the mouse wheel is moved.
     *
     * @param event
     *  The event data.
     */

    @Override
    public void mouseWheelMoved(MouseEvent event) {

        // Index 1 is the vertical wheel axis. Its sign decides whether the camera moves forward or
        // back.
        float dz = event.getRotation()[1];

        camera.move(dz);
    }

    public static void main(String[] args) {
        GLView.open("Z19", new TriangleMeshView(new UpdatableCamera(-200, 40, 45, 1, 0.1f, 1000)));
    }
}
