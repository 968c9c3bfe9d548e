package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showNotPushFuture draws a layout here; every other
 * method changes helper's state and repeats the call on the new state. The target must handle that
 * event itself, or the calls recurse.
 */
public class InTimeShareLayout extends LiveHalfVideoStateHandler {
    @Override
    public void showLiveVideo(FragmentActivity context, int diffTime, boolean isReplay) {
        // The state is stored first so that subsequent events go to the new state.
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

    /**
     * Shows the full share-screen not-pushed-in-time fragment and hides the other thirteen.
     */
    @Override
    public void showNotPushFuture(FragmentActivity context, int diffTime, boolean isReplay) {
        // The tag check makes repeated events cheap, because no transaction or view binding runs
        // while this fragment is already visible.
        if (!helper.hasVisibleFragment("TAG_NOT_PUSH_IN_TIME_IN_FULL_SHARE_SCREEN_FRAGMENT")) {
            // The list must cover every helper fragment; one that is left out stays visible next
            // to this one. commitAllowingStateLoss tolerates a commit after the state is saved, at
            // the cost of losing the change.
            context.getSupportFragmentManager().beginTransaction()
                    .hide(helper.getNotPushFutureTimeInFullFragment())
                    .hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
                    .hide(helper.getNotPushFutureTimeInHalfFragment())
                    .hide(helper.getNotPushInTimeInFullFragment())
                    .show(helper.getNotPushInTimeInFullShareScreenFragment())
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
            // Bound after the commit is scheduled, so the fragment gets the view before it is
            // actually shown.
            helper.getNotPushInTimeInFullShareScreenFragment().setLiveTopicView(helper.getLiveTopicView());
        }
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
