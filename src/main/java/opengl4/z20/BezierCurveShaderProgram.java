/*
 * Builds the shader program that turns a four-point patch into a curve: it reads four GLSL sources
 * stored beside this class and passes them to SimpleShaderProgram in pipeline order: vertex,
 * tessellation control, tessellation evaluation, fragment.
 */
package opengl4.z20;

import opengl4.Utilities;
import opengl4.common.glsl.shaders.FragmentShader;
import opengl4.common.glsl.shaders.TessellationControlShader;
import opengl4.common.glsl.shaders.TessellationEvaluationShader;
import opengl4.common.glsl.shaders.VertexShader;
import opengl4.common.glsl.simpleShaderProgram.SimpleShaderProgram;

public class BezierCurveShaderProgram extends SimpleShaderProgram {
    public BezierCurveShaderProgram( String name) {
        // Each stage gets the program name plus a suffix, so two instances with different names
        // have distinct stage names.
        super(name,
                new VertexShader(name+".vertexShader",Utilities.readFile(BezierCurveShaderProgram.class,"vertexShader.glsl")),
                new TessellationControlShader(name+".tessellationControlShader",Utilities.readFile(BezierCurveShaderProgram.class,"tessellationControlShader.glsl")),
                new TessellationEvaluationShader(name+".tesselationEvaluationShader",Utilities.readFile(BezierCurveShaderProgram.class,"tessellationEvaluationShader.glsl")),
                new FragmentShader(name+".fragmentShader",Utilities.readFile(BezierCurveShaderProgram.class,"fragmentShader.glsl"))
        );
    }

    public BezierCurveShaderProgram() {
        this("BezierCurveShaderProgram");
    }
}
