package us.obtelix.dcs.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * The controller firmware update (10 00 01, then bootloader packets) closes every packet with
 * calculateCRC's two bytes, low byte first. FirmwareUpdateFragment.firstPkt hard-codes two such
 * packets: 01 [10 01] 21 [10 10] 04 for data 01, and 01 02 42 20 04 for data 02.
 */
public class CRCCalculatorTest {

    private final CRCCalculator calculator = new CRCCalculator();

    @Test
    public void matchesTheHardCodedBootloaderPackets() {
        assertArrayEquals(new byte[]{0x10, 0x21}, calculator.calculateCRC(new Byte[]{0x01}));
        assertArrayEquals(new byte[]{0x20, 0x42}, calculator.calculateCRC(new Byte[]{0x02}));
    }

    @Test
    public void coversLongerPacketsAndBytesAbove127() {
        // 0x31C3 is the CRC-16/XMODEM check value of "123456789".
        assertArrayEquals(new byte[]{0x31, (byte) 0xC3}, calculator.calculateCRC(
                new Byte[]{'1', '2', '3', '4', '5', '6', '7', '8', '9'}));
        assertArrayEquals(new byte[]{0x5D, 0x16}, calculator.calculateCRC(
                new Byte[]{0x03, (byte) 0xFF, (byte) 0x80, 0x10}));
    }
}
