/*
 * Reads the screen width, height and status bar height, and converts dp to pixels using either a
 * context's or the system's display density.
 */
package com.cyrabex.lecturers.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtil {
    /**
     * 获得屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {
        int screenWidth = 0;
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Any failure leaves the width at 0 instead of throwing.
            screenWidth = outMetrics.widthPixels;
        } catch (Exception e) {
        }

        return screenWidth;
    }

    /**
     * 获得屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Unlike getScreenWidth, this is not wrapped in a try, so failures propagate to the
        // caller.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }


    /**
     * The cached status bar height in pixels; -1 means it has not been read yet.
     */
    private static int statusBarHeight = -1;

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return statusBarHeight
     */
    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight > -1) {
            return statusBarHeight;
        }
        try {
            // The dimension id is read by reflection from the platform's internal R.dimen class,
            // then resolved against the context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure the cache stays at -1, so -1 is returned and the lookup is tried again on the
        // next call.
        return statusBarHeight;
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机分辨率从dp转成px
     */
    public static int dpToPx(float dpValue) {
        // Uses the system resources, so no Context is needed.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int[] getScreenSize(){
        // Returns the width and height in pixels, in that order, from the system display metrics.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }
}
