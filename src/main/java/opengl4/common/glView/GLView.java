/*
 * Opens a GL window and draws a scene in it. open builds the window and its animator, and GL then
 * calls init once with a current context, display every frame and dispose when the context goes.
 * init sets the clear colour and initializes the scene, display clears the buffers and has the
 * scene render, and dispose destroys the scene. A subclass may override render, which display
 * calls, to change what a frame draws.
 */
package opengl4.common.glView;

import com.jogamp.newt.event.WindowAdapter;
import com.jogamp.newt.event.WindowEvent;
import com.jogamp.newt.opengl.GLWindow;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.FPSAnimator;

import opengl4.common.scene.Scene;

import org.joml.Vector4f;

/**
 * Clears the window and draws a scene in it.
 */
public class GLView implements GLEventListener {

    private static final int FRAMES_PER_SECOND = 60;
    private static final int WINDOW_WIDTH = 800;
    private static final int WINDOW_HEIGHT = 800;

    private final Scene scene;
    private final Vector4f clearColor;

    public GLView(Scene scene, Vector4f clearColor) {
        this.scene = scene;
        this.clearColor = clearColor;
    }

    public GLView(Scene scene) {
        this(scene, new Vector4f(0.0f, 0.0f, 0.0f, 1.0f));
    }

    /**
     * Opens the view in an 800 by 800 window with alpha, depth and stencil bits, drawn 60 times a
     * second until the window is destroyed. A MouseGLView also listens to the window's mouse.
     */
    public static GLWindow open(String title, GLView glView) {
        // The compatibility profile keeps calls such as GL_QUADS drawing, which a core profile
        // drops; init, render and dispose take getGL4bc to match it.
        GLCapabilities glCapabilities = new GLCapabilities(GLProfile.get(GLProfile.GL4bc));
        glCapabilities.setAlphaBits(8);
        glCapabilities.setDepthBits(24);
        glCapabilities.setStencilBits(8);

        GLWindow window = GLWindow.create(glCapabilities);
        // The true argument schedules frames at a fixed rate of 60 a second.
        final FPSAnimator fpsAnimator = new FPSAnimator(window, FRAMES_PER_SECOND, true);
        window.addGLEventListener(glView);
        // A MouseGLView is also made the window's mouse listener, so its overridden handlers
        // receive the events.
        if (glView instanceof MouseGLView) {
            window.addMouseListener((MouseGLView) glView);
        }
        window.addWindowListener(new WindowAdapter() {

            @Override
            public void windowDestroyed(WindowEvent e) {
                // stop() waits for the animation thread, so it runs on a thread of its own.
                new Thread(fpsAnimator::stop).start();
            }
        });

        window.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
        window.setTitle(title);
        window.setVisible(true);
        fpsAnimator.start();
        return window;
    }

    @Override
    public void init(GLAutoDrawable drawable) {
        // The same context, seen through the compatibility interface that the profile chosen in
        // open provides.
        GL4 gl = drawable.getGL().getGL4bc();
        gl.glClearColor(clearColor.x, clearColor.y, clearColor.z, clearColor.w);
        scene.initialize(gl);
    }

    protected void render(GLAutoDrawable drawable) {
        GL4 gl = drawable.getGL().getGL4bc();
        // Depth and stencil are cleared with colour every frame because open asks for both
        // buffers.
        gl.glClear(GL4.GL_COLOR_BUFFER_BIT | GL4.GL_DEPTH_BUFFER_BIT | GL4.GL_STENCIL_BUFFER_BIT);
        scene.render(gl);
    }

    @Override
    public void display(GLAutoDrawable drawable) {
        render(drawable);
    }

    @Override
    public void dispose(GLAutoDrawable drawable) {
        scene.destroy(drawable.getGL().getGL4bc());
    }

    /**
     * A resize changes nothing here, and no projection is rebuilt for the new size.
     */
    @Override
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
    }
}
