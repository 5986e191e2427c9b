package opengl4;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.joml.Vector3f;

/**
 * Helpers shared by the lessons.
 */
public class Utilities {

    /**
     * Reads the text of a resource that lies beside the given class, such as a GLSL file.
     */
    public static String readFile(Class<?> clazz, String fileName) {
        // A name without a leading slash is looked up in the package of clazz, so the file must
        // sit beside that class.
        try (InputStream inputStream = clazz.getResourceAsStream(fileName)) {
            return new String(inputStream.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + fileName + " beside " + clazz.getName(), e);
        }
    }

    /**
     * One normal per vertex of unindexed triangles (x, y, z per vertex), each the normal of its
     * face: counter-clockwise corners give a normal pointing towards the viewer.
     */
    public static float[] computeNormals(float[] vertices) {
        float[] normals = new float[vertices.length];
        // Nine floats make one triangle; a trailing group of fewer than nine is skipped and its
        // normals stay zero.
        for (int i = 0; i + 9 <= vertices.length; i += 9) {
            Vector3f v0 = new Vector3f(vertices[i], vertices[i + 1], vertices[i + 2]);
            Vector3f edge1 = new Vector3f(vertices[i + 3], vertices[i + 4], vertices[i + 5]).sub(v0);
            Vector3f edge2 = new Vector3f(vertices[i + 6], vertices[i + 7], vertices[i + 8]).sub(v0);
            // Corners (0,0,0), (1,0,0), (0,1,0) give edges (1,0,0) and (0,1,0), whose cross
            // product is (0,0,1).
            Vector3f normal = edge1.cross(edge2).normalize();
            // All three corners get the same normal, so each face is lit flat.
            for (int j = i; j < i + 9; j += 3) {
                normals[j] = normal.x;
                normals[j + 1] = normal.y;
                normals[j + 2] = normal.z;
            }
        }
        return normals;
    }
}
