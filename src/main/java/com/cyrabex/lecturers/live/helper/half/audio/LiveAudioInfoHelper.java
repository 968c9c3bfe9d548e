/*
 * Hosts five audio-area fragments in one container of a FragmentActivity and hands every state
 * change to the current state handler. The constructor registers the helper as a lifecycle
 * observer, adds all five fragments hidden in one transaction, then makes IDLE_STATE the
 * controller. The start, switch and end methods pass the activity and container id to the
 * controller's show methods, and the controller is linked back through setHelper. Fragment
 * callbacks feed one AudioActionListener. The data setters push network info, users and counts
 * into several fragments whether or not they are visible. On ON_DESTROY the helper unlinks itself
 * from the static handlers.
 */
package com.cyrabex.lecturers.live.helper.half.audio;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.cyrabex.lecturers.account.model.protocol.bean.BaseUserInfoBean;
import com.cyrabex.lecturers.live.fragment.LiveAudioAreaLiveEndFragment;
import com.cyrabex.lecturers.live.fragment.LiveAudioAreaNotPushFutureTimeFragment;
import com.cyrabex.lecturers.live.fragment.LiveAudioAreaNotPushInTimeFragment;
import com.cyrabex.lecturers.live.fragment.LiveAudioAreaPlayingFragment;
import com.cyrabex.lecturers.live.fragment.LiveAudioAreaPushingFragment;
import com.cyrabex.lecturers.live.layout.AudioIdleStateHandler;
import com.cyrabex.lecturers.live.layout.AudioLiveEndStateHandler;
import com.cyrabex.lecturers.live.layout.AudioNotPushFutureStateHandler;
import com.cyrabex.lecturers.live.layout.AudioNotPushInTimeStateHandler;
import com.cyrabex.lecturers.live.layout.AudioPlayingStateHandler;
import com.cyrabex.lecturers.live.layout.AudioPushingStateHandler;
import com.cyrabex.lecturers.live.layout.LiveAudioStateHandler;

import java.util.List;

public class LiveAudioInfoHelper implements GenericLifecycleObserver {

    /**
     * These six handlers are static, so every helper instance shares them; onStateChanged compares
     * each handler's getHelper() with this, so it clears only the links that still point at the
     * dying instance.
     */
    public static final AudioIdleStateHandler IDLE_STATE = new AudioIdleStateHandler();
    public static final AudioNotPushFutureStateHandler NOT_PUSH_FUTURE_STATE = new AudioNotPushFutureStateHandler();
    public static final AudioNotPushInTimeStateHandler NOT_PUSH_IN_TIME_STATE = new AudioNotPushInTimeStateHandler();
    public static final AudioPushingStateHandler PUSHING_STATE = new AudioPushingStateHandler();
    public static final AudioPlayingStateHandler PLAYING_STATE = new AudioPlayingStateHandler();
    public static final AudioLiveEndStateHandler LIVE_END_STATE = new AudioLiveEndStateHandler();

    private FragmentActivity activity;
    private int containerViewId;
    private boolean canInvite;

    /**
     * Every start, switch and end call goes through this handler; it starts as IDLE_STATE and
     * changes only through setController.
     */
    protected LiveAudioStateHandler controller;

    private LiveAudioAreaNotPushFutureTimeFragment futureTimeFragment;
    private LiveAudioAreaNotPushInTimeFragment inTimeFragment;
    private LiveAudioAreaPushingFragment pushingFragment;
    private LiveAudioAreaPlayingFragment playingFragment;
    private LiveAudioAreaLiveEndFragment liveEndFragment;

    private AudioActionListener listener;

    /**
     * The constructor commits a fragment transaction, so build the helper while the activity can
     * still commit, before its state is saved; after that point commit() throws
     * IllegalStateException.
     */
    public LiveAudioInfoHelper(FragmentActivity context, int parentViewId, boolean isCanInvite) {
        this.activity = context;
        containerViewId = parentViewId;
        this.canInvite = isCanInvite;

        context.getLifecycle().addObserver(this);

        initFragments();
    }

