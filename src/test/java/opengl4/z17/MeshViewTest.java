package opengl4.z17;

import static opengl4.Frames.capture;
import static opengl4.Frames.project;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.newt.opengl.GLWindow;

import opengl4.Frames.Frame;
import opengl4.common.camera.UpdatableCamera;
import opengl4.common.glView.GLView;
import opengl4.z17.heightMapShaderProgram.HeightMapShaderProgram;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

public class MeshViewTest {

    /**
     * The camera that each mesh view's main starts with.
     */
    public static UpdatableCamera mainCamera() {
        // Z18 and Z19 share this camera, so changing it moves every point the shared assertions
        // project.
        return new UpdatableCamera(-200, 40, 45, 1, 0.1f, 1000);
    }

    public static boolean isMesh(int[] rgb) {
        // Mesh pixels are told apart by green alone, so the background must keep green at or below
        // 100.
        return rgb[1] > 100;
    }

    /**
     * The 100 by 100 mesh's edges are drawn where the plain mid-grey height map lifts them, 5
     * units up: its near corners there, nothing where they would be unlifted.
     */
    public static void assertLiftedMeshDrawn(Matrix4f viewProjection, Frame frame) {
        for (float x : new float[] { -50, 50 }) {
            for (float z : new float[] { -50, 50 }) {
                // Allows 1 pixel of slack around each projected corner.
                assertTrue(frame.anyNear(project(viewProjection, new Vector3f(x, 5, z), frame), 1, MeshViewTest::isMesh));
            }
            assertFalse(frame.anyNear(project(viewProjection, new Vector3f(x, 0, 50), frame), 1, MeshViewTest::isMesh));
        }
    }

    /**
     * Across the mesh's middle, the 15 patches' own edges and diagonals cross 30 times; their
     * subdivisions, many more.
     */
    public static void assertPatchesSubdivided(Matrix4f viewProjection, Frame frame) {
        int[] left = project(viewProjection, new Vector3f(-50, 5, 0), frame);
        int[] right = project(viewProjection, new Vector3f(50, 5, 0), frame);
        // Scans the pixel row of the left end between the two ends' columns. Each run of mesh
        // pixels counts as one line crossed.
        int crossings = frame.countRuns(left[1], left[0], right[0], MeshViewTest::isMesh);
        // The threshold 45 sits between the 30 crossings of unsubdivided patches and the many more
        // of subdivided ones.
        assertTrue(crossings > 45, crossings + " lines");
    }

    @Test
    void theHeightMapLiftsTheMesh() {
        UpdatableCamera camera = mainCamera();
        GLWindow window = GLView.open("Z17", new MeshView(camera));
        assertLiftedMeshDrawn(camera.getViewProjection(), capture(window));
        window.destroy();
    }

    /**
     * The mesh's texture coordinates span the whole height map: (0, 0) at its first vertex,
     * (1, 1) at its last.
     */
    @Test
    void theMeshSpansTheWholeHeightMap() {
        float[] textureCoordinates = new HorizontalMesh(new HeightMapShaderProgram(), 100, 100, 300, 300).getTextureCoordinates();
        // Coordinates come in (u, v) pairs, so the last vertex's pair starts two from the end.
        int last = textureCoordinates.length - 2;
        assertArrayEquals(new float[] { 0, 0, 1, 1 }, new float[] { textureCoordinates[0], textureCoordinates[1],
            textureCoordinates[last], textureCoordinates[last + 1] });
    }
}
