/*
 * Base for the half-screen video page's states, all sharing one helper that holds the current
 * state and the fragments. A concrete state must implement all fourteen show requests, either
 * drawing fragments itself or moving the helper to another state and repeating the call. refresh
 * is the only hook with a default body.
 */
package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state of the half-screen video live page; a state shows its own fragment and
 * hands every other request on to the matching state.
 */
public abstract class LiveHalfVideoStateHandler {

    /**
     * Must be set through setHelper before any show request. The subclasses shown read it in every
     * method, so a handler used before that fails with a NullPointerException.
     */
    protected LiveHalfVideoInfoHelper helper;

    /**
     * Stores the reference as given; nothing here checks for null.
     */
    public void setHelper(LiveHalfVideoInfoHelper helper) {
        this.helper = helper;
    }

    public LiveHalfVideoInfoHelper getHelper() {
        return helper;
    }

    /**
     * Only the pushing-in-full states redraw their barrage; every other state ignores it.
     */
    public void refresh(boolean barrageOpen) {
    }

    public abstract void showPushingInHalf(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushFutureTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showPushingInFull(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushFutureTimeInFull(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showPlayingInHalf(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushInTimeInHalf(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showPlayingInFull(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushInTimeInFull(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showLiveEndInHalf(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushFutureTimeInFullShareScreen(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showLiveEndInFull(FragmentActivity context, int playContainerViewId);

    public abstract void showNotPushInTimeInFullShareScreen(FragmentActivity context, int playContainerViewId, boolean canInvite);

    public abstract void showPushingInHalfShareScreen(FragmentActivity context, int playContainerViewId);

    public abstract void showPushingInFullShareScreen(FragmentActivity context, int playContainerViewId);

}
