/*
 * Binds PlayTestActivity's six view fields from a source view by id and clears them again in
 * unbind, which can run only once.
 */
package com.cyrabex.lecturers.ui.activity.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ui.view.play.VideoViewCell;

public class PlayTestActivity_ViewBinding implements Unbinder {
  private PlayTestActivity target;

  /**
   * Each lookup throws if its id is missing. Only video_view is cast to a specific class; the
   * buttons stay plain Views.
   */
  @UiThread
  public PlayTestActivity_ViewBinding(PlayTestActivity target, View source) {
    this.target = target;

    target.play_audio_btn = Utils.findRequiredView(source, R.id.play_audio_btn, "field 'play_audio_btn'");
    target.play_video_btn = Utils.findRequiredView(source, R.id.play_video_btn, "field 'play_video_btn'");
    target.pause_btn = Utils.findRequiredView(source, R.id.pause_btn, "field 'pause_btn'");
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoViewCell.class);
    target.continue_play_btn = Utils.findRequiredView(source, R.id.continue_play_btn, "field 'continue_play_btn'");
    target.stop_btn = Utils.findRequiredView(source, R.id.stop_btn, "field 'stop_btn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second unbind call fails the null check instead of
    // running again.
    PlayTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.play_audio_btn = null;
    target.play_video_btn = null;
    target.pause_btn = null;
    target.video_view = null;
    target.continue_play_btn = null;
    target.stop_btn = null;
  }
}
