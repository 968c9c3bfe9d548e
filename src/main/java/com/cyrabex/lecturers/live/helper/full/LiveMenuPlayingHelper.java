/*
 * Builds a menu from the given layout with an input field plus interactive and operation icons,
 * and attaches it to or detaches it from the container through setMenuShown. Each click is routed
 * by view id to the matching MenuPlayingListener callback, and is dropped while no listener is
 * set. The menu view is inflated once and reused.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;

/**
 * 直播间
 * 全屏
 * 菜单管理
 * *******播放状态时有效
 */
public class LiveMenuPlayingHelper implements GenericLifecycleObserver, View.OnClickListener {
    private ImageView interactiveIcon;

    private ImageView operationIcon;

    private TextView inputText;

    /**
     * Parent that receives the menu; adding it clears all the parent's other children first.
     */
    private ViewGroup parentView;
    private View menuView;

    private MenuPlayingListener menuListener;

    public LiveMenuPlayingHelper(FragmentActivity activity, ViewGroup container, int layoutId) {
        this.parentView = container;
        menuView = LayoutInflater.from(activity).inflate(layoutId, null);

        activity.getLifecycle().addObserver(this);
        inputText = menuView.findViewById(R.id.tv_live_menu_input);
        interactiveIcon = menuView.findViewById(R.id.iv_live_menu_interactive);
        operationIcon = menuView.findViewById(R.id.iv_live_menu_operation);

        bindClickListeners();
    }


    private void bindClickListeners() {
        inputText.setOnClickListener(this);
        interactiveIcon.setOnClickListener(this);
        operationIcon.setOnClickListener(this);
    }

    /**
     * Only the three views bound above reach here; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_live_menu_input) {
            if (menuListener != null) {
                menuListener.onInputClick();
            }
        } else if (viewId == R.id.iv_live_menu_interactive) {
            if (menuListener != null) {
                menuListener.onInteractiveClick();
            }
        } else if (viewId == R.id.iv_live_menu_operation) {
            if (menuListener != null) {
                menuListener.onOperationClick();
            }
        }
    }

    /**
     * true clears the parent and adds the menu filling it; false removes only the menu view,
     * leaving the parent's other children in place.
     */
    public void setMenuShown(boolean show) {
        if (show) {
            addMenuView();
        } else {
            removeMenuView();
        }
    }


    private void removeMenuView() {
        parentView.removeView(menuView);
    }

    private void addMenuView() {
        // Removing every child first makes the menu the only child, and a second show does not try
        // to add a view that already has this parent.
        parentView.removeAllViews();
        parentView.addView(menuView,
                new ConstraintLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only logs; the menu view and listener are kept.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_menu_playing", "destroy === ");
        }
    }

    public void setOnMenuChangeListener(MenuPlayingListener menuChangeListener) {
        this.menuListener = menuChangeListener;
    }

    /**
     * Callbacks for the three menu entries, invoked from click handling on the main thread.
     */
    public interface MenuPlayingListener {
        void onInputClick();

        void onInteractiveClick();

        void onOperationClick();
    }
}
