package com.cyrabex.lecturers.util;

import com.cyrabex.lecturers.common.util.ClickThrottle;

/**
 * Another name of common.util.ClickThrottle.
 */
public class ClickUtils {

    public static boolean isFastClick() {
        return ClickThrottle.isRapidClick();
    }
}
