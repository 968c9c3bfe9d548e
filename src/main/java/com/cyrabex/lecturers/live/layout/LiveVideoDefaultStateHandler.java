package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * Shows nothing itself: every request sets another state and replays the call on it.
 */
public class LiveVideoDefaultStateHandler extends LiveHalfVideoStateHandler {

    @Override
    public void showLiveVideo(FragmentActivity context, int playContainerViewId, boolean fullEnaddleBar) {
        // Because the call is replayed on whatever getState returns, the target state must handle
        // this request itself or route away, never back here, or the calls loop without end.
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
        // The state picked for each request is fixed per method; this same mapping is repeated in
        // the sibling handlers, so change them together.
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
        helper.setState(LiveHalfVideoInfoHelper.playingFutureState);
        helper.getState().showLiveEndVideo(context, playContainerViewId);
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
        helper.setState(LiveHalfVideoInfoHelper.playingState);
        helper.getState().showFullScreenVideo(context, playContainerViewId);
    }

    @Override
    public void showHalfScreenVideo(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.closedState);
        helper.getState().showHalfScreenVideo(context, playContainerViewId);
    }

}
