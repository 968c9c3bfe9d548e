package com.cyrabex.lecturers.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The swipe-to-clear-screen pager of a live room: swipes that start inside the no-touch area
 * (e.g. the barrage list) are left to the views there.
 */
public class ClearScreenViewPager extends ViewPager {

    private int noTouchLeft;
    private int noTouchRight;
    private int noTouchTop;
    private int noTouchBottom;
    private boolean gestureInNoTouchArea;

    public ClearScreenViewPager(Context context) {
        super(context);
    }

    public ClearScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * x from left to right (screen), y from top to bottom (this view).
     */
    public void setNoTouchArea(int left, int right, int top, int bottom) {
        noTouchLeft = left;
        noTouchRight = right;
        noTouchTop = top;
        noTouchBottom = bottom;
    }

    private boolean inNoTouchArea(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getY();
        return noTouchRight > noTouchLeft && noTouchBottom > noTouchTop
                && x >= noTouchLeft && x <= noTouchRight && y >= noTouchTop && y <= noTouchBottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            gestureInNoTouchArea = inNoTouchArea(ev);
        }
        return !gestureInNoTouchArea && super.onInterceptTouchEvent(ev);
    }
}
