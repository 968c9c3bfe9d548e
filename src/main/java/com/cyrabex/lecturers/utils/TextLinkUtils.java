package com.cyrabex.lecturers.utils;

import android.support.annotation.ColorInt;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.common.util.ClickSpanUtil;

/**
 * Another name of common.util.ClickSpanUtil.
 */
public class TextLinkUtils {

    public static TextView setClickableText(TextView textView, String linkText, @ColorInt int color, View.OnClickListener listener) {
        return ClickSpanUtil.linkifyText(textView, linkText, color, listener);
    }
}
