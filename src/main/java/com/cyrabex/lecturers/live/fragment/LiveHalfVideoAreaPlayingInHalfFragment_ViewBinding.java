/*
 * Binds tvTitle and four controls of a LiveHalfVideoAreaPlayingInHalfFragment from the given root
 * view. Each control sends its debounced click to onViewClicked, where the id picks the
 * PlaybackControlListener callback. unbind clears tvTitle, removes and forgets the click handlers,
 * and throws if it is called a second time.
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

public class LiveHalfVideoAreaPlayingInHalfFragment_ViewBinding implements Unbinder {
  private LiveHalfVideoAreaPlayingInHalfFragment target;

  /**
   * These references exist only so unbind can remove the listeners.
   */
  private View viewBackClose;

  private View viewShare;

  private View viewCourseCard;

  private View viewZoomInOrOut;

  @UiThread
  public LiveHalfVideoAreaPlayingInHalfFragment_ViewBinding(
      final LiveHalfVideoAreaPlayingInHalfFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if tv_title is missing from source or is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_close, "method 'onViewClicked'");
    viewBackClose = view;
    // Repeat taps that arrive before the listener re-enables itself are dropped, so one tap cannot
    // fire two callbacks.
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
    view = Utils.findRequiredView(source, R.id.iv_course_card, "method 'onViewClicked'");
    viewCourseCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zoom_in_or_out, "method 'onViewClicked'");
    viewZoomInOrOut = view;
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
    LiveHalfVideoAreaPlayingInHalfFragment target = this.target;
    // This makes a repeated unbind fail loudly rather than work on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's tvTitle is null, which is why onHiddenChanged checks it before
    // use.
    target.tvTitle = null;

    // Removing the listener breaks the link from the view back to the fragment captured in the
    // anonymous class.
    viewBackClose.setOnClickListener(null);
    viewBackClose = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCourseCard.setOnClickListener(null);
    viewCourseCard = null;
    viewZoomInOrOut.setOnClickListener(null);
    viewZoomInOrOut = null;
  }
}
