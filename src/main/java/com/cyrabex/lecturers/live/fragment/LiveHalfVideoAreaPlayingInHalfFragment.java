/*
 * Shows the title and playback controls of the live room's upper video area in half-screen mode
 * and passes each tap to a PlaybackControlListener supplied by the host. The title is kept in a
 * field. initView writes it into tvTitle, and onHiddenChanged writes it again each time the
 * fragment is shown, so a setTitle call made while hidden appears when the fragment becomes
 * visible. When no listener is set, taps do nothing.
 */
package com.cyrabex.lecturers.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLFragment;

/**
 * 直播室_上半视频区域_半屏模式下
 */
public class LiveHalfVideoAreaPlayingInHalfFragment extends QLFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * This may stay null, so every callback below is guarded.
     */
    private PlaybackControlListener listener;
    /**
     * This stays null until setTitle runs.
     */
    private String title;

    /**
     * The bundle stays empty because the title and listener arrive through setters, so a fragment
     * recreated by the system starts without either.
     */
    public static LiveHalfVideoAreaPlayingInHalfFragment newInstance() {
        Bundle bundle = new Bundle();
        LiveHalfVideoAreaPlayingInHalfFragment fragment = new LiveHalfVideoAreaPlayingInHalfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_playing_in_half;
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);
        // Puts into the new view a title that may have been set before the view existed.
        tvTitle.setText(title);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The guard covers visibility changes that happen while the view is not bound, for
            // example after unbind has set tvTitle back to null.
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }

    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_course_card, R.id.iv_zoom_in_or_out})
    public void onViewClicked(View view) {
        // Each of the four ids listed in @OnClick maps to one callback. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.iv_back_close:
                if (listener != null) {
                    listener.onBackCloseClicked();
                }

                break;
            case R.id.iv_share:
                if (listener != null) {
                    listener.onShareClicked();
                }

                break;
            case R.id.iv_course_card:
                if (listener != null) {
                    listener.onCourseCardClicked();
                }

                break;
            case R.id.iv_zoom_in_or_out:
                if (listener != null) {
                    listener.onZoomClicked();
                }

                break;
        }
    }

    public void setListener(PlaybackControlListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        // Null is stored as "", so setTitle(null) followed by showing the fragment displays an
        // empty title.
        this.title = title == null ? "" : title;
    }

    public interface PlaybackControlListener {

        /**
         * 返回【关闭】按钮被点击了
         */
        void onBackCloseClicked();

        /**
         * 【分享】按钮被点击了
         */
        void onShareClicked();

        /**
         * 【卡片】按钮被点击了
         */
        void onCourseCardClicked();

        /**
         * 【切换全屏/半屏】按钮被点击了
         */
        void onZoomClicked();
    }
}
