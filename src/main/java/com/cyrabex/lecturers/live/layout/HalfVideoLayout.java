package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showLiveVideo draws a layout here; every other
 * event switches helper's state and calls the same method on the new state. A target that handed
 * the event straight back would loop.
 */
public class HalfVideoLayout extends LiveHalfVideoStateHandler {
    @Override
    public void showLiveVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // Does nothing when the half not-pushed-future fragment is already visible. The notices
        // are then not refreshed either.
        if (!helper.hasVisibleFragment("TAG_NOT_PUSH_FUTURE_TIME_IN_HALF_FRAGMENT")) {
            // Shows one fragment and hides the other thirteen. A fragment added to the helper must
            // be hidden here and in the other six layouts. commitAllowingStateLoss may drop this
            // change if the activity state is already saved.
            context.getSupportFragmentManager().beginTransaction()
                    .hide(helper.getNotPushFutureTimeInFullFragment())
                    .hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
                    .show(helper.getNotPushFutureTimeInHalfFragment())
                    .hide(helper.getNotPushInTimeInFullFragment())
                    .hide(helper.getNotPushInTimeInFullShareScreenFragment())
                    .hide(helper.getNotPushInTimeInHalfFragment())
                    .hide(helper.getPushingInFullFragment())
                    .hide(helper.getPushingInFullShareScreenFragment())
                    .hide(helper.getPushingInHalfFragment())
                    .hide(helper.getPushingInHalfShareScreenFragment())
                    .hide(helper.getPlayingInFullFragment())
                    .hide(helper.getPlayingInHalfFragment())
                    .hide(helper.getLiveEndInFullFragment())
                    .hide(helper.getLiveEndInHalfFragment())
                    .commitAllowingStateLoss();
            // The notices are passed to the fragment after the commit is scheduled, before the
            // fragment is shown. This layout sets notices rather than the live topic view that the
            // full layouts pass.
            helper.getNotPushFutureTimeInHalfFragment().setNotice(helper.getNotice());
            helper.getNotPushFutureTimeInHalfFragment().setSecondaryNotice(helper.getSecondaryNotice());
        }
    }

    /**
     * The state is set before dispatch so that later events reach the new state.
     */
    @Override
    public void showNotPushInTime(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInFullState);
        helper.getState().showNotPushInTime(context, diffTime, isReplay);
    }

    @Override
    public void showReplayVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
        helper.getState().showReplayVideo(context, diffTime, isReplay);
    }

    @Override
    public void showPlayingVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.shareScreenState);
        helper.getState().showPlayingVideo(context, diffTime, isReplay);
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
