package com.cyrabex.lecturers.common.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Spans for tappable text.
 */
public class SpanUtils {

    /**
     * A tappable link: the caller's onClick runs; the text keeps its colour, without underline.
     */
    public abstract static class ClickableLinkSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
