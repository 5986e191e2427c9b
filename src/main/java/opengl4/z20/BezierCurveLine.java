/*
 * Draws one cubic Bezier segment by sending its four control points as a single tessellation
 * patch.
 */
package opengl4.z20;

import com.jogamp.opengl.GL4;

//bezierCurve

public class BezierCurveLine extends BezierCurve{
    public BezierCurveLine(BezierCurveShaderProgram bezierCurveShaderProgram, ControlPoint p0, ControlPoint p1, ControlPoint p2, ControlPoint p3) {
        super(bezierCurveShaderProgram, p0, p1, p2, p3);
    }

    @Override
    protected void drawCommand(GL4 gl) {
        gl.glLineWidth(3f);
        // Must match the 4 vertices drawn below, so that they form exactly one patch.
        gl.glPatchParameteri(GL4.GL_PATCH_VERTICES, 4);
        gl.glDrawArrays(GL4.GL_PATCHES, 0, 4);
    }
}
