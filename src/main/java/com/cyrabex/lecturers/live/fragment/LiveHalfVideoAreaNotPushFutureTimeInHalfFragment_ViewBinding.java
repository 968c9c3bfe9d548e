/*
 * Binds the half-screen fragment's four text views and routes clicks from six views into its
 * onViewClicked. Each click listener is a DebouncingOnClickListener, so a rapid repeat click is
 * ignored instead of reaching the fragment twice. The clickable views are kept in fields so that
 * unbind can detach their listeners and drop every reference, leaving the fragment's view fields
 * null afterwards.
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

public class LiveHalfVideoAreaNotPushFutureTimeInHalfFragment_ViewBinding implements Unbinder {
  private LiveHalfVideoAreaNotPushFutureTimeInHalfFragment target;

  /**
   * These six references exist only so unbind can remove the listeners; back, share, course card,
   * mobile live and PC live have no field on the fragment.
   */
  private View viewBackClose;

  private View viewButtonInvite;

  private View viewButtonLiveMobile;

  private View viewShare;

  private View viewTextLivePc;

  private View viewCourseCard;

  @UiThread
  public LiveHalfVideoAreaNotPushFutureTimeInHalfFragment_ViewBinding(final LiveHalfVideoAreaNotPushFutureTimeInHalfFragment target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBigTextInfo = Utils.findRequiredViewAsType(source, R.id.tv_big_text_info, "field 'tvBigTextInfo'", TextView.class);
    // Reused for each click target in turn; its last value has no further meaning.
    View view;
    // One lookup serves both the tvButtonInvite field and its click binding, so the description
    // names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_button_invite, "field 'tvButtonInvite' and method 'onViewClicked'");
    target.tvButtonInvite = Utils.castView(view, R.id.tv_button_invite, "field 'tvButtonInvite'", TextView.class);
    viewButtonInvite = view;
    // Each listener calls the fragment's onViewClicked, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTipsTextInfo = Utils.findRequiredViewAsType(source, R.id.tv_tips_text_info, "field 'tvTipsTextInfo'", TextView.class);
    // This view is required by the click binding alone; a missing id still throws even though no
    // field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
    viewBackClose = view;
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
    view = Utils.findRequiredView(source, R.id.tv_button_live_mobile, "method 'onViewClicked'");
    viewButtonLiveMobile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_live_pc, "method 'onViewClicked'");
    viewTextLivePc = view;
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
    LiveHalfVideoAreaNotPushFutureTimeInHalfFragment target = this.target;
    // A second unbind throws, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvBigTextInfo = null;
    target.tvButtonInvite = null;
    target.tvTipsTextInfo = null;

    // Clearing the listeners stops the views from holding the fragment through the anonymous
    // listeners after unbinding.
    viewButtonInvite.setOnClickListener(null);
    viewButtonInvite = null;
    viewBackClose.setOnClickListener(null);
    viewBackClose = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCourseCard.setOnClickListener(null);
    viewCourseCard = null;
    viewButtonLiveMobile.setOnClickListener(null);
    viewButtonLiveMobile = null;
    viewTextLivePc.setOnClickListener(null);
    viewTextLivePc = null;
  }
}
