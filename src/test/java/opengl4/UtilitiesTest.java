package opengl4;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    @Test
    void eachVertexGetsTheNormalOfItsCounterClockwiseFace() {
        float[] vertices = {
            // In the plane z = 0, counter-clockwise seen from +z.
            0, 0, 0, 2, 0, 0, 0, 2, 0,
            // In the plane x = 1, counter-clockwise seen from +x.
            1, 0, 0, 1, 3, 0, 1, 0, 3
        };
        // (2,0,0) × (0,2,0) = (0,0,4) and (0,3,0) × (0,0,3) = (9,0,0), normalised to unit length.
        assertArrayEquals(new float[] {
            0, 0, 1, 0, 0, 1, 0, 0, 1,
            1, 0, 0, 1, 0, 0, 1, 0, 0
        }, Utilities.computeNormals(vertices), 1e-6f);
    }
}
