package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.audio.LiveAudioInfoHelper;

/**
 * One state of the audio live page; a state shows its own fragment and hands
 * every other request on to the matching state.
 */
public abstract class LiveAudioStateHandler {

    /**
     * Must be set before any show call; every method dereferences it.
     */
    protected LiveAudioInfoHelper helper;

    public void setHelper(LiveAudioInfoHelper helper) {
        this.helper = helper;
    }

    public LiveAudioInfoHelper getHelper() {
        return helper;
    }

    public abstract void showIdle(FragmentActivity context);

    /**
     * Each method either shows this state's fragment or switches the helper's state and repeats
     * the call on the new controller.
     */
    public abstract void showNotPushFutureAudio(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showNotPushInTimeAudio(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showPushingAudio(FragmentActivity context, int playContainerViewId);

    public abstract void showPlayingAudio(FragmentActivity context, int playContainerViewId);

    public abstract void showLiveEndAudio(FragmentActivity context, int playContainerViewId);

}