    /**
     * Invite clicks from both not-push fragments map to onPrimaryAction, the in-time live click
     * maps to onSecondaryAction, and the two audio toggles map to onPushToggled and onPlayToggled.
     * The listener field is read when each click happens, so setListener may be called after
     * construction, and clicks made before then are dropped.
     */
    private void initFragments() {
        futureTimeFragment = LiveAudioAreaNotPushFutureTimeFragment.newInstance(canInvite);
        futureTimeFragment.setInviteListener(new LiveAudioAreaNotPushFutureTimeFragment.InviteListener() {
            @Override
            public void onInviteClick() {
                if (listener != null) {
                    listener.onPrimaryAction();
                }
            }
        });

        inTimeFragment = LiveAudioAreaNotPushInTimeFragment.newInstance(canInvite);
        inTimeFragment.setListener(new LiveAudioAreaNotPushInTimeFragment.InTimeListener() {
            @Override
            public void onInviteClick() {
                if (listener != null) {
                    listener.onPrimaryAction();
                }
            }

            @Override
            public void onLiveClick() {
                if (listener != null) {
                    listener.onSecondaryAction();
                }
            }
        });

        pushingFragment = LiveAudioAreaPushingFragment.newInstance();
        pushingFragment.setAudioStatusListener(new LiveAudioAreaPushingFragment.AudioStatusListener() {
            @Override
            public void onAudioStatusChanged(boolean on) {
                if (listener != null) {
                    listener.onPushToggled(on);
                }
            }
        });

        playingFragment = LiveAudioAreaPlayingFragment.newInstance();
        playingFragment.setAudioStatusListener(new LiveAudioAreaPlayingFragment.AudioStatusListener() {
            @Override
            public void onAudioStatusChanged(boolean on) {
                if (listener != null) {
                    listener.onPlayToggled(on);
                }
            }
        });

        liveEndFragment = LiveAudioAreaLiveEndFragment.newInstance();

        // The five fragments are stacked in the same container and all hidden, and their tags are
        // the strings isFragmentVisible looks up. commit() runs later, so right after construction
        // findFragmentByTag can still return null.
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerViewId, futureTimeFragment, "TAG_NOT_PUSH_FUTURE_TIME_FRAGMENT")
                .add(containerViewId, inTimeFragment, "TAG_NOT_PUSH_IN_TIME_FRAGMENT")
                .add(containerViewId, pushingFragment, "TAG_PUSHING_FRAGMENT")
                .add(containerViewId, playingFragment, "TAG_PLAYING_FRAGMENT")
                .add(containerViewId, liveEndFragment, "TAG_LIVE_END_FRAGMENT")
                .hide(futureTimeFragment)
                .hide(inTimeFragment)
                .hide(pushingFragment)
                .hide(playingFragment)
                .hide(liveEndFragment)
                .commit();

