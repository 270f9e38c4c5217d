/*
 * Small integer helpers that join the decimal digits of two values, split a number into its tens
 * and last digit, and read an hour:minute string into two ints.
 */
package us.obtelix.dcs.util;

public class DataTypeConversion {

    /**
     * Joins the decimal digits of both values into one number, e.g. 5 and 6 give 56.
     */
    public int combineTwoIntToOne(int val1, int val2){
        return Integer.parseInt("" + val1 + val2);
    }

    public int []splitOneToTwo(int num){
        int [] retArray = new int[2];

        // For 56 this gives 5 and 6; for 123 the first slot holds 12.
        retArray[0] = num / 10;
        retArray[1] = num % 10;

        return retArray;
    }

    public int []StringToIntArray(String time){
        int [] timeIntArray = new int[2];
        // "12:30" gives 12 and 30; anything after a second colon is ignored.
        String tempTime[] = time.split(":");
        timeIntArray[0] = Integer.parseInt(tempTime[0]);
        timeIntArray[1] = Integer.parseInt(tempTime[1]);
        return timeIntArray;
    }
}
