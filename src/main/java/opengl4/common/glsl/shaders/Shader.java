package opengl4.common.glsl.shaders;

/**
 * One named stage of a shader program: its GL type and its GLSL source.
 */
public abstract class Shader {

    private final String name;
    private final String source;
    private final int type;

    /**
     * type is a GL shader type handed to glCreateShader; name is used only in error messages.
     */
    protected Shader(String name, String source, int type) {
        this.name = name;
        this.source = source;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }
}
