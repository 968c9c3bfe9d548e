/*
 * Pure dispatcher state for the half-screen video page, with no fragment of its own. Each of the
 * fourteen show requests stores the matching state object in the helper and repeats the call on
 * it, so the request that arrives decides which fragments appear. refresh is not overridden and
 * does nothing here.
 */
package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

public class LiveVideoDefaultStateHandler extends LiveHalfVideoStateHandler {

    /**
     * Every method here follows the same two steps. setState stores one of the helper's state
     * objects as the current state, and getState reads it back so the call lands on that object
     * with the caller's arguments unchanged.
     */
    @Override
    public void showNotPushFutureTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite) {
        helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInHalfState);
        helper.getState().showNotPushFutureTimeInHalf(context, playContainerViewId, canInvite);
    }

    /**
     * Example: showNotPushFutureTimeInFull(activity, id, true) stores notPushFutureTimeInFullState
     * and then runs that object's showNotPushFutureTimeInFull(activity, id, true); the canInvite
     * flag reaches it untouched.
     */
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

    /**
     * The state fields are reached through the class name, so they are static, and one object per
     * state is shared by all code that uses the helper class.
     */
    @Override
    public void showPushingInHalf(FragmentActivity context, int playContainerViewId) {
        helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
        helper.getState().showPushingInHalf(context, playContainerViewId);
    }

    /**
     * The target object must handle this request itself; a target that forwarded it back here
     * would recurse without end.
     */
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

    /**
     * Share-screen variants exist only for the not-pushed full-screen requests and the pushing
     * requests; each still maps one-to-one to its own state field.
     */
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
