package com.cyrabex.lecturers.helper.live;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyrabex.lecturers.common.utils.callback.Condition;

import java.util.List;

/**
 * Shows or hides a group of views together, with an optional condition that gates every change,
 * including delayed hides.
 */
public class AutoHiddenHelper implements GenericLifecycleObserver {

    private Context context;
    private List<View> views;
    private Condition<Void> visibilityCondition;

    /**
     * Bound to the main looper because the queued hide touches views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AutoHiddenHelper(Context context, List<View> views) {
        this(context, views, null);
    }

    public AutoHiddenHelper(Context context, List<View> views, Condition<Void> visibilityCondition) {
        this.context = context;
        this.views = views;
        this.visibilityCondition = visibilityCondition;
    }

    public void show() {
        if (checkCondition()) {
            // Dropping any queued hide keeps a pending hideAfterDelay from undoing this show.
            handler.removeCallbacksAndMessages(null);

            for (View v : views) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hide() {
        if (checkCondition()) {
            handler.removeCallbacksAndMessages(null);

            for (View v : views) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call restarts the delay, since only one hide is ever queued at a time.
     */
    public void hideAfterDelay(long ms) {
        if (checkCondition()) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The condition is checked again when the delay ends, so a false condition
                    // then cancels the hide.
                    hide();
                }
            }, ms);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Clears queued hides so none runs on the views after the owner is destroyed; this
            // works only if the helper was added as an observer.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private boolean checkCondition() {
        // A null condition means changes always apply; the condition is always given null as its
        // argument.
        return visibilityCondition == null || visibilityCondition.check(null);
    }

}
