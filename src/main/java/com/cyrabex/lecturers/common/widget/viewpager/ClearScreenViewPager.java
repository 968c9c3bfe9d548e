package com.cyrabex.lecturers.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 清屏ViewPager：左右滑动切换清屏页，落在不拦截区域（如弹幕列表）的触摸交给下层控件
 */
public class ClearScreenViewPager extends ViewPager {

    private int noTouchLeft;
    private int noTouchRight;
    private int noTouchTop;
    private int noTouchBottom;

    public ClearScreenViewPager(Context context) {
        super(context);
    }

    public ClearScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param left   左边界（屏幕坐标）
     * @param right  右边界（屏幕坐标）
     * @param top    上边界（父布局坐标）
     * @param bottom 下边界（父布局坐标）
     */
    public void setNoTouchArea(int left, int right, int top, int bottom) {
        noTouchLeft = left;
        noTouchRight = right;
        noTouchTop = top;
        noTouchBottom = bottom;
    }

    private boolean inNoTouchArea(MotionEvent ev) {
        float x = ev.getRawX();
        float y = ev.getY() + getTop();
        return x >= noTouchLeft && x <= noTouchRight && y >= noTouchTop && y <= noTouchBottom;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (inNoTouchArea(ev)) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && inNoTouchArea(ev)) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
