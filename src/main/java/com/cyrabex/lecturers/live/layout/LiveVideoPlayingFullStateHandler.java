package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showCountdownVideo draws a layout here; every
 * other event sets a new helper state and calls the same method on it. A target that handed the
 * event back would recurse without end.
 */
public class LiveVideoPlayingFullStateHandler extends LiveHalfVideoStateHandler {
    @Override
    public void showNotPushFutureTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        // The state is stored first so that the following events reach the new state.
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInHalfState);
        helper.getState().showNotPushFutureTimeInHalf(context, playContainerViewId, canInvite);
    }

    @Override
    public void showNotPushFutureTimeInFull(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInFullState);
        helper.getState().showNotPushFutureTimeInFull(context, playContainerViewId, canInvite);
    }

    @Override
    public void showNotPushInTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushInTimeInHalfState);
        helper.getState().showNotPushInTimeInHalf(context, playContainerViewId, canInvite);
    }

    @Override
    public void showNotPushInTimeInFull(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushInTimeInFullState);
        helper.getState().showNotPushInTimeInFull(context, playContainerViewId, canInvite);
    }

    @Override
    public void showPushingInHalf(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
        helper.getState().showPushingInHalf(context, playContainerViewId);
    }

    @Override
    public void showPushingInFull(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInFullState);
        helper.getState().showPushingInFull(context, playContainerViewId);
    }

    @Override
    public void showPlayingInHalf(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.playingInHalfState);
        helper.getState().showPlayingInHalf(context, playContainerViewId);
    }

    /**
     * Shows the full playing fragment and hides the other thirteen.
     */
    @Override
    public void showPlayingInFull(FragmentActivity context, int playContainerViewId) {
        // Skips the transaction and the topic binding when the full playing fragment is already
        // visible.
        if (!helper.hasVisibleFragment("TAG_PLAYING_IN_FULL_FRAGMENT")) {
            // Every helper fragment must appear in this list, and adding one means editing all
            // seven layouts. commitAllowingStateLoss lets the commit proceed after the state is
            // saved, but the change can be lost.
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
                    .show(helper.getPlayingInFullFragment())
                    .hide(helper.getPlayingInHalfFragment())
                    .hide(helper.getLiveEndInFullFragment())
                    .hide(helper.getLiveEndInHalfFragment())
                    .commitAllowingStateLoss();
            // The view is passed after the commit is scheduled and may arrive before the fragment
            // is displayed.
            helper.getPlayingInFullFragment().setLiveTopic(helper.getLiveTopicView());
        }
    }

    @Override
    public void showLiveEndInHalf(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.liveEndInHalfState);
        helper.getState().showLiveEndInHalf(context, playContainerViewId);
    }

    @Override
    public void showLiveEndInFull(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.liveEndInFullState);
        helper.getState().showLiveEndInFull(context, playContainerViewId);
    }

    @Override
    public void showNotPushInTimeInFullShareScreen(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushInTimeInFullShareScreenState);
        helper.getState().showNotPushInTimeInFullShareScreen(context, playContainerViewId, canInvite);
    }

    @Override
    public void showNotPushFutureTimeInFullShareScreen(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInFullShareScreenState);
        helper.getState().showNotPushFutureTimeInFullShareScreen(context, playContainerViewId, canInvite);
    }

    @Override
    public void showPushingInHalfShareScreen(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInHalfShareScreenState);
        helper.getState().showPushingInHalfShareScreen(context, playContainerViewId);
    }

    @Override
    public void showPushingInFullShareScreen(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInFullShareScreenState);
        helper.getState().showPushingInFullShareScreen(context, playContainerViewId);
    }
}
