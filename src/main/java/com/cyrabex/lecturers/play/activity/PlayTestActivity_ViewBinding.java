/*
 * ButterKnife binder for PlayTestActivity. The constructor looks up each view by id under source
 * and assigns it to the matching activity field. unbind nulls those fields and its own activity
 * reference, and a second unbind throws.
 */
package com.cyrabex.lecturers.play.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.play.widget.VideoViewCell;

public class PlayTestActivity_ViewBinding implements Unbinder {
  private PlayTestActivity activity;

  @UiThread
  public PlayTestActivity_ViewBinding(PlayTestActivity target, View source) {
    this.activity = target;

    // findRequiredView throws if the id is absent under source; the quoted text names the field in
    // that error.
    target.play_audio_btn = Utils.findRequiredView(source, R.id.play_audio_btn, "field 'play_audio_btn'");
    target.play_video_btn = Utils.findRequiredView(source, R.id.play_video_btn, "field 'play_video_btn'");
    target.pause_btn = Utils.findRequiredView(source, R.id.pause_btn, "field 'pause_btn'");
    // Also casts the found view to VideoViewCell, failing if the view has another type.
    target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", VideoViewCell.class);
    target.continue_play_btn = Utils.findRequiredView(source, R.id.continue_play_btn, "field 'continue_play_btn'");
    target.stop_btn = Utils.findRequiredView(source, R.id.stop_btn, "field 'stop_btn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayTestActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.play_audio_btn = null;
    target.play_video_btn = null;
    target.pause_btn = null;
    target.video_view = null;
    target.continue_play_btn = null;
    target.stop_btn = null;
  }
}
