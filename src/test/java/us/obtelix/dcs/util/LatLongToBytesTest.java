/*
 * Checks that LatLongToBytes packs a coordinate into five bytes: sign (1 positive, 0 negative),
 * whole degrees, then three pairs of decimal digits.
 */
package us.obtelix.dcs.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/** The location job (09 00) sends latitude and longitude packed by LatLongToBytes. */
public class LatLongToBytesTest {

    private final LatLongToBytes packer = new LatLongToBytes();

    @Test
    public void packsSignDegreesAndDigitPairs() {
        assertArrayEquals(new byte[]{1, 12, 34, 56, 78}, packer.latLongToByteArray(12.345678));
        assertArrayEquals(new byte[]{0, 122, 5, 6, 7}, packer.latLongToByteArray(-122.050607));
    }

    @Test
    public void roundsToSixPlacesAndKeepsTheSignBelowOneDegree() {
        assertArrayEquals(new byte[]{0, 0, 50, 0, 0}, packer.latLongToByteArray(-0.5));
        // 0.9999999 rounds up to 1.000000, so the degrees become 1 and every pair 0.
        assertArrayEquals(new byte[]{1, 1, 0, 0, 0}, packer.latLongToByteArray(0.9999999));
    }
}
