/*
 * Shows or hides a fixed list of views together, optionally after a delay, and reports each change
 * to a listener. One main-thread Handler holds at most the pending delayed hide, because show,
 * hide and hideDelayed each clear all its callbacks first. An optional predicate can veto any of
 * the three calls. Registering the helper as a lifecycle observer drops a pending hide when the
 * owner is destroyed.
 */
package com.cyrabex.lecturers.live.helper;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.cyrabex.lecturers.common.util.Predicates;

import java.util.List;

/**
 * view列表 自动显示/隐藏 处理
 */
public class AutoHiddenHelper implements GenericLifecycleObserver {
    private Context context;
    private Handler handler;
    private List<View> views;
    /**
     * Checked on every call, and again when a delayed hide fires, since that path goes through
     * hide. A null condition allows everything.
     */
    private Predicates.Predicate<Void> condition;
    /**
     * When true, hide uses INVISIBLE and the views keep their space in the layout. Otherwise GONE
     * removes that space.
     */
    private boolean invisibleMode = false;
    private VisibilityChangedListener visibilityListener;

    public AutoHiddenHelper(Context context, List<View> views) {
        this(context, views, null);
    }

    public AutoHiddenHelper(Context context, List<View> views, Predicates.Predicate<Void> condition) {
        // Uses the main looper so delayed hides run on the UI thread, whatever thread constructs
        // the helper.
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.views = views;
        this.condition = condition;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only the destroy event acts. The owner must register this observer for pending hides to
        // be cancelled.
        if (event == Lifecycle.Event.ON_DESTROY) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void show() {
        if (!isAllowed()) {
            return;
        }
        // Cancels a pending delayed hide. For example, hideDelayed(3000) followed by show() one
        // second later leaves the views visible.
        handler.removeCallbacksAndMessages(null);
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
        // The listener fires even when the views were already visible.
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    public void hide() {
        if (!isAllowed()) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        for (View view : views) {
            if (invisibleMode) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
    }

    public void hideDelayed(long delayMillis) {
        if (!isAllowed()) {
            return;
        }
        // Restarts the timer. Calling hideDelayed(3000) twice, one second apart, hides the views
        // at four seconds, not three.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, delayMillis);
    }

    private boolean isAllowed() {
        return condition == null || condition.test(null);
    }

    public void setInvisibleMode(boolean invisibleMode) {
        this.invisibleMode = invisibleMode;
    }

    public void setOnVisibilityChangedListener(VisibilityChangedListener onVisibilityChangedListener) {
        this.visibilityListener = onVisibilityChangedListener;
    }

    public interface VisibilityChangedListener {
        void onVisibilityChanged(boolean shown);
    }
}
