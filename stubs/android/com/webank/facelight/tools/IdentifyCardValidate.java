// Stand-in for the WeBank cloud face verification SDK (camera liveness capture on a device plus an outside comparison service): only the members this app calls.
// Checks a mainland resident ID number: 18 characters, a known province code, a real past birth
// date, and the ISO 7064 MOD 11-2 check character.
package com.webank.facelight.tools;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class IdentifyCardValidate {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static final int[] PROVINCES = {11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37,
            41, 42, 43, 44, 45, 46, 50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91};

    /** Returns the number itself when it is valid, otherwise a message saying what is wrong. */
    public static String validate_effective(String idNumber) {
        if (idNumber == null || idNumber.length() != 18) {
            return "ID number must have 18 characters";
        }
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(idNumber.charAt(i))) {
                return "the first 17 characters of an ID number must be digits";
            }
        }
        int province = Integer.parseInt(idNumber.substring(0, 2));
        boolean knownProvince = false;
        for (int p : PROVINCES) {
            knownProvince |= p == province;
        }
        if (!knownProvince) {
            return "unknown region code in ID number";
        }
        int year = Integer.parseInt(idNumber.substring(6, 10));
        int month = Integer.parseInt(idNumber.substring(10, 12));
        int day = Integer.parseInt(idNumber.substring(12, 14));
        GregorianCalendar birth = new GregorianCalendar();
        birth.setLenient(false);
        birth.clear();
        try {
            birth.set(year, month - 1, day);
            birth.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return "invalid birth date in ID number";
        }
        if (year < 1900 || birth.after(Calendar.getInstance())) {
            return "invalid birth date in ID number";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        if (idNumber.charAt(17) != CHECK_CHARS[sum % 11]) {
            return "ID number check character does not match";
        }
        return idNumber;
    }
}
