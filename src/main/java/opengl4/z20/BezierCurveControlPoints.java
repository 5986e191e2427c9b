/*
 * Draws the four control points of one Bezier segment as points, changing only the draw call
 * inherited from BezierCurve.
 */
package opengl4.z20;

import com.jogamp.opengl.GL4;

import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

//controlPoints + bezierCurve

public class BezierCurveControlPoints extends BezierCurve{
    public BezierCurveControlPoints(SimpleShaderProgram simpleShaderProgram, ControlPoint p0, ControlPoint p1, ControlPoint p2, ControlPoint p3) {
        super(simpleShaderProgram, p0, p1, p2, p3);
    }

    //draws the four control points as large points
    @Override
    protected void drawCommand(GL4 gl) {
        gl.glPointSize(10f);
        // The count of 4 covers every control point passed to the constructor.
        gl.glDrawArrays(GL4.GL_POINTS, 0, 4);
    }
}
