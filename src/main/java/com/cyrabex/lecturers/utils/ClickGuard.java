package com.cyrabex.lecturers.utils;

import com.cyrabex.lecturers.common.util.ClickThrottle;

/**
 * Another name of common.util.ClickThrottle.
 */
public class ClickGuard {

    public static boolean isFastClick() {
        return ClickThrottle.isRapidClick();
    }
}
