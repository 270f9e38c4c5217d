/*
 * Thin wrappers over Integer parsing and formatting for hex and decimal strings; formtTwoDigit
 * pads with a leading zero, so 7 becomes "07" and 123 stays "123".
 */
package us.obtelix.dcs.util;

import java.util.Locale;

public class NumberStringConversion {
    public NumberStringConversion() {
    }

    public String intToHexString(int number){
        return Integer.toHexString(number);
    }

    public int hexToInt(String hexNumber){
        return Integer.parseInt(hexNumber,16);
    }

    public int stringToInt(String strNumber){
        return Integer.parseInt(strNumber);
    }

    public String formtTwoDigit(int number){
        return String.format(Locale.US,"%02d", number);
    }
}
