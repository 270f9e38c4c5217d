/*
 * Packs a coordinate into five bytes: a sign flag, then the whole degrees, then the six decimal
 * places as three pairs of digits.
 */
package us.obtelix.dcs.util;

import java.util.Locale;

public class LatLongToBytes {

    public byte[] latLongToByteArray(double value) {
        byte[] byteArr = new byte[5];
        if (value < 0) {
            byteArr[0] = (byte) 0;
        }else{
            byteArr[0] = (byte) 1;
        }
        // Rounding to exactly six places fixes the fraction length, so -12.345678 yields 0, 12,
        // 34, 56, 78.
        String str = String.format(Locale.US, "%.6f", value);

        String []strArr = str.split("[.]");
        byteArr[1] = (byte) Math.abs(Integer.parseInt(strArr[0]));
        byteArr[2] = (byte) Integer.parseInt(strArr[1].substring(0 , 2));
        byteArr[3] = (byte) Integer.parseInt(strArr[1].substring(2 , 4));
        byteArr[4] = (byte) Integer.parseInt(strArr[1].substring(4));
        return byteArr;
    }
}
