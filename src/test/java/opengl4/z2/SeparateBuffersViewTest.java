/*
 * Starts SeparateBuffersView's main and waits for the triangle that SameBufferViewTest expects.
 */
package opengl4.z2;

import org.junit.jupiter.api.Test;

class SeparateBuffersViewTest {

    @Test
    void showsTheTriangle() throws Exception {
        SeparateBuffersView.main(new String[0]);
        SameBufferViewTest.assertTriangleOnScreen();
    }
}
