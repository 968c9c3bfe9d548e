package com.cyrabex.lecturers.util;

import android.view.View;

import com.cyrabex.lecturers.common.util.KeyboardUtil;

/**
 * Another name of common.util.KeyboardUtil.
 */
public class KeyboardUtils {

    public static void hideSoftInput(View view) {
        KeyboardUtil.hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        KeyboardUtil.showKeyboard(view);
    }
}
