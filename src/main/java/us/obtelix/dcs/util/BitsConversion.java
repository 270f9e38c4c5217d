package us.obtelix.dcs.util;

import java.math.BigInteger;

/**
 * Helpers that turn ints into a fixed two-byte form or a binary digit string.
 */
public class BitsConversion {

    public BitsConversion(){

    }

    /**
     *
     * This converts an int to two bytes up to a value of 65,535.
     * Just a note if you put a larger value than that in you will not get what you expect back
     *
     * @param intVal The int value to convert
     *
     * @return byte[] of length 2
     */
    public byte[] intToByteArr(int intVal){
        // Pads the hex text to at least four digits, e.g. 0xA becomes "000a".
        String hexVal = String.format("%4s", Integer.toHexString(intVal)).replace(' ', '0');
        BigInteger bigInteger = new BigInteger(hexVal, 16);
        byte[] tempBArr = bigInteger.toByteArray();
        byte[] bArr = new byte[2];
        // toByteArray adds a leading zero sign byte when the top bit is set, e.g. 65280 gives [00,
        // FF, 00], so only the last two bytes are kept.
        if(tempBArr.length > 1) {
            bArr[0] = tempBArr[tempBArr.length - 2];
            bArr[1] = tempBArr[tempBArr.length - 1];
        }else{
            bArr[1] = tempBArr[tempBArr.length - 1];
        }
        return bArr;
    }

    public String intToBString(int number){
        // A negative number gives all 32 two's-complement digits.
        return Integer.toBinaryString(number);
    }
}
