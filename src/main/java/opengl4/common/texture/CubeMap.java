package opengl4.common.texture;

import com.jogamp.opengl.GL4;
import com.jogamp.opengl.util.texture.Texture;
import com.jogamp.opengl.util.texture.TextureIO;

/**
 * A cube map texture read from six images beside a class.
 */
public class CubeMap {

    private final Texture texture;

    /**
     * The faces are, in order, +x, -x, +y, -y, +z and -z.
     */
    public CubeMap(GL4 gl, Class<?> clazz, String right, String left, String top, String bottom,
            String front, String back) {
        texture = TextureIO.newTexture(GL4.GL_TEXTURE_CUBE_MAP);
        String[] faces = { right, left, top, bottom, front, back };
        for (int i = 0; i < faces.length; ++i) {
            // Face i is loaded into GL_TEXTURE_CUBE_MAP_POSITIVE_X + i. The six face targets are
            // consecutive in GL, so the faces must keep the +x, -x, +y, -y, +z, -z order. No
            // mipmaps are built.
            texture.updateImage(gl, opengl4.common.texture.Texture.readTextureData(gl, clazz, faces[i], false),
                    GL4.GL_TEXTURE_CUBE_MAP_POSITIVE_X + i);
        }
    }

    public void bind(GL4 gl, int textureUnit) {
        // The texture unit is an index from 0, e.g. 2 selects GL_TEXTURE2.
        gl.glActiveTexture(GL4.GL_TEXTURE0 + textureUnit);
        texture.bind(gl);
    }
}
