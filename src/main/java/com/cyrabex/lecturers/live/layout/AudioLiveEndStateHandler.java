/*
 * Handles the audio page while it is in the live-end state. A repeat of showLiveEndAudio redraws
 * nothing if the end fragment is already visible. Every other request, idle included, switches the
 * helper's controller to the named state and repeats the call on it.
 */
package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.audio.LiveAudioInfoHelper;

/**
 * Owns the live-end fragment, shown on showLiveEndAudio.
 */
public class AudioLiveEndStateHandler extends LiveAudioStateHandler {

    @Override
    public void showIdle(FragmentActivity context) {
        // setController has to run before getController, since the call is repeated on whatever
        // getController returns at that moment.
        helper.setController(LiveAudioInfoHelper.IDLE_STATE);
        helper.getController().showIdle(context);
    }

    @Override
    public void showNotPushFutureAudio(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setController(LiveAudioInfoHelper.NOT_PUSH_FUTURE_STATE);
        helper.getController().showNotPushFutureAudio(context, playContainerViewId, canInvite);
    }

    @Override
    public void showNotPushInTimeAudio(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setController(LiveAudioInfoHelper.NOT_PUSH_IN_TIME_STATE);
        helper.getController().showNotPushInTimeAudio(context, playContainerViewId, canInvite);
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
        if (helper.isFragmentVisible("TAG_LIVE_END_FRAGMENT")) {
            return;
        }
        // Reached only when the end fragment is not reported visible. hide and show need all five
        // fragments already added to this activity's fragment manager, and the commit is scheduled
        // rather than run at once.
        context.getSupportFragmentManager().beginTransaction()
                .hide(helper.getFutureTimeFragment())
                .hide(helper.getInTimeFragment())
                .hide(helper.getPushingFragment())
                .hide(helper.getPlayingFragment())
                .show(helper.getLiveEndFragment())
                .commitAllowingStateLoss();
    }

}
