package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the full-screen share-screen pushing fragment; showHalfScreenVideo shows it, and
 * every other call is handed to the state the helper is switched to.
 */
public class LiveVideoPushingFullShareStateHandler extends LiveHalfVideoStateHandler {

	@Override
	public void showNotPushFutureTimeInHalf(FragmentActivity activity, int viewId, boolean canInvite) {
		// Setting the state first matters: getState() then returns the new state, which handles
		// the same call with the same arguments.
		helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInHalfState);
		helper.getState().showNotPushFutureTimeInHalf(activity, viewId, canInvite);
	}

	@Override
	public void showNotPushFutureTimeInFull(FragmentActivity activity, int viewId, boolean canInvite) {
		helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInFullState);
		helper.getState().showNotPushFutureTimeInFull(activity, viewId, canInvite);
	}

	@Override
	public void showNotPushInTimeInHalf(FragmentActivity activity, int viewId, boolean canInvite) {
		helper.setState(LiveHalfVideoInfoHelper.notPushInTimeInHalfState);
		helper.getState().showNotPushInTimeInHalf(activity, viewId, canInvite);
	}

	@Override
	public void showNotPushInTimeInFull(FragmentActivity activity, int viewId, boolean canInvite) {
		helper.setState(LiveHalfVideoInfoHelper.notPushInTimeInFullState);
		helper.getState().showNotPushInTimeInFull(activity, viewId, canInvite);
	}

	@Override
	public void showPlayingInHalf(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingInHalfState);
		helper.getState().showPlayingInHalf(activity, viewId);
	}

	@Override
	public void showPushingInFull(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.pushingInFullState);
		helper.getState().showPushingInFull(activity, viewId);
	}

	@Override
	public void showNotPushInTimeInFullShareScreen(FragmentActivity activity, int viewId, boolean canInvite) {
		helper.setState(LiveHalfVideoInfoHelper.notPushInTimeInFullShareScreenState);
		helper.getState().showNotPushInTimeInFullShareScreen(activity, viewId, canInvite);
	}

	@Override
	public void showNotPushFutureTimeInFullShareScreen(FragmentActivity activity, int viewId, boolean canInvite) {
		helper.setState(LiveHalfVideoInfoHelper.notPushFutureTimeInFullShareScreenState);
		helper.getState().showNotPushFutureTimeInFullShareScreen(activity, viewId, canInvite);
	}

	@Override
	public void showPushingInHalfShareScreen(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.pushingInHalfShareScreenState);
		helper.getState().showPushingInHalfShareScreen(activity, viewId);
	}

	@Override
	public void showPushingInFullShareScreen(FragmentActivity activity, int viewId) {
		// Only switch fragments when this one is not already the shown one
		if (!helper.hasVisibleFragment("TAG_PUSHING_IN_FULL_SHARE_SCREEN_FRAGMENT")) {
			// Exactly one fragment is shown and all the others are hidden in a single transaction.
			// commitAllowingStateLoss avoids an exception after the state has been saved, at the
			// cost of losing the switch on restore.
			activity.getSupportFragmentManager().beginTransaction()
					.hide(helper.getNotPushFutureTimeInFullFragment())
					.hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
					.hide(helper.getNotPushFutureTimeInHalfFragment())
					.hide(helper.getNotPushInTimeInFullFragment())
					.hide(helper.getNotPushInTimeInFullShareScreenFragment())
					.hide(helper.getNotPushInTimeInHalfFragment())
					.hide(helper.getPushingInFullFragment()).show(helper.getPushingInFullShareScreenFragment())
					.hide(helper.getPushingInHalfFragment()).hide(helper.getPushingInHalfShareScreenFragment())
					.hide(helper.getPlayingInFullFragment())
					.hide(helper.getPlayingInHalfFragment()).hide(helper.getLiveEndInFullFragment())
					.hide(helper.getLiveEndInHalfFragment()).commitAllowingStateLoss();
			// This fragment is bound with the live topic view, not the notice.
			helper.getPushingInFullShareScreenFragment().setTopicView(helper.getLiveTopicView());
		}
	}

	@Override
	public void showPushingInHalf(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
		helper.getState().showPushingInHalf(activity, viewId);
	}

	@Override
	public void showPlayingInFull(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingInFullState);
		helper.getState().showPlayingInFull(activity, viewId);
	}

	@Override
	public void showLiveEndInHalf(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.liveEndInHalfState);
		helper.getState().showLiveEndInHalf(activity, viewId);
	}

	@Override
	public void showLiveEndInFull(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.liveEndInFullState);
		helper.getState().showLiveEndInFull(activity, viewId);
	}

	/**
	 * refresh ignores barrageOpen and only refreshes the fragment while it is the visible
	 * one; otherwise it does nothing.
	 */
	@Override
	public void refresh(boolean barrageOpen) {
		if (helper.hasVisibleFragment("TAG_PUSHING_IN_FULL_SHARE_SCREEN_FRAGMENT")) {
			helper.getPushingInFullShareScreenFragment().toggleBarrage();
		}
	}

}
