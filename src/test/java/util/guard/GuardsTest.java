/*
 * Pins Guards.alignToStep and its long twin to the expected results: whole steps from the first
 * argument toward the second without passing it, the second itself when the first already lies
 * past it, and an exception for a zero step.
 */
package util.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class GuardsTest {
    @Test
    public void alignsTowardCurrentInBothDirections() {
        // 3 steps by 4 to 7; one more step, to 11, would pass 10.
        assertEquals(7, Guards.alignToStep(3, 10, 4));
        assertEquals(10, Guards.alignToStep(12, 10, 4));
        assertEquals(-5, Guards.alignToStep(-9, -2, 4));
        assertEquals(6, Guards.alignToStep(10, 3, -4));
        // With a step of −4, 1 already lies below 3, so 3 itself is expected.
        assertEquals(3, Guards.alignToStep(1, 3, -4));
        assertEquals(7L, Guards.alignToStepLong(3L, 10L, 4L));
        assertEquals(6L, Guards.alignToStepLong(10L, 3L, -4L));
    }

    @Test
    public void zeroStepIsRejected() {
        assertThrows(IllegalArgumentException.class, () -> Guards.alignToStep(1, 2, 0));
        assertThrows(IllegalArgumentException.class, () -> Guards.alignToStepLong(1L, 2L, 0L));
    }
}
