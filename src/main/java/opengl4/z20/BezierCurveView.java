/*
 * Shows a curve made of three cubic Bezier segments and lets the mouse orbit and zoom the camera.
 * Each segment is added twice over the same control points, once drawn as points and once as a
 * tessellated line, and all six objects share the two shader programs. The mouse handlers keep the
 * last cursor position in two fields and turn drag deltas and wheel steps into calls on the camera
 * that is also given to the scene.
 */
package opengl4.z20;

import com.jogamp.newt.event.MouseEvent;
import com.jogamp.opengl.GL4;
import com.jogamp.opengl.GLAutoDrawable;

import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.common.glView.MouseGLView;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;
import opengl4.common.scene.Scene;

public class BezierCurveView extends MouseGLView {

    private UpdatableCamera camera;

    /**
     * Static because the constructor calls it inside super(...), before the instance exists.
     */
    private static Scene createScene(UpdatableCamera camera, SimpleShaderProgram simpleShaderProgram, BezierCurveShaderProgram bezierCurveShaderProgram){
        BezierCurve.ControlPoint controlPoint0 = new BezierCurve.ControlPoint(-40,0,0,1,0,0);
        BezierCurve.ControlPoint controlPoint1 = new BezierCurve.ControlPoint(-30,-20,0,0,1,0);
        BezierCurve.ControlPoint controlPoint2 = new BezierCurve.ControlPoint(-20,-20,0,0,0,1);
        BezierCurve.ControlPoint controlPoint3 = new BezierCurve.ControlPoint(-10,0,0,1,1,0);
        BezierCurve bezierCurveControlPoints = new BezierCurveControlPoints(simpleShaderProgram,controlPoint0, controlPoint1,controlPoint2,controlPoint3);
        BezierCurve bezierCurveLine = new BezierCurveLine(bezierCurveShaderProgram,controlPoint0, controlPoint1,controlPoint2,controlPoint3);

        // Repeats all six values of controlPoint3, so the second segment starts exactly where the
        // first one ends.
        BezierCurve.ControlPoint controlPoint4 = new BezierCurve.ControlPoint(-10,0,0,1,1,0);
        BezierCurve.ControlPoint controlPoint5 = new BezierCurve.ControlPoint(-5,20,0,1,0,0);
        BezierCurve.ControlPoint controlPoint6 = new BezierCurve.ControlPoint(5,20,0,0,1,0);
        BezierCurve.ControlPoint controlPoint7 = new BezierCurve.ControlPoint(10,0,0,0,0,1);
        BezierCurve bezierCurveControlPoints2 = new BezierCurveControlPoints(simpleShaderProgram,controlPoint4, controlPoint5,controlPoint6,controlPoint7);
        BezierCurve bezierCurveLine2 = new BezierCurveLine(bezierCurveShaderProgram,controlPoint4, controlPoint5,controlPoint6,controlPoint7);

        // Repeats controlPoint7 in the same way; this segment also varies the third value.
        BezierCurve.ControlPoint controlPoint8 = new BezierCurve.ControlPoint(10,0,0,0,0,1);
        BezierCurve.ControlPoint controlPoint9 = new BezierCurve.ControlPoint(30,-20,-10,0,1,0);
        BezierCurve.ControlPoint controlPoint10 = new BezierCurve.ControlPoint(50,-20,-20,1,0,0);
        BezierCurve.ControlPoint controlPoint11 = new BezierCurve.ControlPoint(70,40,-30,1,1,0);
        BezierCurve bezierCurveControlPoints3 = new BezierCurveControlPoints(simpleShaderProgram,controlPoint8, controlPoint9,controlPoint10,controlPoint11);
        BezierCurve bezierCurveLine3 = new BezierCurveLine(bezierCurveShaderProgram,controlPoint8, controlPoint9,controlPoint10,controlPoint11);
        return new Scene(
                camera,
                bezierCurveControlPoints,
                bezierCurveLine,
                bezierCurveControlPoints2,
                bezierCurveLine2,
                bezierCurveControlPoints3,
                bezierCurveLine3
        );
    }

    public BezierCurveView(
        UpdatableCamera camera, SimpleShaderProgram simpleShaderProgram, BezierCurveShaderProgram bezierCurveShaderProgram
    ) {
	super(createScene(camera, simpleShaderProgram, bezierCurveShaderProgram));
        // Stored after super because Java allows no field assignment before that call.
        this.camera = camera;
    }

    @Override
    public void init(GLAutoDrawable drawable) {
        super.init(drawable);
        GL4 gl = drawable.getGL().getGL4bc();
        gl.glEnable(GL4.GL_DEPTH_TEST);
        // Rasterizes polygons as outlines only, on both front and back faces.
        gl.glPolygonMode(GL4.GL_FRONT_AND_BACK, GL4.GL_LINE);
    }
    
    @Override
    public void render(GLAutoDrawable drawable) {
        super.render(drawable);
    }

    //camera interaction
    private int previousMouseX;
    private int previousMouseY;

    @Override
    public void mousePressed(MouseEvent event) {
        // Recording the press position makes the first drag delta start from here rather than from
        // the last position of an earlier drag.
        previousMouseX = event.getX();
        previousMouseY = event.getY();
    }

    @Override
    public void mouseDragged(MouseEvent event) {
        // Example: a press at (100,50) and a drag to (110,45) give dx=10 and dy=-5; the new
        // position is stored, so the next event measures from (110,45).
        int dx = event.getX() - previousMouseX;
        int dy = event.getY() - previousMouseY;
        previousMouseX = event.getX();
        previousMouseY = event.getY();
        // Horizontal motion rotates about the y axis and vertical motion about the x axis, each
        // passing the raw pixel delta.
        this.camera.yRotate(dx);
        this.camera.xRotate(dy);
    }

    @Override
    public void mouseWheelMoved(MouseEvent event) {
        // Index 1 of NEWT's rotation array is the vertical wheel axis; its value goes to
        // camera.move unchanged.
        float dz = event.getRotation()[1];
        this.camera.move(dz);
    }

    public static void main(String[] args) {
        GLView.open("Z20", new BezierCurveView(new UpdatableCamera(-150, 0, 45, 1, 0.1f, 1000),
                new SimpleShaderProgram("BezierCurveViewShaderProgram"), new BezierCurveShaderProgram()));
    }
}
