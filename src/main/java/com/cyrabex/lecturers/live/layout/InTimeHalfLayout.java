package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showPlayingVideo draws a layout here; every other
 * event moves helper to another state and repeats the call there. The target must draw for that
 * event, or the calls loop.
 */
public class InTimeHalfLayout extends LiveHalfVideoStateHandler {
    @Override
    public void showLiveVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // The state changes before dispatch so that later events go to the new state.
        helper.setState(LiveHalfVideoInfoHelper.notPushState);
        helper.getState().showLiveVideo(context, diffTime, isReplay);
    }

    @Override
    public void showReplayVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
        helper.getState().showReplayVideo(context, diffTime, isReplay);
    }

    /**
     * Shows the half not-pushed-in-time fragment and hides the other thirteen.
     */
    @Override
    public void showPlayingVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // Does nothing while that fragment is visible, so the notices are not refreshed on a
        // repeat.
        if (!helper.hasVisibleFragment("TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT")) {
            // The list must name every helper fragment, and new fragments need hides in all seven
            // layouts. commitAllowingStateLoss allows a commit after the state is saved, and the
            // change may then be lost.
            context.getSupportFragmentManager().beginTransaction()
                    .hide(helper.getNotPushFutureTimeInFullFragment())
                    .hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
                    .hide(helper.getNotPushFutureTimeInHalfFragment())
                    .hide(helper.getNotPushInTimeInFullFragment())
                    .hide(helper.getNotPushInTimeInFullShareScreenFragment())
                    .show(helper.getNotPushInTimeInHalfFragment())
                    .hide(helper.getPushingInFullFragment())
                    .hide(helper.getPushingInFullShareScreenFragment())
                    .hide(helper.getPushingInHalfFragment())
                    .hide(helper.getPushingInHalfShareScreenFragment())
                    .hide(helper.getPlayingInFullFragment())
                    .hide(helper.getPlayingInHalfFragment())
                    .hide(helper.getLiveEndInFullFragment())
                    .hide(helper.getLiveEndInHalfFragment())
                    .commitAllowingStateLoss();
            // The notices are set after scheduling the commit, before the fragment is actually
            // shown. This half layout uses notices rather than the topic view.
            helper.getNotPushInTimeInHalfFragment().setNotice(helper.getNotice());
            helper.getNotPushInTimeInHalfFragment().setSecondaryNotice(helper.getSecondaryNotice());
        }
    }

    @Override
    public void showPausedVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.pushingFullShareState);
        helper.getState().showPausedVideo(context, diffTime, isReplay);
    }

    @Override
    public void showIdleVideo(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.playingFullState);
        helper.getState().showIdleVideo(context, diffTime);
    }

    @Override
    public void showPlaybackEnded(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.playingInHalfState);
        helper.getState().showPlaybackEnded(context, diffTime);
    }

    @Override
    public void showPushingVideo(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.liveEndState);
        helper.getState().showPushingVideo(context, diffTime);
    }

    @Override
    public void showCountdownVideo(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureState);
        helper.getState().showCountdownVideo(context, diffTime);
    }

    @Override
    public void showPreviewVideo(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.liveEndHalfState);
        helper.getState().showPreviewVideo(context, diffTime);
    }

    @Override
    public void showLiveEndVideo(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.playingFutureState);
        helper.getState().showLiveEndVideo(context, diffTime);
    }

    @Override
    public void showNotPushInTime(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInFullState);
        helper.getState().showNotPushInTime(context, diffTime, isReplay);
    }

    @Override
    public void showNotPushFuture(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.pushingHalfShareState);
        helper.getState().showNotPushFuture(context, diffTime, isReplay);
    }

    @Override
    public void showFullScreenVideo(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.playingState);
        helper.getState().showFullScreenVideo(context, diffTime);
    }

    @Override
    public void showHalfScreenVideo(FragmentActivity context, int diffTime) {
        helper.setState(LiveHalfVideoInfoHelper.closedState);
        helper.getState().showHalfScreenVideo(context, diffTime);
    }
}
