package com.cyrabex.lecturers.common.widget.textview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Counts down whole seconds before a push starts (3, 2, 1), then tells its listener.
 */
public class PushCountDownTextView extends AppCompatTextView {

    private int remaining;
    private CountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                postDelayed(this, 1000);
            } else {
                CountDownListener finished = listener;
                listener = null;
                if (finished != null) {
                    finished.onFinish();
                }
            }
        }
    };

    public PushCountDownTextView(Context context) {
        super(context);
    }

    public PushCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PushCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startCountDown(int seconds, CountDownListener listener) {
        removeCallbacks(tick);
        this.listener = listener;
        remaining = seconds;
        setText(String.valueOf(remaining));
        postDelayed(tick, 1000);
    }

    public void start(int seconds, CountDownListener listener) {
        startCountDown(seconds, listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * Told when the count reaches zero; callers override onFinish or onCountDownFinished.
     */
    public abstract static class CountDownListener {

        public void onFinish() {
            onCountDownFinished();
        }

        public void onCountDownFinished() {
        }
    }
}
