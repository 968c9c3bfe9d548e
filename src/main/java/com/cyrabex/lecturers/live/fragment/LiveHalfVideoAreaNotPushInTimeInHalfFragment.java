/*
 * Shows the half-screen panel for a room that is not live yet, with a title, a tip text and an
 * optional invite button, and forwards six button taps to a HalfFragmentListener. newInstance
 * stores the invite flag in the arguments, onAttach reads it back, and initView shows or hides the
 * invite button from it. Title and tip text are plain fields set through setters. They reach the
 * views in initView and again each time the fragment is shown, so setter calls made while it is
 * visible appear only at the next show.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLFragment;

/**
 * 直播间半屏模式的暂未直播
 */
public class LiveHalfVideoAreaNotPushInTimeInHalfFragment extends QLFragment {

    private static final String IS_CAN_INVITE = "isCanInvite";

    public static LiveHalfVideoAreaNotPushInTimeInHalfFragment newInstance(boolean canInvite) {

        Bundle args = new Bundle();
        // The flag travels in the arguments bundle, which the framework restores when it recreates
        // the fragment.
        args.putBoolean(IS_CAN_INVITE,canInvite);
        LiveHalfVideoAreaNotPushInTimeInHalfFragment fragment = new LiveHalfVideoAreaNotPushInTimeInHalfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 标题
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * 邀请按钮
     */
    @BindView(R.id.tv_button_invite)
    TextView tvButtonInvite;
    /**
     * 提示文案
     */
    @BindView(R.id.tv_tips_text_info)
    TextView tvTipsTextInfo;

    /**
     * Defaults to false, so a fragment created without arguments hides the invite button.
     */
    private boolean canInvite = false;
    /**
     * 监听
     */
    private HalfFragmentListener listener;

    /**
     * 标题
     */
    private String title;
    /**
     * 内容信息
     */
    private String tipsText;

    /**
     * 读取是否可邀请的参数
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getBoolean returns false when the key is absent.
        if (getArguments() != null){
            canInvite = getArguments().getBoolean(IS_CAN_INVITE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_not_push_in_time_in_half;
    }

    /**
     * 组件初始化
     */
    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);

        // GONE rather than INVISIBLE, so a hidden invite button takes no space and cannot be
        // tapped.
        if (canInvite){
            tvButtonInvite.setVisibility(View.VISIBLE);
        }else {
            tvButtonInvite.setVisibility(View.GONE);
        }

        tvTitle.setText(title);
        tvTipsTextInfo.setText(tipsText);
    }

    /**
     * 界面显示时刷新标题和提示文案
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tvTitle is null before the views are bound and after unbind, and this check skips the
        // refresh in those cases. tvTipsTextInfo is bound and cleared together with it.
        if (hidden == false && tvTitle != null) {
            tvTitle.setText(title);
            tvTipsTextInfo.setText(tipsText);
        }
    }

    /**
     * Each listed id maps to one callback. A null listener makes the tap do nothing.
     */
    @OnClick({R.id.iv_back_close,R.id.iv_share, R.id.iv_course_card, R.id.tv_button_invite, R.id.tv_button_live_mobile, R.id.tv_text_live_pc})
    public void onViewClicked(View view) {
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
                if (listener!=null){
                    listener.onCourseCardClicked();
                }
                break;
            case R.id.tv_button_invite:
                // 邀请
                if (listener != null) {
                    listener.onInviteClicked();
                }
                break;
            case R.id.tv_button_live_mobile:
                // 手机直播
                if (listener != null) {
                    listener.onMobileLiveClicked();
                }
                break;
            case R.id.tv_text_live_pc:
                // PC端直播
                if (listener != null) {
                    listener.onPcLiveClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置直播间标题
     */
    public void setTitle(String title) {
        // Null becomes an empty string. The value is shown only at initView or at the next show.
        this.title = title == null ? "" : title;
    }

    /**
     * 设置未开播提示文案
     */
    public void setTipsText(String tipsText) {
        this.tipsText = tipsText == null ? "" : tipsText;
    }

    /**
     * Replaces any earlier listener; null silences all six callbacks.
     */
    public void setListener(HalfFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * 点击回调
     */
    public interface HalfFragmentListener {
        void onBackCloseClicked();

        void onShareClicked();

        void onCourseCardClicked();

        void onInviteClicked();

        void onMobileLiveClicked();

        void onPcLiveClicked();
    }
}
