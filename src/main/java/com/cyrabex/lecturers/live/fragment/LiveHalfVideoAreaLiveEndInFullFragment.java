/*
 * Shows the live-ended screen of a video live room in full screen: it fills two containers through
 * LiveRoomInfoHelper and LiveStatusHalfHelper, fixes the status to "直播结束" and routes the back,
 * zoom-out, share and data taps to a LiveEndActionListener. The topic stored by setLiveTopicView
 * is bound in initView and again each time the fragment is shown, so a topic set while hidden
 * appears on the next show. The other setters forward to the helpers and are dropped until
 * initView has created them.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.live.helper.common.LiveRoomInfoHelper;
import com.cyrabex.lecturers.live.helper.half.video.LiveStatusHalfHelper;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;

import java.util.List;

/**
 * 用途：视频直播全屏显示时的直播结束fragment
 */

public class LiveHalfVideoAreaLiveEndInFullFragment extends QLFragment {

    @BindView(R.id.layout_live_room_info)
    ConstraintLayout layoutLiveRoomInfo;
    @BindView(R.id.layout_live_status)
    ConstraintLayout layoutLiveStatus;

    /**
     * The cast in onAttach requires the host context to be a FragmentActivity; any other context
     * throws ClassCastException.
     */
    private FragmentActivity activity;

    private LiveEndActionListener liveEndListener;

    /**
     * Only stored; nothing is drawn until initView or a later show passes it to bindTopic.
     */
    private InitTopicBean.LiveTopicView liveTopicView;

    private LiveRoomInfoHelper roomInfoHelper;
    private LiveStatusHalfHelper liveStatusHelper;

    public static LiveHalfVideoAreaLiveEndInFullFragment newInstance() {
        Bundle args = new Bundle();
        LiveHalfVideoAreaLiveEndInFullFragment fragment = new LiveHalfVideoAreaLiveEndInFullFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // roomInfoHelper is null before initView, so a show before the view exists skips the
            // bind.
            if (roomInfoHelper != null) {
                roomInfoHelper.bindTopic(liveTopicView);
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View view) {
        super.initView(savedInstanceState, view);

        // The helpers are created here because they need the bound containers layoutLiveRoomInfo
        // and layoutLiveStatus.
        roomInfoHelper = new LiveRoomInfoHelper(activity, layoutLiveRoomInfo,
                R.layout.layout_live_room_full_live_info);
        roomInfoHelper.bindTopic(liveTopicView);

        liveStatusHelper = new LiveStatusHalfHelper(activity, layoutLiveStatus, R.layout.layout_live_room_live_status);
        liveStatusHelper.setStatus("直播结束");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_live_end_in_full;
    }

    @OnClick({R.id.iv_back_close, R.id.layout_menu_zoom_out, R.id.iv_share, R.id.iv_live_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_close:
            // The back icon and the zoom-out menu both end as a close.
            case R.id.layout_menu_zoom_out:
                if (liveEndListener != null) {
                    liveEndListener.onCloseClick();
                }
                break;
            case R.id.iv_share:
                if (liveEndListener != null) {
                    liveEndListener.onShareClick();
                }
                break;
            case R.id.iv_live_data:
                if (liveEndListener != null) {
                    liveEndListener.onLiveDataClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes effect on the next initView or show, not at once.
     */
    public void setLiveTopicView(InitTopicBean.LiveTopicView liveTopicView) {
        this.liveTopicView = liveTopicView;
    }

    /**
     * 设置直播的在线用户信息
     */
    public void setOnlineUsers(List<BaseUserInfoBean> users) {
        if (roomInfoHelper != null) {
            roomInfoHelper.setOnlineUsers(users);
        }
    }

    /**
     * 增加一个用户信息
     */
    public void addOnlineUser(BaseUserInfoBean user) {
        if (roomInfoHelper != null) {
            roomInfoHelper.addOnlineUser(user);
        }
    }

    /**
     * 删除一个用户信息
     */
    public void removeOnlineUser(String userId) {
        // Here the key is a user id, handed unchanged to the helper.
        if (roomInfoHelper != null) {
            roomInfoHelper.removeOnlineUser(userId);
        }
    }

    /**
     * 设置听课人次和在线人数
     */
    public void setCounts(int browseCourseNum, int onlineNum) {
        if (liveStatusHelper != null) {
            liveStatusHelper.setCounts(browseCourseNum, onlineNum);
        }
    }

    /**
     * 设置状态文本
     */
    public void setStatusTexts(String netSpeed, String pushBps) {
        if (liveStatusHelper != null) {
            // netSpeed and pushBps go to the helper's speed and bitrate texts.
            liveStatusHelper.setSpeedAndBitrate(netSpeed, pushBps);
        }
    }


    /**
     * 设置结束界面的监听器
     */
    public void setLiveEndListener(LiveEndActionListener liveEndListener) {
        // Only one listener is kept; with none set, the taps do nothing.
        this.liveEndListener = liveEndListener;
    }

    /**
     * 定义结束界面的响应事件回调，1. 分享事件；2. 直播数据；3. 关闭
     */
    public interface LiveEndActionListener {
        void onShareClick();

        void onLiveDataClick();

        void onCloseClick();
    }
}
