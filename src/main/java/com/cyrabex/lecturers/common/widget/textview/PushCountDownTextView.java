package com.cyrabex.lecturers.common.widget.textview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 推流倒计时：显示 N、N-1 … 1，每秒一次，结束时回调
 */
public class PushCountDownTextView extends AppCompatTextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    private CountDownListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                setText(String.valueOf(remaining));
                handler.postDelayed(this, 1000);
            } else {
                setText("");
                if (listener != null) {
                    listener.onFinish();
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
        handler.removeCallbacks(tick);
        this.listener = listener;
        remaining = seconds;
        setText(String.valueOf(remaining));
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    public interface CountDownListener {
        void onFinish();
    }
}
