/*
 * Checks that FixedMath wraps fixed-point angles of several turns back to within half a turn of
 * zero, both in radians and in degrees, and for both signs.
 */
package com.jaldania.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedMathTest {

    @Test
    public void anglesOfSeveralTurnsWrapToWithinHalfATurnOfZero() {
        // In radians, 11 minus two full turns (4π, about 12.566) gives about -1.566, which is
        // within π of zero.
        assertEquals(11 * FixedMath.ONE - 2 * FixedMath.TWO_PI, FixedMath.wrapRadians(11 * FixedMath.ONE));
        assertEquals(-11 * FixedMath.ONE + 2 * FixedMath.TWO_PI, FixedMath.wrapRadians(-11 * FixedMath.ONE));
        // In degrees, 700 minus 720 gives -20, in units of ONE.
        assertEquals(-20 * FixedMath.ONE, FixedMath.wrapDegrees(700 * FixedMath.ONE));
        assertEquals(20 * FixedMath.ONE, FixedMath.wrapDegrees(-700 * FixedMath.ONE));
    }
}