        // setController links the handler back to this helper, so IDLE_STATE holds this instance
        // until another helper replaces it or destroy clears it.
        setController(IDLE_STATE);
    }

    public LiveAudioStateHandler getController() {
        return controller;
    }

    /**
     * The controller must not be null, because setHelper is called on it at once.
     */
    public void setController(LiveAudioStateHandler controller) {
        this.controller = controller;
        this.controller.setHelper(this);
    }

    public LiveAudioAreaNotPushFutureTimeFragment getFutureTimeFragment() {
        return futureTimeFragment;
    }

    public LiveAudioAreaNotPushInTimeFragment getInTimeFragment() {
        return inTimeFragment;
    }

    public LiveAudioAreaPushingFragment getPushingFragment() {
        return pushingFragment;
    }

    public LiveAudioAreaPlayingFragment getPlayingFragment() {
        return playingFragment;
    }

    public LiveAudioAreaLiveEndFragment getLiveEndFragment() {
        return liveEndFragment;
    }

    /**
     * Returns false both for an unknown tag and for a fragment that is added but hidden or not yet
     * attached.
     */
    public boolean isFragmentVisible(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).isVisible();
    }

    public void startLive() {
        getController().showIdle(activity);
    }

    public void switchPushing(boolean isToPush) {
        // Passes isToPush unchanged to the controller's not-push-future display; what the flag
        // changes is decided by the handler.
        getController().showNotPushFutureAudio(activity, containerViewId, isToPush);
    }

    public void switchPlaying(boolean isToPlay) {
        // Passes isToPlay unchanged to the controller's not-push-in-time display.
        getController().showNotPushInTimeAudio(activity, containerViewId, isToPlay);
    }

    public void startPushing() {
        getController().showPushingAudio(activity, containerViewId);
    }

    public void startPlaying() {
        getController().showPlayingAudio(activity, containerViewId);
    }

    public void endLive() {
        getController().showLiveEndAudio(activity, containerViewId);
    }

    /**
     * Non-null text only updates the countdown label. Null switches to the in-time display with
     * canInvite as the flag. For example, updateNotPushTip(null) with canInvite true calls
     * showNotPushInTimeAudio(activity, containerViewId, true).
     */
    public void updateNotPushTip(String countDownText) {
        if (countDownText != null) {
            futureTimeFragment.setCountDownText(countDownText);
        } else {
            switchPlaying(canInvite);
        }
    }

    /**
     * Only the pushing and playing fragments show network figures; the other three fragments are
     * not updated.
     */
    public void setNetworkInfo(String spd, String vra) {
        pushingFragment.setSpdAndVraText(spd, vra);
        playingFragment.setSpdAndVraText(spd, vra);
    }

    /**
     * The same list reference is handed to three fragments, so any of them that mutates it affects
     * the others.
     */
    public void setOnlineUsers(List<BaseUserInfoBean> onlineUsers) {
        pushingFragment.setOnlineUsers(onlineUsers);
        playingFragment.setOnlineUsers(onlineUsers);
        liveEndFragment.setOnlineUsers(onlineUsers);
    }

    public void removeOnlineUser(String userId) {
        pushingFragment.removeOnlineUser(userId);
        playingFragment.removeOnlineUser(userId);
        liveEndFragment.removeOnlineUser(userId);
    }

    /**
     * Adds one user to the three user lists; it does not replace them.
     */
    public void setUserInfo(BaseUserInfoBean userInfoBean) {
        pushingFragment.addOnlineUser(userInfoBean);
        playingFragment.addOnlineUser(userInfoBean);
        liveEndFragment.addOnlineUser(userInfoBean);
    }

    /**
     * The live-end fragment takes counts through updateCounts, while the pushing and playing
     * fragments use setCounts.
     */
    public void setCounts(int pv, int currentUser) {
        pushingFragment.setCounts(pv, currentUser);
        playingFragment.setCounts(pv, currentUser);
        liveEndFragment.updateCounts(pv, currentUser);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Logs and clears this helper from the shared handlers that still hold it; fragments and
        // the listener are not released here.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_audio", "destroy === ");
            // This array holds all six static handlers; a handler added later must be added here
            // too, or it will keep a destroyed helper.
            LiveAudioStateHandler[] handlers = {IDLE_STATE, NOT_PUSH_FUTURE_STATE, NOT_PUSH_IN_TIME_STATE,
                    PUSHING_STATE, PLAYING_STATE, LIVE_END_STATE};
            for (LiveAudioStateHandler handler : handlers) {
                if (handler.getHelper() == this) {
                    handler.setHelper(null);
                }
            }
        }
    }

    /**
     * The fragments' callbacks feed this interface: invites become the primary action, the live
     * click becomes the secondary action, and the toggles carry the new on or off value.
     */
    public interface AudioActionListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onPushToggled(boolean isToPush);

        void onPlayToggled(boolean isToPlay);
    }

    public void setListener(AudioActionListener listener) {
        this.listener = listener;
    }
}
