/*
 * Shows the title bar and online-user strip of the half-screen video area while a live stream is
 * being pushed, and forwards taps on its four buttons to one listener. Callers set the title and
 * the listener and feed in online counts and user changes. The user data reaches the screen only
 * after initViews has bound the views and built the LiveOnlineUserHalfHelper, which draws the
 * users into layoutOnlineUser. The title is kept in a field and copied onto tvTitle at view setup
 * and again each time the fragment is shown after being hidden.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.live.helper.half.video.LiveOnlineUserHalfHelper;

import java.util.List;

/**
 * 直播推流中的半屏视频区域
 */
public class LiveHalfVideoAreaPushingInHalfFragment extends QLFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_online_user)
    ConstraintLayout layoutOnlineUser;

    /**
     * Receives the four button taps. It may stay null, and then taps do nothing.
     */
    private OnActionClickListener actionListener;
    private String title;

    private FragmentActivity activity;
    /**
     * Built in initViews. Until then every online-user method below does nothing, so data pushed
     * earlier is dropped, not queued.
     */
    private LiveOnlineUserHalfHelper onlineUserHelper;

    public static LiveHalfVideoAreaPushingInHalfFragment newInstance() {
        Bundle args = new Bundle();
        LiveHalfVideoAreaPushingInHalfFragment fragment = new LiveHalfVideoAreaPushingInHalfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast lets the helper get a FragmentActivity. Attaching to any other kind of host
        // throws ClassCastException.
        activity = (FragmentActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_pushing_in_half;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View rootView) {
        super.initViews(savedInstanceState, rootView);
        onlineUserHelper = new LiveOnlineUserHalfHelper(activity, layoutOnlineUser, R.layout.layout_live_room_pushing_online_user_half_screen);
        // Applies a title stored by setTitle before the view existed. If setTitle was never
        // called, title is still null here.
        tvTitle.setText(title);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tvTitle is null before binding, so this guard keeps an early hidden-state change from
        // crashing. Showing the fragment again refreshes a title that was changed while it was
        // hidden.
        if (!hidden && (tvTitle != null)) {
            tvTitle.setText(title);
        }
    }

    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_course_card, R.id.iv_zoom_in_or_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_close:
                if (actionListener != null) {
                    actionListener.onBackClick();
                }
                break;

            case R.id.iv_share:
                if (actionListener != null) {
                    actionListener.onShareClick();
                }
                break;

            case R.id.iv_course_card:
                if (actionListener != null) {
                    actionListener.onCourseCardClick();
                }
                break;

            case R.id.iv_zoom_in_or_out:
                if (actionListener != null) {
                    actionListener.onZoomClick();
                }
                break;

            default:
                break;
        }
    }

    public void setTitle(String title) {
        // Only stores the text, and a null becomes an empty string. The screen picks it up at the
        // next initViews or when the fragment is shown again after being hidden.
        this.title = title == null ? "" : title;
    }

    public void setOnlineCount(int onlineCount, int virtualCount) {
        // Both numbers go to the helper unchanged. The call has no effect before initViews.
        if (onlineUserHelper != null) {
            onlineUserHelper.setCounts(onlineCount, virtualCount);
        }
    }

    public void setOnlineUsers(List<BaseUserInfoBean> users) {
        if (onlineUserHelper != null) {
            onlineUserHelper.setUsers(users);
        }
    }

    public void addOnlineUser(BaseUserInfoBean user) {
        if (onlineUserHelper != null) {
            onlineUserHelper.addUser(user);
        }
    }

    public void removeOnlineUser(String userId) {
        if (onlineUserHelper != null) {
            onlineUserHelper.removeUser(userId);
        }
    }

    public void setActionListener(OnActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnActionClickListener {
        void onBackClick();

        void onShareClick();

        void onCourseCardClick();

        void onZoomClick();
    }
}
