/*
 * Truncates a TextView to a fixed number of lines on each global layout pass. It places a
 * three-dot marker at the start, middle or end, according to the view's ellipsize setting.
 */
package com.cyrabex.lecturers.common.listener;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 自定义后缀省略号
 */

public class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private int maxLines;
    private TextView textView;

    public EllipsizeLayoutListener(@NonNull TextView textView, int maxLines) {
        if (maxLines <= 0) {
            throw new IllegalArgumentException("maxLines不能小于等于0");
        }
        this.textView = textView;
        this.maxLines = maxLines;
        // Allowing one line beyond the limit lets getLineCount exceed maxLines, which is how
        // overflow is detected.
        this.textView.setMaxLines(this.maxLines + 1);
        this.textView.setSingleLine(false);
    }

    @Override
    public void onGlobalLayout() {
        if (textView.getLineCount() > maxLines) {
            // Index just after the last character of the final allowed line.
            int lineEndIndex = textView.getLayout().getLineEnd(maxLines - 1);
            String substr = "...";
            CharSequence resultText = null;
            try {
                resultText = textView.getText().subSequence(0, lineEndIndex - 2);
            } catch (Exception e) {
                substr = "";
                resultText = textView.getText();
            }

            TextUtils.TruncateAt ellipsize = textView.getEllipsize();
            if (ellipsize == TextUtils.TruncateAt.START) {
                textView.setText(substr);
                textView.append(resultText);
            } else if (ellipsize == TextUtils.TruncateAt.MIDDLE) {
                // Splits the kept text at half its length, so 38 characters become 19, then the
                // marker, then the other 19.
                textView.setText(resultText.subSequence(0, (resultText.length()) / 2));
                textView.append(substr);
                textView.append(resultText.subSequence(resultText.length() / 2, resultText.length()));
            } else {
                textView.setText(resultText);
                textView.append(substr);
            }
        }
    }
}
