/*
 * Makes the first occurrence of a given substring in a TextView's text clickable, draws it in a
 * given colour without an underline, and forwards clicks to a listener.
 */
package com.cyrabex.lecturers.common.util;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * ClickSpan 辅助类
 */
public class ClickSpanUtil {

    /**
     * 传入 textView ，为其中 linkText 部分的文字添加点击效果
     *
     * @param textView
     * @return
     */
    public static TextView linkifyText(TextView textView, String linkText, @ColorInt int color, final View.OnClickListener listener) {
        // The text is copied through toString, so any spans already on it are lost.
        String text = textView.getText().toString();
        Spannable spannable = new SpannableString(text);
        // Only the first occurrence gets the span. linkText must be present, because indexOf
        // returns -1 otherwise and setSpan rejects a negative start.
        int start = text.indexOf(linkText);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super applies the default link colour and underline, so the two lines after it
                // override them.
                super.updateDrawState(ds);
                ds.setColor(color);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }
        }, start, start + linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpan, and
        // onClick would never fire.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

}
