/*
 * Routes clicks on the dialog's four share targets to onMediaShareClick and removes those
 * listeners again on unbind. The constructor finds each required view and keeps it in a field so
 * unbind can reach it. It then attaches a debouncing listener that forwards the clicked view. The
 * target method tells the four views apart by their ids.
 */
package com.cyrabex.lecturers.share.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class MediaShareDialog_ViewBinding implements Unbinder {
  private MediaShareDialog target;

  /**
   * These view fields are kept only so unbind can detach the listeners, and are cleared
   * afterwards.
   */
  private View mediaShareWXView;

  private View mediaShareWXCircleView;

  private View mediaShareInviteCardView;

  private View mediaShareCopyLinkView;

  @UiThread
  public MediaShareDialog_ViewBinding(final MediaShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing, naming the method in the message. Every layout the dialog can
    // inflate must therefore contain all four target ids.
    view = Utils.findRequiredView(source, R.id.mediaShareWX, "method 'onMediaShareClick'");
    mediaShareWXView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a rapid double tap
    // reports a single target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMediaShareClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mediaShareWXCircle, "method 'onMediaShareClick'");
    mediaShareWXCircleView = view;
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
    // Checks the field itself, so a second unbind fails before it touches the already nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners drops their references to the dialog.
    mediaShareWXView.setOnClickListener(null);
    mediaShareWXView = null;
    mediaShareWXCircleView.setOnClickListener(null);
    mediaShareWXCircleView = null;
    mediaShareInviteCardView.setOnClickListener(null);
    mediaShareInviteCardView = null;
    mediaShareCopyLinkView.setOnClickListener(null);
    mediaShareCopyLinkView = null;
  }
}
