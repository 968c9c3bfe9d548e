/*
 * Starts a 100 ms alpha animation on a view from one opacity to another and keeps the end opacity
 * once it finishes.
 */
package com.cyrabex.lecturers.common.util;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 *
 * 动画帮助类
 */
public class AnimationUtil {


    /**
     * 淡入淡出
     *
     * @param view
     * @param fromAlpha
     * @param toAlpha
     */
    public static void fadeView(View view, float fromAlpha, float toAlpha) {
        AlphaAnimation an = new AlphaAnimation(fromAlpha, toAlpha);
        view.startAnimation(an);
        // Fill-after keeps the view drawn at toAlpha when the animation ends instead of snapping
        // back.
        an.setFillAfter(true);
        an.setDuration(100);
    }
}
