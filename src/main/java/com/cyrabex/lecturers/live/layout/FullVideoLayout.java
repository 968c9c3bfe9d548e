package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showReplayVideo is drawn here; every other event
 * moves helper to another state and calls the same method on it. A target that handed the event
 * straight back would recurse without end.
 */
public class FullVideoLayout extends LiveHalfVideoStateHandler {
    @Override
    public void showLiveVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // The state is set before the call so that the next event goes to the new state.
        helper.setState(LiveHalfVideoInfoHelper.notPushState);
        helper.getState().showLiveVideo(context, diffTime, isReplay);
    }

    @Override
    public void showNotPushInTime(FragmentActivity context, int diffTime, boolean isReplay) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInFullState);
        helper.getState().showNotPushInTime(context, diffTime, isReplay);
    }

    /**
     * Shows the full not-pushed-future fragment and hides the other thirteen.
     */
    @Override
    public void showReplayVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // When this fragment is already visible, both the transaction and the view binding are
        // skipped.
        if (!helper.hasVisibleFragment("TAG_NOT_PUSH_FUTURE_TIME_IN_FULL_FRAGMENT")) {
            // Every helper fragment except the shown one must be hidden here, and a new fragment
            // needs a hide in all seven layouts. commitAllowingStateLoss accepts losing this
            // change if the state is already saved.
            context.getSupportFragmentManager().beginTransaction()
                    .show(helper.getNotPushFutureTimeInFullFragment())
                    .hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
                    .hide(helper.getNotPushFutureTimeInHalfFragment())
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
            // Runs right after the commit is scheduled, before the transaction has executed.
            helper.getNotPushFutureTimeInFullFragment().setLiveTopicView(helper.getLiveTopicView());
        }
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
