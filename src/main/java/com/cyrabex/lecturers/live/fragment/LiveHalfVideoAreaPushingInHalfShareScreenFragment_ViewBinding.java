/*
 * Connects LiveHalfVideoAreaPushingInHalfShareScreenFragment to its inflated layout. The
 * constructor fills the fragment's two bound view fields and puts a debouncing click listener on
 * each of the five buttons, including the back-to-desktop button. Every button routes to
 * onViewClicked, which switches on the view id. unbind clears the fields and listeners and throws
 * if it is called a second time.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveHalfVideoAreaPushingInHalfShareScreenFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a later unbind can detect that the bindings are already gone.
     */
    private LiveHalfVideoAreaPushingInHalfShareScreenFragment target;

    /**
     * The five button views are held only so unbind can remove their click listeners.
     */
    private View backCloseView;
    private View shareView;
    private View courseCardView;
    private View backDesktopView;
    private View zoomInOrOutView;
    @UiThread
    public LiveHalfVideoAreaPushingInHalfShareScreenFragment_ViewBinding(final LiveHalfVideoAreaPushingInHalfShareScreenFragment target,
                                                                         View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent. Every id used here, including tv_button_back_desktop, must exist in the
        // share-screen layout.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutOnlineUser = Utils.findRequiredViewAsType(source, R.id.layout_online_user, "field 'layoutOnlineUser'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
        backCloseView = view;
        // DebouncingOnClickListener drops further taps on any debounced view until the main thread
        // runs its next posted task. A rapid double tap, for example on back-to-desktop, starts
        // the home screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_course_card, "method 'onViewClicked'");
        courseCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the other buttons, this one is routed through onViewClicked. The fragment itself
        // tells the buttons apart by id.
        view = Utils.findRequiredView(source, R.id.tv_button_back_desktop, "method 'onViewClicked'");
        backDesktopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_zoom_in_or_out, "method 'onViewClicked'");
        zoomInOrOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveHalfVideoAreaPushingInHalfShareScreenFragment target = this.target;
        // Calling unbind twice throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields stops the fragment from keeping the destroyed views alive.
        target.tvTitle = null;
        target.layoutOnlineUser = null;


        // Each listener captures target. Removing the listeners cuts the reference from the views
        // back to the fragment.
        backCloseView.setOnClickListener(null);
        backCloseView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        courseCardView.setOnClickListener(null);
        courseCardView = null;
        backDesktopView.setOnClickListener(null);
        backDesktopView = null;
        zoomInOrOutView.setOnClickListener(null);
        zoomInOrOutView = null;
    }
}
