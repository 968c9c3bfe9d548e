/*
 * Switches the container between two pre-inflated screens: a countdown screen with invite and
 * debug actions, and an in-time screen with a start action. showViews picks one screen, sets the
 * invite text and landscape-only guide visibility, then clears the container and adds that screen.
 * Clicks call the PrepareCountDownListener when one is set. Every click is also logged and
 * reported through EventLogger under a view name and an action name. The debug and start actions
 * share one callback.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.log.EventLogger;

public class LivePrepareHelper implements GenericLifecycleObserver, View.OnClickListener {

    private TextView debugText;
    private TextView inviteText;
    private LinearLayout futureGuideLayout;
    private TextView countDownText;
    private TextView startPushText;
    private LinearLayout inTimeGuideLayout;

    /**
     * Both screens are inflated once in the constructor and reattached from memory each time
     * showViews runs.
     */
    private ConstraintLayout container;
    private View inTimeView;
    private View futureTimeView;

    private PrepareCountDownListener clickListener;

    public LivePrepareHelper(FragmentActivity activity, ConstraintLayout container) {
        this.container = container;
        inTimeView = LayoutInflater.from(activity).inflate(R.layout.layout_live_room_full_prepare_view_in_time, null);
        futureTimeView = LayoutInflater.from(activity).inflate(R.layout.layout_live_room_full_prepare_view_future_time, null);
        activity.getLifecycle().addObserver(this);
        findViews();
    }

    /**
     * Both screens use the same guide layout id; searching from each root finds that screen's own
     * copy.
     */
    private void findViews() {
        //did not in time------------------------------------------------------------------------------------------------------------------------
        countDownText = futureTimeView.findViewById(R.id.tv_prepare_view_live_count_down);
        inviteText = futureTimeView.findViewById(R.id.tv_live_count_down_invite);
        debugText = futureTimeView.findViewById(R.id.tv_live_count_down_debug);
        futureGuideLayout = futureTimeView.findViewById(R.id.layout_prepare_view_screen_guide);

        //in time--------------------------------------------------------------------------------------------------------------------------------
        startPushText = inTimeView.findViewById(R.id.tv_prepare_view_start_push);
        inTimeGuideLayout = inTimeView.findViewById(R.id.layout_prepare_view_screen_guide);
        bindClickListeners();
    }

    private void bindClickListeners() {
        inviteText.setOnClickListener(this);
        debugText.setOnClickListener(this);

        startPushText.setOnClickListener(this);
    }

    /**
     * Updates the countdown screen's text even while that screen is detached, so the value is
     * current when it is shown.
     */
    public void setCountDownText(String text) {
        if (countDownText != null) {
            countDownText.setText(text);
        }
    }

    /**
     * Removes whichever screen is shown, along with any other children of the container.
     */
    public void clearContainer() {
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * during true shows the countdown screen, with show controlling the invite text; during false
     * shows the in-time screen and ignores show. isLandscape sets the guide visibility on either
     * screen.
     */
    public void showViews(boolean during, boolean show,boolean isLandscape) {
        if (during) {
            showFutureView(show,isLandscape);
        } else {
            showInTimeView(isLandscape);
        }
    }

    private void showFutureView(boolean showInviteText,boolean isLandscape) {
        inviteText.setVisibility(showInviteText ? View.VISIBLE : View.GONE);

        // The guide is visible only in landscape; GONE frees its space in portrait.
        futureGuideLayout.setVisibility((isLandscape) ? View.VISIBLE : View.GONE);

        if (container != null) {
            // Clearing first detaches the other screen, and this one if it is already shown, so
            // addView never receives a view that still has a parent.
            container.removeAllViews();
            container.addView(futureTimeView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void showInTimeView(boolean isLandscape) {
        inTimeGuideLayout.setVisibility(( isLandscape) ? View.VISIBLE : View.GONE);

        if (container != null) {
            container.removeAllViews();
            container.addView(inTimeView,new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The listener callback runs first; the click is then written with logClick and sent with
     * reportClick, using the same arguments for both.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_live_count_down_invite:
                if (clickListener != null) {
                    clickListener.onInviteClick();
                }
                EventLogger.logClick("liveRoomPageFullScreen", "prepareCountdownView", "", "inviteGuest", "", "");
                EventLogger.reportClick("liveRoomPageFullScreen", "prepareCountdownView", "", "inviteGuest", "", "");
                break;

            // Debug and start both call onDebugOrStartClick; only the logged view and action names
            // tell them apart.
            case R.id.tv_live_count_down_debug:
                if (clickListener != null) {
                    clickListener.onDebugOrStartClick();
                }
                EventLogger.logClick("liveRoomPageFullScreen", "prepareCountdownView", "", "toDebug", "", "");
                EventLogger.reportClick("liveRoomPageFullScreen", "prepareCountdownView", "", "toDebug", "", "");
                break;

            case R.id.tv_prepare_view_start_push:
                if (clickListener != null) {
                    clickListener.onDebugOrStartClick();
                }
                EventLogger.logClick("liveRoomPageFullScreen", "startLiveView", "", "toLive", "", "");
                EventLogger.reportClick("liveRoomPageFullScreen", "startLiveView", "", "toLive", "", "");
                break;

            default:
                break;

        }
    }


    public void setOnClickCountDownViewListener(PrepareCountDownListener onClickCountDownViewListener) {
        this.clickListener = onClickCountDownViewListener;
    }

    /**
     * Only logs on destroy; nothing is released.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_debug_or_live", "destroy === ");
        }
    }

    /**
     * Callbacks for the prepare screens; onDebugOrStartClick is shared by the countdown debug
     * action and the in-time start action.
     */
    public interface PrepareCountDownListener {
        void onInviteClick();

        void onDebugOrStartClick();

    }
}
