package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state of the half-screen video live page; a state shows its own fragment and
 * hands every other request on to the matching state.
 */
public abstract class LiveHalfVideoStateHandler {

    /**
     * Set before any show call; subclasses dereference it without null checks.
     */
    protected LiveHalfVideoInfoHelper helper;

    public void setHelper(LiveHalfVideoInfoHelper helper) {
        this.helper = helper;
    }

    /**
     * The flag is ignored here; refresh reaches the listener only when both helper and listener
     * exist, and otherwise does nothing.
     */
    public void refresh(boolean refreshLiveState) {
        if (helper != null && helper.getListener() != null) helper.getListener().refresh();
    }

    public abstract void showIdleVideo(FragmentActivity context, int playContainerViewId);

    /**
     * Each request either shows the handler's own fragment or sets a state and replays the call on
     * helper.getState().
     */
    public abstract void showLiveVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar);

    public abstract void showPlaybackEnded(FragmentActivity context, int playContainerViewId);

    public abstract void showReplayVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar);

    public abstract void showPushingVideo(FragmentActivity context, int playContainerViewId);

    public abstract void showPlayingVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar);

    public abstract void showCountdownVideo(FragmentActivity context, int playContainerViewId);

    public abstract void showPausedVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar);

    public abstract void showPreviewVideo(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushInTime(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar);

    public abstract void showLiveEndVideo(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushFuture(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar);

    public abstract void showFullScreenVideo(FragmentActivity context, int playContainerViewId);

    public abstract void showHalfScreenVideo(FragmentActivity context, int playContainerViewId);

}
