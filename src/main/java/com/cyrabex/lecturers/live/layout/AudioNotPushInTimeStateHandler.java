/*
 * Handles the audio page's in-time state, where pushing has not started. Its own request shows
 * only the in-time fragment, and the other five requests are handed to the controller the helper
 * switches to.
 */
package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.audio.LiveAudioInfoHelper;

/**
 * Owns the in-time fragment, shown on showNotPushInTimeAudio.
 */
public class AudioNotPushInTimeStateHandler extends LiveAudioStateHandler {

    @Override
    public void showIdle(FragmentActivity context) {
        helper.setController(LiveAudioInfoHelper.IDLE_STATE);
        helper.getController().showIdle(context);
    }

    @Override
    public void showNotPushFutureAudio(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        // Example of the hand-off: a future request here calls
        // setController(NOT_PUSH_FUTURE_STATE), then calls showNotPushFutureAudio on the
        // controller now returned, with the same activity, container id and canInvite.
        helper.setController(LiveAudioInfoHelper.NOT_PUSH_FUTURE_STATE);
        helper.getController().showNotPushFutureAudio(context, playContainerViewId, canInvite);
    }

    @Override
    public void showNotPushInTimeAudio(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        if (helper.isFragmentVisible("TAG_NOT_PUSH_IN_TIME_FRAGMENT")) {
            return;
        }
        // Runs only when the in-time tag is not reported visible. Every fragment getter must
        // return a fragment already added to the activity, since hide and show only change the
        // visibility of added fragments.
        context.getSupportFragmentManager().beginTransaction()
                .hide(helper.getFutureTimeFragment())
                .show(helper.getInTimeFragment())
                .hide(helper.getPushingFragment())
                .hide(helper.getPlayingFragment())
                .hide(helper.getLiveEndFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void showPushingAudio(FragmentActivity context, int playContainerViewId) {
        helper.setController(LiveAudioInfoHelper.PUSHING_STATE);
        helper.getController().showPushingAudio(context, playContainerViewId);
    }

    @Override
    public void showPlayingAudio(FragmentActivity context, int playContainerViewId) {
        helper.setController(LiveAudioInfoHelper.PLAYING_STATE);
        helper.getController().showPlayingAudio(context, playContainerViewId);
    }

    @Override
    public void showLiveEndAudio(FragmentActivity context, int playContainerViewId) {
        helper.setController(LiveAudioInfoHelper.LIVE_END_STATE);
        helper.getController().showLiveEndAudio(context, playContainerViewId);
    }

}
