package us.obtelix.dcs.util;

/**
 * CRC-16/XMODEM (polynomial 0x1021, initial value 0) of the bootloader packets.
 */
public class CRCCalculator {

    /**
     * Returns the CRC as {high byte, low byte}; the senders put the low byte first. Example: the
     * single byte 0x01 gives 0x1021, i.e. {0x10, 0x21}.
     */
    public byte[] calculateCRC(Byte[] data) {
        int crc = 0;
        for (Byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                if ((crc & 0x8000) != 0) {
                    crc = (crc << 1) ^ 0x1021;
                } else {
                    crc = crc << 1;
                }
            }
            crc &= 0xFFFF;
        }
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }
}
