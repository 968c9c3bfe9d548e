/*
 * Share-screen form of the half-screen video area shown while pushing a live stream. It has the
 * same title bar, online-user strip and four buttons forwarded to a listener, plus a
 * back-to-desktop button handled inside the fragment. That button logs an event and starts the
 * home screen, which leaves this app in the background. Callers set the title and listener and
 * push online data, which is shown only after initViews has built the LiveOnlineUserHalfHelper.
 * The stored title is reapplied at setup and whenever the fragment is shown again.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.content.Intent;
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
import com.cyrabex.lecturers.log.EventLogger;

import java.util.List;

/**
 * 直播推流中的半屏视频区域（屏幕共享）
 */
public class LiveHalfVideoAreaPushingInHalfShareScreenFragment extends QLFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_online_user)
    ConstraintLayout layoutOnlineUser;
    private String title;
    /**
     * Receives back, share, course-card and zoom taps. It may stay null, and then those taps do
     * nothing.
     */
    private OnShareScreenActionListener actionListener;

    private FragmentActivity activity;
    /**
     * Created in initViews. Online-user calls made before that are dropped.
     */
    private LiveOnlineUserHalfHelper onlineUserHelper;

    public static LiveHalfVideoAreaPushingInHalfShareScreenFragment newInstance() {
        Bundle args = new Bundle();
        LiveHalfVideoAreaPushingInHalfShareScreenFragment fragment = new LiveHalfVideoAreaPushingInHalfShareScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_live_half_video_area_pushing_in_half_share_screen;
    }

    @Override
    protected void initViews(Bundle savedInstanceState, View rootView) {
        super.initViews(savedInstanceState, rootView);
        onlineUserHelper = new LiveOnlineUserHalfHelper(activity, layoutOnlineUser, R.layout.layout_live_room_pushing_online_user_half_screen);
        // Applies a title set before the view existed. It is null if setTitle was never called.
        tvTitle.setText(title);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null check covers a hidden-state change before binding. Showing the fragment again
        // refreshes a title changed while it was hidden.
        if (!hidden && (tvTitle != null)) {
            tvTitle.setText(title);
        }
    }

    /**
     * The back-desktop id needs no listener, so its case runs even when actionListener is null.
     */
    @OnClick({R.id.iv_back_close, R.id.iv_share, R.id.iv_course_card, R.id.tv_button_back_desktop, R.id.iv_zoom_in_or_out})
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

            case R.id.tv_button_back_desktop:
                // Records the tap before the home screen is started.
                EventLogger.logEvent("liveRoomPage", "pushPage", "", "backDesktopButton", "", "");
                // ACTION_MAIN with CATEGORY_HOME resolves to the device's home launcher. Starting
                // it moves this activity to the background without finishing it.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                this.startActivity(intent);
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
        // Only stores the text, and a null becomes an empty string. It is displayed at the next
        // initViews or the next time the fragment is shown after being hidden.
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

    public void setActionListener(OnShareScreenActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnShareScreenActionListener {
        void onBackClick();

        void onShareClick();

        void onCourseCardClick();

        void onZoomClick();
    }
}
