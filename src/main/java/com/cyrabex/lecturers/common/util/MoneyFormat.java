/*
 * Converts amounts between fen and yuan and formats fen amounts as yuan strings.
 */
package com.cyrabex.lecturers.common.util;

import java.text.DecimalFormat;

/**
 * 钱格式化
 */
public class MoneyFormat {

    /**
     * Amounts are in fen. The pattern shows at most two decimals and drops trailing zeros, so 1050
     * gives "10.5" and 1000 gives "10"; negative input yields "0".
     */
    public static String formatFen(double money) {
        String result = "0";
        try {
            if (money < 0) {
                return result;
            }
            DecimalFormat df = new DecimalFormat("##.##");
            result = df.format(money / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Zero or negative amounts give an empty string, so nothing is shown, not even the prefix.
     */
    public static String formatFenWithPrefix(double money, String prefix) {
        String result = "";
        try {
            if (money <= 0) {
                return result;
            }
            DecimalFormat df = new DecimalFormat("##.##");
            result = prefix + df.format(money / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatYuan(double money) {
        // Amounts that are not whole yuan show one decimal, so 1234 gives "12.3"; whole amounts go
        // through String.valueOf, so 1000 gives "10.0".
        if (money%100 != 0){
            return new DecimalFormat("0.0").format((float)money/100);
        }
        return String.valueOf(money/100);
    }

    /**
     * For example, 0.29 * 100 is 28.999999999999996, which a plain cast would cut to 28 but
     * rounding gives 29.
     */
    public static int yuanToFen(double yuan) {
        // Rounds to the nearest fen, so floating-point error does not drop a fen.
        return (int) Math.round(yuan * 100);
    }
 }
