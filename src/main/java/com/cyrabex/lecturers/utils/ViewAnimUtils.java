package com.cyrabex.lecturers.utils;

import android.view.View;

import com.cyrabex.lecturers.common.util.AnimationUtil;

/**
 * Another name of common.util.AnimationUtil.
 */
public class ViewAnimUtils {

    public static void animateAlpha(View view, float fromAlpha, float toAlpha) {
        AnimationUtil.fadeView(view, fromAlpha, toAlpha);
    }
}
