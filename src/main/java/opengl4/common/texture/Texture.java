package opengl4.common.texture;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.util.texture.TextureData;
import com.jogamp.opengl.util.texture.TextureIO;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A 2D texture read from an image beside a class.
 */
public class Texture {

    private final com.jogamp.opengl.util.texture.Texture texture;

    public Texture(GL4 gl, Class<?> clazz, String path, boolean mipmap) {
        texture = TextureIO.newTexture(gl, readTextureData(gl, clazz, path, mipmap));
    }

    /**
     * Reads an image beside a class, the file's suffix telling its format.
     */
    static TextureData readTextureData(GL4 gl, Class<?> clazz, String path, boolean mipmap) {
        try {
            // The path resolves relative to clazz's package unless it starts with '/'. The format
            // is the text after the last dot, e.g. "textures/diffuse.png" gives "png". A path with
            // no dot passes the whole path as the format.
            return TextureIO.newTextureData(gl.getGLProfile(), clazz.getResource(path), mipmap,
                    path.substring(path.lastIndexOf('.') + 1));
        } catch (IOException e) {
            // Rethrown unchecked so constructors need not declare IOException.
            throw new UncheckedIOException("Cannot read " + path + " beside " + clazz.getName(), e);
        }
    }

    /**
     * Binds the texture to a texture unit, such as 0 for GL_TEXTURE0.
     */
    public void bind(GL4 gl, int textureUnit) {
        // The given unit stays active after the call.
        gl.glActiveTexture(GL4.GL_TEXTURE0 + textureUnit);
        texture.bind(gl);
    }

    public void destroy(GL4 gl) {
        texture.destroy(gl);
    }
}
