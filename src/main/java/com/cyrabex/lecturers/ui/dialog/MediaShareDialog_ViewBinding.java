/*
 * Binds four click targets, found under source by resource id, so that each one forwards its click
 * to the target's onMediaShareClick with the clicked view. The constructor must run on the UI
 * thread before any click can arrive. unbind detaches every listener and clears the stored views
 * and the target, and calling it a second time throws IllegalStateException.
 */
package com.cyrabex.lecturers.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class MediaShareDialog_ViewBinding implements Unbinder {
  private MediaShareDialog target;

  private View mediaShareWxView;

  private View mediaShareWxCircleView;

  private View mediaShareInviteCardView;

  private View mediaShareCopyLinkView;

  @UiThread
  public MediaShareDialog_ViewBinding(final MediaShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the missing binding in that error. DebouncingOnClickListener ignores a click that arrives
    // before the previous click has finished, so rapid taps reach onMediaShareClick once.
    view = Utils.findRequiredView(source, R.id.mediaShareWX, "method 'onMediaShareClick'");
    mediaShareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mediaShareWXCircle, "method 'onMediaShareClick'");
    mediaShareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mediaShareInviteCard, "method 'onMediaShareClick'");
    mediaShareInviteCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mediaShareCopyLink, "method 'onMediaShareClick'");
    mediaShareCopyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaShareClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's hold on the dialog, so the views no
    // longer keep it reachable.
    mediaShareWxView.setOnClickListener(null);
    mediaShareWxView = null;
    mediaShareWxCircleView.setOnClickListener(null);
    mediaShareWxCircleView = null;
    mediaShareInviteCardView.setOnClickListener(null);
    mediaShareInviteCardView = null;
    mediaShareCopyLinkView.setOnClickListener(null);
    mediaShareCopyLinkView = null;
  }
}
