/*
 * Idle state of the audio live page: its own request hides all five audio fragments, and each
 * other request moves the shared helper to the matching controller and repeats the call there.
 */
package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.audio.LiveAudioInfoHelper;

public class AudioIdleStateHandler extends LiveAudioStateHandler {

    /**
     * Hides all five in one transaction with no visibility check first, so every call commits
     * again. commitAllowingStateLoss is allowed even after the activity has saved its state, and
     * the change may then be lost on restore.
     */
    @Override
    public void showIdle(FragmentActivity context) {
        context.getSupportFragmentManager().beginTransaction()
                .hide(helper.getFutureTimeFragment())
                .hide(helper.getInTimeFragment())
                .hide(helper.getPushingFragment())
                .hide(helper.getPlayingFragment())
                .hide(helper.getLiveEndFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void showNotPushFutureAudio(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        // The target controller must draw this request itself; one that forwarded it back here
        // would make the two handlers call each other without end.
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
        helper.setController(LiveAudioInfoHelper.LIVE_END_STATE);
        helper.getController().showLiveEndAudio(context, playContainerViewId);
    }

}
