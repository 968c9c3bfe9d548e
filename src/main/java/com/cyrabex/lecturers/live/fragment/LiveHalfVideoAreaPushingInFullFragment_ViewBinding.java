/*
 * Binds the fragment's six required views into its fields and routes clicks on the back, share and
 * live-data views to onViewClicked. Construction must come after the layout exists, since each
 * view is looked up by id inside source. unbind reverses all of this and may run only once.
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
import com.cyrabex.lecturers.common.widget.viewpager.ClearScreenViewPager;

public class LiveHalfVideoAreaPushingInFullFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private LiveHalfVideoAreaPushingInFullFragment target;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View backCloseView;
    private View shareView;
    private View liveDataView;

    @UiThread
    public LiveHalfVideoAreaPushingInFullFragment_ViewBinding(final LiveHalfVideoAreaPushingInFullFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view is not of the given type, so a
        // changed layout fails here.
        target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
        target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
        target.layoutBarrageComment = Utils.findRequiredViewAsType(source, R.id.layout_barrage_comment, "field 'layoutBarrageComment'", ConstraintLayout.class);
        target.layoutBarrageSpecial = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special, "field 'layoutBarrageSpecial'", ConstraintLayout.class);
        target.layoutBarrageSpecialRedPacket = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special_red_packet, "field 'layoutBarrageSpecialRedPacket'", ConstraintLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ClearScreenViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
        backCloseView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
        // onViewClicked only once.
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
        view = Utils.findRequiredView(source, R.id.iv_live_data, "method 'onViewClicked'");
        liveDataView = view;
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
        LiveHalfVideoAreaPushingInFullFragment target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutLiveRoomInfo = null;
        target.layoutLiveStatus = null;
        target.layoutBarrageComment = null;
        target.layoutBarrageSpecial = null;
        target.layoutBarrageSpecialRedPacket = null;
        target.viewPager = null;

        // Listeners are removed so the views no longer reference this binding or the fragment.
        backCloseView.setOnClickListener(null);
        backCloseView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        liveDataView.setOnClickListener(null);
        liveDataView = null;
    }
}
