/*
 * Connects LiveHalfVideoAreaPushingInHalfFragment to its inflated layout. The constructor fills
 * the fragment's two bound view fields and puts a debouncing click listener on each of the four
 * buttons. Every button routes to onViewClicked, which switches on the view id. unbind reverses
 * all of this and can run only once per binding.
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

public class LiveHalfVideoAreaPushingInHalfFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private LiveHalfVideoAreaPushingInHalfFragment target;

    /**
     * These button views are kept only so unbind can detach their listeners.
     */
    private View backCloseView;
    private View shareView;
    private View courseCardView;
    private View zoomInOrOutView;
    @UiThread
    public LiveHalfVideoAreaPushingInHalfFragment_ViewBinding(final LiveHalfVideoAreaPushingInHalfFragment target,
                                                              View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from the layout. The layout must therefore contain every id looked up here.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutOnlineUser = Utils.findRequiredViewAsType(source, R.id.layout_online_user, "field 'layoutOnlineUser'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
        backCloseView = view;
        // DebouncingOnClickListener ignores further taps on any debounced view until the main
        // thread has run its next posted task. A quick double tap therefore reaches onViewClicked
        // once.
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
        LiveHalfVideoAreaPushingInHalfFragment target = this.target;
        // A second unbind throws instead of silently repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields lets the destroyed view hierarchy be collected while
        // the fragment object lives on.
        target.tvTitle = null;
        target.layoutOnlineUser = null;


        // Each listener captures target, so removing them breaks the link from the views back to
        // the fragment.
        backCloseView.setOnClickListener(null);
        backCloseView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        courseCardView.setOnClickListener(null);
        courseCardView = null;
        zoomInOrOutView.setOnClickListener(null);
        zoomInOrOutView = null;
    }
}
