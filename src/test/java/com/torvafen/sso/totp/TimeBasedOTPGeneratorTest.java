/*
 * Checks TimeBasedOTPGenerator.generateNumber against fixed millisecond times for one Base32
 * secret. Several expected pins need leading zeros to reach six digits.
 */
package com.torvafen.sso.totp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeBasedOTPGeneratorTest {
    /** RFC 6238's SHA-1 seed, "12345678901234567890", in Base32. */
    private static final String RFC_SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private final TimeBasedOTPGenerator generator = new TimeBasedOTPGenerator();

    @Test
    public void matchesTheRfc6238VectorsInSixZeroPaddedDigits() throws Exception {
        assertEquals("287082", generator.generateNumber(RFC_SECRET, 59000L));
        assertEquals("081804", generator.generateNumber(RFC_SECRET, 1111111109000L));
        assertEquals("050471", generator.generateNumber(RFC_SECRET, 1111111111000L));
        assertEquals("005924", generator.generateNumber(RFC_SECRET, 1234567890000L));
        assertEquals("279037", generator.generateNumber(RFC_SECRET, 2000000000000L));
    }

    @Test
    public void pinHoldsForItsWholeThirtySecondWindow() throws Exception {
        // Worked example: 1111111080000 ms is 1111111080 s, which is 30 × 37037036, the first
        // second of that window. 1111111109999 is the window's last millisecond. 1111111110000
        // begins step 37037037 and gives a new pin.
        assertEquals("081804", generator.generateNumber(RFC_SECRET, 1111111080000L));
        assertEquals("081804", generator.generateNumber(RFC_SECRET, 1111111109999L));
        assertEquals("050471", generator.generateNumber(RFC_SECRET, 1111111110000L));
    }
}
