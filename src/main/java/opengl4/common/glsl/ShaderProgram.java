package opengl4.common.glsl;

import com.jogamp.opengl.GL4;

import java.util.HashMap;
import java.util.Map;

import opengl4.common.glsl.shaders.Shader;

/**
 * A named program linked from its shaders. Several graphics objects may share one program, so a
 * second initialize or destroy does nothing.
 */
public class ShaderProgram {

    private final String name;
    private final Shader[] shaders;

    /**
     * 0 while the program is not linked.
     */
    private int shaderProgramId;

    /**
     * The locations of the active uniforms, read once the program is linked.
     */
    private final Map<String, Integer> uniformLocations = new HashMap<>();

    public ShaderProgram(String name, Shader... shaders) {
        this.name = name;
        this.shaders = shaders;
    }

    /**
     * Compiles the shaders and links the program; a failed compile or link stops with GL's log.
     */
    public void initialize(GL4 gl) {
        // Already linked, perhaps by another object sharing this program.
        if (shaderProgramId != 0) {
            return;
        }
        int programId = gl.glCreateProgram();
        int[] shaderIds = new int[shaders.length];
        for (int i = 0; i < shaders.length; ++i) {
            shaderIds[i] = compile(gl, shaders[i]);
            gl.glAttachShader(programId, shaderIds[i]);
        }
        gl.glLinkProgram(programId);
        // A linked program keeps its code, so the shaders go at once, even when the link failed.
        for (int shaderId : shaderIds) {
            gl.glDetachShader(programId, shaderId);
            gl.glDeleteShader(shaderId);
        }
        // On failure the id stays 0, so a later initialize tries again.
        int[] status = new int[1];
        gl.glGetProgramiv(programId, GL4.GL_LINK_STATUS, status, 0);
        if (status[0] == GL4.GL_FALSE) {
            String log = getProgramLog(gl, programId);
            gl.glDeleteProgram(programId);
            throw new IllegalStateException("Shader program " + name + " failed to link:\n" + log);
        }
        // Set only once the link has succeeded.
        shaderProgramId = programId;

        int[] uniformCount = new int[1];
        gl.glGetProgramiv(programId, GL4.GL_ACTIVE_UNIFORMS, uniformCount, 0);
        int[] size = new int[1];
        int[] type = new int[1];
        int[] length = new int[1];
        // Room for 255 characters and the closing null; longer names are cut.
        byte[] uniformName = new byte[256];
        for (int i = 0; i < uniformCount[0]; ++i) {
            gl.glGetActiveUniform(programId, i, uniformName.length, length, 0, size, 0, type, 0, uniformName, 0);
            // length leaves out the closing null.
            String key = new String(uniformName, 0, length[0]);
            // A uniform's index in this loop need not equal its location, so the location is asked
            // for by name.
            uniformLocations.put(key, gl.glGetUniformLocation(programId, key));
        }
    }

    private static int compile(GL4 gl, Shader shader) {
        int shaderId = gl.glCreateShader(shader.getType());
        gl.glShaderSource(shaderId, 1, new String[] { shader.getSource() }, null, 0);
        gl.glCompileShader(shaderId);
        int[] status = new int[1];
        gl.glGetShaderiv(shaderId, GL4.GL_COMPILE_STATUS, status, 0);
        if (status[0] == GL4.GL_FALSE) {
            int[] logLength = new int[1];
            gl.glGetShaderiv(shaderId, GL4.GL_INFO_LOG_LENGTH, logLength, 0);
            // The log length counts the closing null, so 12 gives 11 characters; one byte at
            // least, for an empty log.
            byte[] log = new byte[Math.max(logLength[0], 1)];
            gl.glGetShaderInfoLog(shaderId, log.length, null, 0, log, 0);
            gl.glDeleteShader(shaderId);
            throw new IllegalStateException("Shader " + shader.getName() + " failed to compile:\n"
                + new String(log, 0, Math.max(logLength[0] - 1, 0)));
        }
        return shaderId;
    }

    private static String getProgramLog(GL4 gl, int programId) {
        int[] logLength = new int[1];
        gl.glGetProgramiv(programId, GL4.GL_INFO_LOG_LENGTH, logLength, 0);
        byte[] log = new byte[Math.max(logLength[0], 1)];
        gl.glGetProgramInfoLog(programId, log.length, null, 0, log, 0);
        return new String(log, 0, Math.max(logLength[0] - 1, 0));
    }

    public void activate(GL4 gl) {
        gl.glUseProgram(shaderProgramId);
    }

    /**
     * A second call does nothing; afterwards initialize links afresh and reads the locations
     * again.
     */
    public void destroy(GL4 gl) {
        if (shaderProgramId != 0) {
            gl.glDeleteProgram(shaderProgramId);
            shaderProgramId = 0;
            uniformLocations.clear();
        }
    }

    /**
     * The location of an active uniform, or -1 (which GL ignores) for a name the program lacks.
     */
    public int getUniformLocation(String uniformName) {
        return uniformLocations.getOrDefault(uniformName, -1);
    }

    /**
     * Points a sampler at a texture unit; it needs no active program.
     */
    public void setSamplerUniform(GL4 gl, String samplerName, int textureUnit) {
        // glProgramUniform names the program, so it needn't be bound.
        gl.glProgramUniform1i(shaderProgramId, getUniformLocation(samplerName), textureUnit);
    }
}
