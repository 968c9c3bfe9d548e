/*
 * Connects the half-screen live-end fragment to its layout. The constructor assigns tvTitle and
 * routes clicks from the back/close, share and course card views to the target's onViewClicked,
 * where the view id selects the listener callback. unbind reverses both steps and may run only
 * once.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveHalfVideoAreaLiveEndInHalfFragment_ViewBinding implements Unbinder {
    private LiveHalfVideoAreaLiveEndInHalfFragment target;
    private View viewBackClose;
    private View viewShare;
    private View viewCourseCard;

    @UiThread
    public LiveHalfVideoAreaLiveEndInHalfFragment_ViewBinding(final LiveHalfVideoAreaLiveEndInHalfFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
        // layout must provide a matching view.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
        viewBackClose = view;
        // Each click goes through a debouncing listener, so rapid repeated taps collapse into a
        // single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_course_card, "method 'onViewClicked'");
        viewCourseCard = view;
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
        LiveHalfVideoAreaLiveEndInHalfFragment target = this.target;
        // Guards against a second unbind, which would otherwise call methods on view fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Once this runs, tvTitle is null. That is why the fragment checks it before use in
        // onHiddenChanged.
        target.tvTitle = null;
        viewBackClose.setOnClickListener(null);
        viewBackClose = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewCourseCard.setOnClickListener(null);
        viewCourseCard = null;
    }
}
