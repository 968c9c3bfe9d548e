/*
 * Connects a live-end full-screen fragment to its layout. The constructor fills the target's two
 * ConstraintLayout fields and routes clicks from four views to the target's single
 * onViewClicked(View), which receives the clicked view and can branch on its id. The clicked views
 * are kept in private fields only so that unbind can detach their listeners. unbind may run once;
 * after it, the target's layout fields are null.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveHalfVideoAreaLiveEndInFullFragment_ViewBinding implements Unbinder {
    private LiveHalfVideoAreaLiveEndInFullFragment target;
    private View viewBackClose;
    private View viewShare;
    private View viewLiveData;
    private View viewMenuZoomOut;

    @UiThread
    public LiveHalfVideoAreaLiveEndInFullFragment_ViewBinding(final LiveHalfVideoAreaLiveEndInFullFragment target, View source) {
        this.target = target;

        View view;
        target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
        target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
        // findRequiredView throws if the id is absent from source, so every one of these views
        // must exist in the layout. The shared local view is saved to a field before the next
        // lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
        viewBackClose = view;
        // DebouncingOnClickListener drops a click that arrives before it has re-enabled itself, so
        // a quick double tap reaches onViewClicked only once.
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
        view = Utils.findRequiredView(source, R.id.iv_live_data, "method 'onViewClicked'");
        viewLiveData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_menu_zoom_out, "method 'onViewClicked'");
        viewMenuZoomOut = view;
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
        LiveHalfVideoAreaLiveEndInFullFragment target = this.target;
        // A second unbind fails here rather than calling setOnClickListener on view fields that
        // were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.layoutLiveRoomInfo = null;
        target.layoutLiveStatus = null;
        // Removing the listener drops the reference from the view back to the target fragment.
        viewBackClose.setOnClickListener(null);
        viewBackClose = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewLiveData.setOnClickListener(null);
        viewLiveData = null;
        viewMenuZoomOut.setOnClickListener(null);
        viewMenuZoomOut = null;
    }
}
