package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * Owns the full-screen live-end fragment, shown by showLiveEndVideo; all other requests move to
 * another state.
 */
public class LiveVideoFullEndStateHandler extends LiveHalfVideoStateHandler {

    @Override
    public void showLiveVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar) {
        helper.setState(LiveHalfVideoInfoHelper.notPushState);
        helper.getState().showLiveVideo(context, playContainerViewId, fullEnaddleBar);
    }

    @Override
    public void showReplayVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
        helper.getState().showReplayVideo(context, playContainerViewId, fullEnaddleBar);
    }

    @Override
    public void showPlayingVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar) {
        helper.setState(LiveHalfVideoInfoHelper.shareScreenState);
        helper.getState().showPlayingVideo(context, playContainerViewId, fullEnaddleBar);
    }

    @Override
    public void showPausedVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar) {
        helper.setState(LiveHalfVideoInfoHelper.pushingFullShareState);
        helper.getState().showPausedVideo(context, playContainerViewId, fullEnaddleBar);
    }

    @Override
    public void showIdleVideo(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.playingFullState);
        helper.getState().showIdleVideo(context, playContainerViewId);
    }

    @Override
    public void showPlaybackEnded(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.playingInHalfState);
        helper.getState().showPlaybackEnded(context, playContainerViewId);
    }

    @Override
    public void showPushingVideo(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.liveEndState);
        helper.getState().showPushingVideo(context, playContainerViewId);
    }

    @Override
    public void showCountdownVideo(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureState);
        helper.getState().showCountdownVideo(context, playContainerViewId);
    }

    @Override
    public void showPreviewVideo(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.liveEndHalfState);
        helper.getState().showPreviewVideo(context, playContainerViewId);
    }

    @Override
    public void showLiveEndVideo(FragmentActivity context, int playContainerViewId) {
        // Skips the transaction when the full-screen end fragment is already visible, so the topic
        // view is not set again either.
        if (helper.hasVisibleFragment("TAG_LIVE_END_IN_FULL_FRAGMENT")) {
            return;
        }
        // All fourteen fragments are named so only the full-screen end fragment stays visible; a
        // newly added fragment must be hidden here too.
        context.getSupportFragmentManager().beginTransaction()
                .hide(helper.getNotPushFutureTimeInFullFragment())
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
                .show(helper.getLiveEndInFullFragment())
                .hide(helper.getLiveEndInHalfFragment())
                .commitAllowingStateLoss();
        // Runs after commitAllowingStateLoss, which is asynchronous, so the fragment may get the
        // topic view before its show is applied.
        helper.getLiveEndInFullFragment().setLiveTopicView(helper.getLiveTopicView());
    }

    @Override
    public void showNotPushInTime(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInFullState);
        helper.getState().showNotPushInTime(context, playContainerViewId, fullEnaddleBar);
    }

    @Override
    public void showNotPushFuture(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar) {
        helper.setState(LiveHalfVideoInfoHelper.pushingHalfShareState);
        helper.getState().showNotPushFuture(context, playContainerViewId, fullEnaddleBar);
    }

    @Override
    public void showFullScreenVideo(FragmentActivity context, int playContainerViewId) {
        // Switching screen size always moves to another state; this handler keeps no full or half
        // flag.
        helper.setState(LiveHalfVideoInfoHelper.playingState);
        helper.getState().showFullScreenVideo(context, playContainerViewId);
    }

    @Override
    public void showHalfScreenVideo(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.closedState);
        helper.getState().showHalfScreenVideo(context, playContainerViewId);
    }

}
