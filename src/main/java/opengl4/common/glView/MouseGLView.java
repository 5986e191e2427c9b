/*
 * Adds mouse input to GLView: open registers any MouseGLView as its window's mouse listener, so a
 * subclass gets mouse events by overriding only the handlers it needs. Every handler here is
 * empty, so unhandled events do nothing. Both constructors pass straight to GLView, and the one
 * without a colour clears to opaque black.
 */
package opengl4.common.glView;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.newt.event.MouseListener;

import opengl4.common.scene.Scene;

import org.joml.Vector4f;

/**
 * A view that listens to its window's mouse; each event is ignored unless the view overrides its
 * method.
 */
public class MouseGLView extends GLView implements MouseListener {

    public MouseGLView(Scene scene, Vector4f clearColor) {
        super(scene, clearColor);
    }

    public MouseGLView(Scene scene) {
        super(scene);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    @Override
    public void mouseMoved(MouseEvent event) {
    }

    @Override
    public void mouseDragged(MouseEvent event) {
    }

    @Override
    public void mouseWheelMoved(MouseEvent event) {
    }
}
