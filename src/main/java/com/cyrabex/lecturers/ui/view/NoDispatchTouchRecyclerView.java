/*
 * Recycler view that ignores touch input: dispatchTouchEvent returns false without passing the
 * event on, so neither the list nor its items react to touches, and the parent is told the event
 * went unhandled.
 */
package com.cyrabex.lecturers.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyrabex.refreshrecyclerview.IRecyclerView;

public class NoDispatchTouchRecyclerView extends IRecyclerView {

    public NoDispatchTouchRecyclerView(Context context) {
        super(context);
    }

    public NoDispatchTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoDispatchTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        return false;
    }

}
