package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showPausedVideo draws a layout here; the other
 * events set a new helper state and call the same method on it. A target state that delegated the
 * event back would recurse indefinitely.
 */
public class LiveVideoNotPushInTimeFullStateHandler extends LiveHalfVideoStateHandler {
    @Override
    public void showNotPushFutureTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        // The state is set before the call so that the next event reaches the new state.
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

    /**
     * Shows the full not-pushed-in-time fragment and hides the other thirteen.
     */
    @Override
    public void showNotPushInTimeInFull(FragmentActivity context, int playContainerViewId, boolean canInvite) {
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
            helper.getNotPushInTimeInFullFragment().setLiveTopic(helper.getLiveTopicView());
        }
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

    @Override
    public void showPlayingInFull(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.playingInFullState);
        helper.getState().showPlayingInFull(context, playContainerViewId);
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
    public void showNotPushFutureTimeInFullShareScreen(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInFullShareScreenState);
        helper.getState().showNotPushFutureTimeInFullShareScreen(context, playContainerViewId, canInvite);
    }

    @Override
    public void showNotPushInTimeInFullShareScreen(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushInTimeInFullShareScreenState);
        helper.getState().showNotPushInTimeInFullShareScreen(context, playContainerViewId, canInvite);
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
