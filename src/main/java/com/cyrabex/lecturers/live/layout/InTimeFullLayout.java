package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showPausedVideo draws a layout here; the other
 * events set a new helper state and call the same method on it. A target state that delegated the
 * event back would recurse indefinitely.
 */
public class InTimeFullLayout extends LiveHalfVideoStateHandler {
    @Override
    public void showLiveVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // The state is set before the call so that the next event reaches the new state.
        helper.setState(LiveHalfVideoInfoHelper.notPushState);
        helper.getState().showLiveVideo(context, diffTime, isReplay);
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

    /**
     * Shows the full not-pushed-in-time fragment and hides the other thirteen.
     */
    @Override
    public void showPausedVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // Skips everything when that fragment is already visible, which also skips refreshing the
        // topic view.
        if (!helper.hasVisibleFragment("TAG_NOT_PUSH_IN_TIME_IN_FULL_FRAGMENT")) {
            // Each of the helper's fourteen fragments appears once: one show and thirteen hides. A
            // new fragment must be added here and in the six sibling layouts.
            // commitAllowingStateLoss may lose the change after the state is saved.
            context.getSupportFragmentManager().beginTransaction()
                    .hide(helper.getNotPushFutureTimeInFullFragment())
                    .hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
                    .hide(helper.getNotPushFutureTimeInHalfFragment())
                    .show(helper.getNotPushInTimeInFullFragment())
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
            // Runs once the commit is scheduled, possibly before the fragment is visible.
            helper.getNotPushInTimeInFullFragment().setLiveTopicView(helper.getLiveTopicView());
        }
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
