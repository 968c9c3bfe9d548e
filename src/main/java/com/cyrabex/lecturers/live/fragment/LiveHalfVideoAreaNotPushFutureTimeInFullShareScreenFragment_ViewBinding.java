/*
 * Looks up the 15 views the fragment declares and assigns them to its fields, then clears them
 * again on unbind. Each lookup requires the view to exist in the inflated layout with the stated
 * type, and a failed lookup throws with the quoted field name in the message. No click listeners
 * are attached here; the fragment registers itself in initViews. After unbind the fragment's view
 * fields are null, which the fragment's posted margin runnables check for.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses its null value to detect a second call.
   */
  private LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment target;

  @UiThread
  public LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment_ViewBinding(LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment target, View source) {
    this.target = target;

    // The source view must contain every id below, or construction stops at the first missing one.
    target.layoutLiveRoomInfo = Utils.findRequiredViewAsType(source, R.id.layout_live_room_info, "field 'layoutLiveRoomInfo'", ConstraintLayout.class);
    target.layoutLiveStatus = Utils.findRequiredViewAsType(source, R.id.layout_live_status, "field 'layoutLiveStatus'", ConstraintLayout.class);
    target.tvTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_time_tips, "field 'tvTimeTips'", TextView.class);
    target.ivMenuCamera = Utils.findRequiredViewAsType(source, R.id.iv_menu_camera, "field 'ivMenuCamera'", ImageView.class);
    target.ivMenuMic = Utils.findRequiredViewAsType(source, R.id.iv_menu_mic, "field 'ivMenuMic'", ImageView.class);
    target.ivMenuOrientation = Utils.findRequiredViewAsType(source, R.id.iv_menu_orientation, "field 'ivMenuOrientation'", ImageView.class);
    target.tvMenuOrientation = Utils.findRequiredViewAsType(source, R.id.tv_menu_orientation, "field 'tvMenuOrientation'", TextView.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.layout_menu, "field 'layoutMenu'", ConstraintLayout.class);
    target.layoutScreenShareText = Utils.findRequiredViewAsType(source, R.id.layout_screen_share_text, "field 'layoutScreenShareText'", LinearLayout.class);
    target.ivBackClose = Utils.findRequiredViewAsType(source, R.id.iv_back_close, "field 'ivBackClose'", ImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.ivLiveData = Utils.findRequiredViewAsType(source, R.id.iv_live_data, "field 'ivLiveData'", ImageView.class);
    target.layoutMenuCamera = Utils.findRequiredViewAsType(source, R.id.layout_menu_camera, "field 'layoutMenuCamera'", LinearLayout.class);
    target.layoutMenuMic = Utils.findRequiredViewAsType(source, R.id.layout_menu_mic, "field 'layoutMenuMic'", LinearLayout.class);
    target.layoutMenuOrientation = Utils.findRequiredViewAsType(source, R.id.layout_menu_orientation, "field 'layoutMenuOrientation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveHalfVideoAreaNotPushFutureTimeInFullShareScreenFragment target = this.target;
    // A second unbind throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the detached views be collected while the fragment object lives on.
    target.layoutLiveRoomInfo = null;
    target.layoutLiveStatus = null;
    target.tvTimeTips = null;
    target.ivMenuCamera = null;
    target.ivMenuMic = null;
    target.ivMenuOrientation = null;
    target.tvMenuOrientation = null;
    target.layoutMenu = null;
    target.layoutScreenShareText = null;
    target.ivBackClose = null;
    target.ivShare = null;
    target.ivLiveData = null;
    target.layoutMenuCamera = null;
    target.layoutMenuMic = null;
    target.layoutMenuOrientation = null;
  }
}
