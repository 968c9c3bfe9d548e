package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state in the helper's state machine. Only showLiveVideo draws a layout here; every other
 * event switches helper's state and calls the same method on the new state. A target that handed
 * the event straight back would loop.
 */
public class LiveVideoNotPushFutureHalfStateHandler extends LiveHalfVideoStateHandler {
    @Override
    public void showNotPushFutureTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite) {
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
            helper.getNotPushFutureTimeInHalfFragment().setTitle(helper.getNotice());
            helper.getNotPushFutureTimeInHalfFragment().setTipsText(helper.getSecondaryNotice());
        }
    }

    /**
     * The state is set before dispatch so that later events reach the new state.
     */
    @Override
    public void showNotPushFutureTimeInFullShareScreen(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInFullShareScreenState);
        helper.getState().showNotPushFutureTimeInFullShareScreen(context, playContainerViewId, canInvite);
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
