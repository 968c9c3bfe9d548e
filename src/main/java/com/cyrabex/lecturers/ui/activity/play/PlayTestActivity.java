/*
 * Test screen for the shared audio player and a video cell: buttons start, pause, stop and resume
 * audio through AudioPlayerManager, and another plays a stream in the video cell. onCreate sizes
 * the cell to a 16:9 box before wiring the buttons, and onDestroy pauses audio that is still
 * playing.
 */
package com.cyrabex.lecturers.ui.activity.play;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.utils.DensityUtils;
import com.cyrabex.lecturers.manager.audio.AudioPlayerManager;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.view.play.VideoViewCell;

public class PlayTestActivity extends QLActivity {

  // 测试播放音频
  @BindView(R.id.play_audio_btn) View play_audio_btn;
  // 测试播放视频
  @BindView(R.id.play_video_btn) View play_video_btn;
  // 测试暂停功能
  @BindView(R.id.pause_btn) View pause_btn;
  /**
   * Stops audio through the shared player.
   */
  @BindView(R.id.stop_btn) View stop_btn;
  // 测试继续播放
  @BindView(R.id.continue_play_btn) View continue_play_btn;
  // 测试视频控件
  @BindView(R.id.video_view) VideoViewCell video_view;

  public static void start(Context context){
    Intent intent = new Intent(context, PlayTestActivity.class);
    context.startActivity(intent);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_play_test;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both steps read bound view fields, so they must come after super.onCreate.
    initLayout();
    initActivity();
  }

  private void initLayout() {
    int screenWidth = DensityUtils.getScreenWidth(this);
    ViewGroup.LayoutParams params = video_view.getLayoutParams();
    // Height is screen width times 9/16, multiplied first so integer division drops only the final
    // fraction: a width of 1080 gives 9720 / 16 = 607. The params object is changed in place,
    // before the first layout pass reads it.
    params.height = screenWidth * 9 /16;
  }

  private void initActivity() {
    // 测试播放音频
    play_audio_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioPlayerManager.getInstance().play("https://docs.media.example/live/document/CA1JC67E-CJIA-DRD4-1570680688695-9ZUG2VLW7PXE.mp3?auth_key=<AUTH_KEY>",10000);
      }
    });

    // 测试播放视频
    play_video_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        video_view.play("https://help.media.example/m3u8/test.m3u8", 0);
      }
    });

    // 测试暂停功能
    pause_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioPlayerManager.getInstance().pause();
      }
    });

    // 测试停止功能
    stop_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioPlayerManager.getInstance().stop();
      }
    });

    // 测试继续播放功能
    continue_play_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioPlayerManager.getInstance().resume();
      }
    });
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    Log.d("PlayTestActivity", "onDestroy");
    // The player is reached through getInstance rather than owned by this screen, so its audio
    // would keep going after the screen closes. The check skips the pause when nothing is playing.
    if (AudioPlayerManager.getInstance().isPlaying()) {
      AudioPlayerManager.getInstance().pause();
    }
  }
}
