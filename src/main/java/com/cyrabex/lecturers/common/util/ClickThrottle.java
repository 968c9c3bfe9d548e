/*
 * Reports whether a click came within 500 ms of the previous one, using a single timestamp shared
 * by all callers.
 */
package com.cyrabex.lecturers.common.util;

/**
 *
 * 防快速重复点击
 */
public class ClickThrottle {

    private static long lastClickTime = 0;
    private static int intervalMillis = 500;/**设置时间间隔*/

    public static boolean isRapidClick(){
        long cur = System.currentTimeMillis();
        // Each call records its time even when it is rapid, so clicks every 400 ms keep returning
        // true; the bound is inclusive.
        boolean rapid = cur - lastClickTime <= intervalMillis;
        lastClickTime = cur;
        return rapid;
    }

}
