/*
 * Abstract FrameLayout that puts a view into its own overlay window through WindowManager and lets
 * the user drag that window around. showInWindowSized builds the window params and keeps both the
 * manager and the params in fields. onScroll later moves those params by the finger's raw screen
 * movement and pushes them back with updateViewLayout, so dragging depends on a prior show.
 * Touches go to a GestureDetector that calls back into this class's own listener methods, which
 * subclasses override (for example onSingleTapUp) to add behaviour. hideFromWindow removes this
 * view and drops the manager reference.
 */
package com.cyrabex.lecturers.live.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 创建全局悬浮窗口
 */
public abstract class BaseFloatingView extends FrameLayout implements GestureDetector.OnGestureListener{


    private GestureDetector gestureDetector;
    private WindowManager.LayoutParams layoutParams;
    protected final Context context;
    /**
     * Raw screen coordinates of the previous touch point during a drag; set on each down event and
     * moved forward on each scroll step.
     */
    private float lastRawX;
    private float lastRawY;
    protected WindowManager windowManager;

    public BaseFloatingView(Context context) {
        super(context);
        this.context = context;
        gestureDetector = new GestureDetector(context, this);
    }

    public BaseFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        gestureDetector = new GestureDetector(context, this);
    }

    public BaseFloatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        gestureDetector = new GestureDetector(context, this);
    }

    protected void showInWindow(View view) {
        showInWindowSized(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void showInWindowSized(View view, int width, int height) {
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int type;
        // The overlay type depends on API level. O and above need TYPE_APPLICATION_OVERLAY. Levels
        // above N but below O use TYPE_PHONE, and N and lower use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams = new WindowManager.LayoutParams(type);
        // Not focusable, so keys and focus stay with the app underneath. FLAG_WATCH_OUTSIDE_TOUCH
        // delivers taps outside this window as ACTION_OUTSIDE.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = width;
        layoutParams.height = height;
        // TRANSLUCENT lets the transparent pixels of the window show what lies below instead of an
        // opaque fill.
        layoutParams.format = PixelFormat.TRANSLUCENT;
        windowManager.addView(view, layoutParams);
    }

    protected void hideFromWindow() {
        if (windowManager != null) {
            windowManager.removeViewImmediate(this);
        }
        // Cleared whether or not a removal happened, so a repeated call skips removeViewImmediate.
        windowManager = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        lastRawX = event.getRawX();
        lastRawY = event.getRawY();
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {}

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent initialEvent
            , MotionEvent currentEvent, float distX, float distY) {

        float currentRawX = currentEvent.getRawX();
        float currentRawY = currentEvent.getRawY();

        // Offsets come from successive raw positions rather than from distX and distY. For
        // example, a move from raw x 100 to 112 shifts layoutParams.x by 12, and 112 becomes the
        // new reference.
        float offsetX = currentRawX - lastRawX;
        float offsetY = currentRawY - lastRawY;

        // The compound assignment narrows the float sum back to int, so any fractional part of
        // each step is dropped.
        layoutParams.x += offsetX;
        layoutParams.y += offsetY;
        windowManager.updateViewLayout(this, layoutParams);

        lastRawX = currentRawX;
        lastRawY = currentRawY;

        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onFling(MotionEvent initialEvent
            , MotionEvent currentEvent, float velX, float velY) {
        return false;
    }
}
