/*
 * Connects the fragment's annotated fields and click method to views found in a given root. The
 * constructor looks up seven views by id, including the pager, casts them and assigns them to the
 * fragment. It then wires the close, share and live-data views to onViewClicked through debouncing
 * listeners. unbind reverses this by nulling the fragment's fields and detaching the three
 * listeners.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.viewpager.ClearScreenViewPager;

public class LiveHalfVideoAreaPushingInFullShareScreenFragment_ViewBinding implements Unbinder {
  private LiveHalfVideoAreaPushingInFullShareScreenFragment target;

  private View backCloseView;

  private View shareView;

  private View liveDataView;

  @UiThread
  public LiveHalfVideoAreaPushingInFullShareScreenFragment_ViewBinding(final LiveHalfVideoAreaPushingInFullShareScreenFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw, naming the field, when the id is missing from source or the view has
    // a different type.
    target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
    target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
    target.layoutBarrageComment = Utils.findRequiredViewAsType(source, R.id.layout_barrage_comment, "field 'layoutBarrageComment'", ConstraintLayout.class);
    target.layoutBarrageSpecial = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special, "field 'layoutBarrageSpecial'", ConstraintLayout.class);
    target.layoutBarrageSpecialRedPacket = Utils.findRequiredViewAsType(source, R.id.layout_barrage_special_red_packet, "field 'layoutBarrageSpecialRedPacket'", ConstraintLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ClearScreenViewPager.class);
    target.layoutScreenShareText = Utils.findRequiredViewAsType(source, R.id.layout_screen_share_text, "field 'layoutScreenShareText'", LinearLayout.class);
    // Each clickable view is kept in a field so unbind can remove its listener. The debouncing
    // listener drops rapid repeat clicks before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
    backCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_data, "method 'onViewClicked'");
    liveDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHalfVideoAreaPushingInFullShareScreenFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's posted runnables find layoutBarrageComment or
    // layoutScreenShareText null and skip their work.
    target.layoutLiveRoomInfo = null;
    target.layoutLiveStatus = null;
    target.layoutBarrageComment = null;
    target.layoutBarrageSpecial = null;
    target.layoutBarrageSpecialRedPacket = null;
    target.viewPager = null;
    target.layoutScreenShareText = null;

    backCloseView.setOnClickListener(null);
    backCloseView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    liveDataView.setOnClickListener(null);
    liveDataView = null;
  }
}
