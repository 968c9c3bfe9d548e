/*
 * Full-screen live-end state of the half-screen video page. For showLiveEndInFull it makes the
 * full-screen end fragment the only visible one of the fourteen the helper holds and passes it the
 * helper's topic view. For each of the other thirteen requests it stores the matching static state
 * object in the helper and repeats the call on that object. It keeps the base refresh, which does
 * nothing.
 */
package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

public class LiveVideoFullEndStateHandler extends LiveHalfVideoStateHandler {

    /**
     * The repeated call goes to whatever getState returns right after setState, so the helper must
     * hand back the object just stored.
     */
    @Override
    public void showNotPushFutureTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite) {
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

    @Override
    public void showPlayingInFull(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.playingInFullState);
        helper.getState().showPlayingInFull(context, playContainerViewId);
    }

    /**
     * The half-screen end is not drawn here; like any other request, it moves the helper to
     * liveEndInHalfState.
     */
    @Override
    public void showLiveEndInHalf(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.liveEndInHalfState);
        helper.getState().showLiveEndInHalf(context, playContainerViewId);
    }

    @Override
    public void showLiveEndInFull(FragmentActivity context, int playContainerViewId) {
        // If the full-screen end fragment is already reported visible, the method returns before
        // the transaction and before the topic view is passed, so neither happens twice.
        if (helper.hasVisibleFragment("TAG_LIVE_END_IN_FULL_FRAGMENT")) {
            return;
        }
        // Every fragment the helper exposes is listed, so whatever state was showing, only the
        // full-screen end remains visible: thirteen hide calls and one show. All must be non-null
        // and already added to this activity. commitAllowingStateLoss queues the transaction and
        // allows it after the activity saved its state, when it can be lost on restore.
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
        // Runs before the queued transaction executes, so the fragment may still be hidden when it
        // receives the topic view. The getter must return the same instance that was just shown.
        helper.getLiveEndInFullFragment().setLiveTopicView(helper.getLiveTopicView());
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

    /**
     * Share-screen requests use their own state objects, separate from the plain half and full
     * ones with the same name stem.
     */
    @Override
    public void showPushingInFullShareScreen(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInFullShareScreenState);
        helper.getState().showPushingInFullShareScreen(context, playContainerViewId);
    }

}
