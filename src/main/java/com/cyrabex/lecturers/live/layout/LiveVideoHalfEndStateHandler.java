package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * Owns the half-screen live-end fragment, shown by showPreviewVideo; all other requests move to
 * another state.
 */
public class LiveVideoHalfEndStateHandler extends LiveHalfVideoStateHandler {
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
        // Skips the transaction when the half-screen end fragment is already visible, so the
        // notice is not set again either.
        if (helper.hasVisibleFragment("TAG_LIVE_END_IN_HALF_FRAGMENT")) {
            return;
        }
        // All fourteen fragments are named so only the half-screen end fragment stays visible; a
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
                .hide(helper.getLiveEndInFullFragment())
                .show(helper.getLiveEndInHalfFragment())
                .commitAllowingStateLoss();
        // Runs after the asynchronous commit; the notice is passed to the fragment whether or not
        // its show has been applied yet.
        helper.getLiveEndInHalfFragment().setNotice(helper.getNotice());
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
        // The target state for each request matches the one used in the other video handlers; keep
        // them in step.
        helper.setState(LiveHalfVideoInfoHelper.playingState);
        helper.getState().showFullScreenVideo(context, playContainerViewId);
    }

    @Override
    public void showHalfScreenVideo(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.closedState);
        helper.getState().showHalfScreenVideo(context, playContainerViewId);
    }
}
