/*
 * Wires the live-room screen's views into the fields of a LiveRoomActivity and routes taps on
 * eight of them to the activity's single onClick handler. The constructor looks up every view by
 * id inside the given source view and casts it to its field's type. It also keeps the clickable
 * views in this object, so unbind can later detach their listeners. unbind reverses the work once:
 * it drops the activity reference, nulls every bound field and clears each stored listener, after
 * which the binding cannot be used again.
 */
package com.cyrabex.lecturers.ui.activity.liveroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.refreshrecyclerview.QLRefreshLayout;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Holds the bound activity until unbind, and keeps a reference to each clickable view so its
 * listener can be removed without a second lookup by id.
 */
public class LiveRoomActivity_ViewBinding implements Unbinder {
  private LiveRoomActivity target;
  private View zoomFullviewView;
  private View backCloseView;
  private View courseCardView;
  private View shareView;
  private View gotoPreLiveView;
  private View opTextView;
  private View opInteractiveView;
  private View operateView;

  /**
   * Must run on the UI thread after the layout holding every id below has been inflated into
   * source. A missing id, or a view of the wrong class, makes the lookup throw an
   * IllegalStateException that names the field. Fields bound before the failing one stay set on
   * the activity.
   */
  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, kept in its own
    // member for unbind, then given a listener.
    View view;
    target.mLiveBgIv = Utils.findRequiredViewAsType(source, R.id.live_bg_iv, "field 'mLiveBgIv'", ImageView.class);
    target.mTxCloudVideoView = Utils.findRequiredViewAsType(source, R.id.tx_cloud_video_view, "field 'mTxCloudVideoView'", TXCloudVideoView.class);
    // The description names both the field and the click method, so the error for a missing view
    // says which binding needed it.
    view = Utils.findRequiredView(source, R.id.zoom_fullview_iv, "field 'mZoomFullviewIv' and method 'onClick'");
    target.mZoomFullviewIv = Utils.castView(view, R.id.zoom_fullview_iv, "field 'mZoomFullviewIv'", ImageView.class);
    zoomFullviewView = view;
    // Every clickable view shares target.onClick, which must tell them apart by the view passed
    // in. The debouncing wrapper ignores further clicks on any debounced view until the main
    // thread returns to its message queue, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOnlineUserViewContainer = Utils.findRequiredViewAsType(source, R.id.online_user_view_container, "field 'mOnlineUserViewContainer'", FrameLayout.class);
    target.mLiveEndTipsTv = Utils.findRequiredViewAsType(source, R.id.live_end_tips_tv, "field 'mLiveEndTipsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_close_iv, "field 'mBackCloseIv' and method 'onClick'");
    target.mBackCloseIv = Utils.castView(view, R.id.back_close_iv, "field 'mBackCloseIv'", ImageView.class);
    backCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.course_card_iv, "field 'mCourseCardIv' and method 'onClick'");
    target.mCourseCardIv = Utils.castView(view, R.id.course_card_iv, "field 'mCourseCardIv'", ImageView.class);
    courseCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_iv, "field 'mShareIv' and method 'onClick'");
    target.mShareIv = Utils.castView(view, R.id.share_iv, "field 'mShareIv'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTopBarRl = Utils.findRequiredViewAsType(source, R.id.top_bar_rl, "field 'mTopBarRl'", RelativeLayout.class);
    target.mCountDownTipsTv = Utils.findRequiredViewAsType(source, R.id.count_down_tips_tv, "field 'mCountDownTipsTv'", TextView.class);
    target.mCountDownTv = Utils.findRequiredViewAsType(source, R.id.count_down_tv, "field 'mCountDownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.goto_pre_live_tv, "field 'mGotoPreLiveTv' and method 'onClick'");
    target.mGotoPreLiveTv = Utils.castView(view, R.id.goto_pre_live_tv, "field 'mGotoPreLiveTv'", TextView.class);
    gotoPreLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBrowseNumTv = Utils.findRequiredViewAsType(source, R.id.browse_num_tv, "field 'mBrowseNumTv'", TextView.class);
    target.mCountDownRl = Utils.findRequiredViewAsType(source, R.id.count_down_rl, "field 'mCountDownRl'", LinearLayout.class);
    target.mVideoArea = Utils.findRequiredViewAsType(source, R.id.video_area, "field 'mVideoArea'", ConstraintLayout.class);
    // Bound as a plain View, so no cast is done and any view class is accepted for this id.
    target.mLineView = Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    view = Utils.findRequiredView(source, R.id.op_text_ll, "field 'mOpTextLl' and method 'onClick'");
    target.mOpTextLl = Utils.castView(view, R.id.op_text_ll, "field 'mOpTextLl'", LinearLayout.class);
    opTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op_interactive_ll, "field 'mOpInteractiveLl' and method 'onClick'");
    target.mOpInteractiveLl = Utils.castView(view, R.id.op_interactive_ll, "field 'mOpInteractiveLl'", LinearLayout.class);
    opInteractiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_ll, "field 'mOperateLl' and method 'onClick'");
    target.mOperateLl = Utils.castView(view, R.id.operate_ll, "field 'mOperateLl'", LinearLayout.class);
    operateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOpLl = Utils.findRequiredViewAsType(source, R.id.op_ll, "field 'mOpLl'", LinearLayout.class);
    target.mLineView2 = Utils.findRequiredView(source, R.id.line_view2, "field 'mLineView2'");
    target.mOpContenFl = Utils.findRequiredViewAsType(source, R.id.op_conten_fl, "field 'mOpContenFl'", FrameLayout.class);
    target.mButtomRy = Utils.findRequiredViewAsType(source, R.id.buttom_ry, "field 'mButtomRy'", RelativeLayout.class);
    target.mQlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mQlRefreshLayout'", QLRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mCenterLine = Utils.findRequiredViewAsType(source, R.id.center_line, "field 'mCenterLine'", Guideline.class);
    target.mBarrageFy = Utils.findRequiredViewAsType(source, R.id.barrage_fy, "field 'mBarrageFy'", FrameLayout.class);
    target.mMessageArea = Utils.findRequiredViewAsType(source, R.id.message_area, "field 'mMessageArea'", ConstraintLayout.class);
    target.mRootArea = Utils.findRequiredViewAsType(source, R.id.root_area, "field 'mRootArea'", ConstraintLayout.class);
    target.mFullscreenArea = Utils.findRequiredViewAsType(source, R.id.fullscreen_area, "field 'mFullscreenArea'", RelativeLayout.class);
  }

  /**
   * Calling unbind a second time throws, because target is cleared on the first call and checked
   * on entry. Overrides must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeated call is caught by the check above even if a
    // later step throws.
    this.target = null;

    // Nulling the fields lets the activity release its view references. Activity code that touches
    // these fields after unbind gets null.
    target.mLiveBgIv = null;
    target.mTxCloudVideoView = null;
    target.mZoomFullviewIv = null;
    target.mOnlineUserViewContainer = null;
    target.mLiveEndTipsTv = null;
    target.mBackCloseIv = null;
    target.mTitleTv = null;
    target.mCourseCardIv = null;
    target.mShareIv = null;
    target.mTopBarRl = null;
    target.mCountDownTipsTv = null;
    target.mCountDownTv = null;
    target.mGotoPreLiveTv = null;
    target.mBrowseNumTv = null;
    target.mCountDownRl = null;
    target.mVideoArea = null;
    target.mLineView = null;
    target.mOpTextLl = null;
    target.mOpInteractiveLl = null;
    target.mOperateLl = null;
    target.mOpLl = null;
    target.mLineView2 = null;
    target.mOpContenFl = null;
    target.mButtomRy = null;
    target.mQlRefreshLayout = null;
    target.mRecyclerView = null;
    target.mCenterLine = null;
    target.mBarrageFy = null;
    target.mMessageArea = null;
    target.mRootArea = null;
    target.mFullscreenArea = null;

    // Removing the listeners matters as well as nulling the fields: each anonymous listener holds
    // the activity captured in the constructor, so a view that outlives the activity would
    // otherwise keep it reachable.
    zoomFullviewView.setOnClickListener(null);
    zoomFullviewView = null;
    backCloseView.setOnClickListener(null);
    backCloseView = null;
    courseCardView.setOnClickListener(null);
    courseCardView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    gotoPreLiveView.setOnClickListener(null);
    gotoPreLiveView = null;
    opTextView.setOnClickListener(null);
    opTextView = null;
    opInteractiveView.setOnClickListener(null);
    opInteractiveView = null;
    operateView.setOnClickListener(null);
    operateView = null;
  }
}
