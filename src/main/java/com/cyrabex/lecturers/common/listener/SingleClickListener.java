/*
 * Forwards a click to onSingleClick only when more than a second has passed since the last
 * forwarded click.
 */
package com.cyrabex.lecturers.common.listener;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private long lastClickTime;
    private long intervalMillis = 1000l;

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click passes; a click 800 ms after it is dropped
        // and does not reset the timer.
        if (currentTimeMillis - lastClickTime > intervalMillis) {
            onSingleClick();
            lastClickTime = currentTimeMillis;
        }
    }

    protected abstract void onSingleClick();

}
