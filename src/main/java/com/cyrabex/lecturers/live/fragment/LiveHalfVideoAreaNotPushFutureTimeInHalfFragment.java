/*
 * Shows the half-screen panel for a room whose stream has not started, with a title, tip text, a
 * large text line and buttons for back, share, course card, invite, mobile live and PC live.
 * Whether the invite button shows is fixed when the fragment is created, through its arguments.
 * Title and tips are cached in fields and pushed into the views on initViews and on each reveal,
 * while the big text goes straight to its view. Clicks reach onViewClicked through the binding
 * class and are forwarded to HalfActionListener.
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
 * 文件说明: 还没开启直播，互动时间未到，半屏場景
 */

public class LiveHalfVideoAreaNotPushFutureTimeInHalfFragment extends QLFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_big_text_info)
    TextView tvBigTextInfo;
    @BindView(R.id.tv_button_invite)
    TextView tvButtonInvite;
    @BindView(R.id.tv_tips_text_info)
    TextView tvTipsTextInfo;

    /**
     * Null until setTitle is called; the setters then turn null into an empty string.
     */
    private String title;
    private String tipsText;
    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean canInvite = false;

    private HalfActionListener actionListener;

    public static LiveHalfVideoAreaNotPushFutureTimeInHalfFragment newInstance(boolean isCanInvite) {
        Bundle args = new Bundle();
        // This key must match the one read in onAttach.
        args.putBoolean("isCanInvite", isCanInvite);
        LiveHalfVideoAreaNotPushFutureTimeInHalfFragment fragment = new LiveHalfVideoAreaNotPushFutureTimeInHalfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read in onAttach so the flag is ready before initViews decides the button's visibility.
        if (getArguments() != null) {
            canInvite = getArguments().getBoolean("isCanInvite");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_not_push_future_time_in_half;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View view) {
        super.initViews(savedInstanceState, view);
        // GONE rather than INVISIBLE, so the button takes no space when invites are off.
        if (canInvite) {
            tvButtonInvite.setVisibility(View.VISIBLE);
        } else {
            tvButtonInvite.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvTipsTextInfo.setText(tipsText);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tvTitle stands in for all the bound views; if it is null, the views are not bound yet
        // and the cached values wait for initViews.
        if (!hidden && null != tvTitle) {
            tvTitle.setText(title);
            tvTipsTextInfo.setText(tipsText);
        }
    }

    /**
     * The binding class wires these six ids to this method; an id added here also needs a matching
     * case below.
     */
    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_course_card, R.id.tv_button_invite, R.id.tv_button_live_mobile, R.id.tv_text_live_pc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_close:
                if (null != actionListener) {
                    actionListener.onBackCloseClicked();
                }
                break;
            case R.id.iv_share:
                if (null != actionListener) {
                    actionListener.onShareClicked();
                }
                break;
            case R.id.iv_course_card:
                if (null != actionListener) {
                    actionListener.onCourseCardClicked();
                }
                break;
            case R.id.tv_button_invite:
                if (null != actionListener) {
                    actionListener.onInviteClicked();
                }
                break;
            case R.id.tv_button_live_mobile:
                if (null != actionListener) {
                    actionListener.onMobileLiveClicked();
                }
                break;
            case R.id.tv_text_live_pc:
                if (null != actionListener) {
                    actionListener.onPcLiveClicked();
                }
                break;
        }
    }

    /**
     * Updates only the cached value; the view shows it at the next initViews or reveal.
     */
    public void setTitle(String title) {
        this.title = (title == null ? "" : title);
    }

    public void setTipsText(String tipsText) {
        this.tipsText = (tipsText == null ? "" : tipsText);
    }

    /**
     * Not cached, unlike title and tips: a call made before the views are bound, or with null
     * text, has no effect.
     */
    public void setBigText(String bigText) {
        if (null == bigText || null == tvBigTextInfo) {
            return;
        }
        tvBigTextInfo.setText(bigText);
    }

    public interface HalfActionListener {
        void onBackCloseClicked();

        void onShareClicked();

        void onCourseCardClicked();

        void onInviteClicked();

        void onMobileLiveClicked();

        void onPcLiveClicked();
    }

    public void setActionListener(HalfActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
