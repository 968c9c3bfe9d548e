/*
 * Connects a LiveHalfVideoAreaPlayingInFullFragment to its inflated layout. The constructor looks
 * up two ConstraintLayout fields under source and four clickable views, and gives each view a
 * debouncing listener that calls the fragment's single onViewClicked(View), which must tell the
 * controls apart by view id. unbind undoes all of this: it clears the fragment fields, removes the
 * listeners and drops the view references. A second call to unbind throws.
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

public class LiveHalfVideoAreaPlayingInFullFragment_ViewBinding implements Unbinder {
  private LiveHalfVideoAreaPlayingInFullFragment target;

  /**
   * Each clickable view is kept here only so that unbind can remove its listener later.
   */
  private View viewBackClose;

  private View viewShare;

  private View viewLiveData;

  private View viewZoomOut;

  @UiThread
  public LiveHalfVideoAreaPlayingInFullFragment_ViewBinding(
      final LiveHalfVideoAreaPlayingInFullFragment target, View source) {
    this.target = target;

    View view;
    // If the id is not under source, or the view is of another type, the lookup fails, and the
    // quoted text names the field in that error.
    target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
    target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
    viewBackClose = view;
    // The debouncing listener ignores repeat taps until it re-enables itself, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_data, "method 'onViewClicked'");
    viewLiveData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_menu_zoom_out, "method 'onViewClicked'");
    viewZoomOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHalfVideoAreaPlayingInFullFragment target = this.target;
    // A second unbind reaches here with target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLiveRoomInfo = null;
    target.layoutLiveStatus = null;

    // Each anonymous listener holds the fragment, so leaving it attached would keep the fragment
    // reachable from a view that outlives it.
    viewBackClose.setOnClickListener(null);
    viewBackClose = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewLiveData.setOnClickListener(null);
    viewLiveData = null;
    viewZoomOut.setOnClickListener(null);
    viewZoomOut = null;
  }
}
