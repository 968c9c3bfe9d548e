package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the half-screen share-screen pushing fragment, shown from showFullScreenVideo;
 * other calls switch the helper's state and re-dispatch to it.
 */
public class LiveVideoPushingHalfShareStateHandler extends LiveHalfVideoStateHandler {

	@Override
	public void showNotPushFutureTimeInHalf(FragmentActivity activity, int viewId, boolean canInvite) {
		// The new state is set before it is fetched, so the forwarded call reaches that state with
		// the same activity, view id and flag.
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
		// Only switch fragments when this one is not already the shown one
		if (!helper.hasVisibleFragment("TAG_PUSHING_IN_HALF_SHARE_SCREEN_FRAGMENT")) {
			// Every other fragment is hidden and this one shown in one transaction, so no two
			// panels are visible together. With commitAllowingStateLoss the switch may be lost if
			// it runs after the state is saved.
			activity.getSupportFragmentManager().beginTransaction()
					.hide(helper.getNotPushFutureTimeInFullFragment())
					.hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
					.hide(helper.getNotPushFutureTimeInHalfFragment())
					.hide(helper.getNotPushInTimeInFullFragment())
					.hide(helper.getNotPushInTimeInFullShareScreenFragment())
					.hide(helper.getNotPushInTimeInHalfFragment())
					.hide(helper.getPushingInFullFragment()).hide(helper.getPushingInFullShareScreenFragment())
					.hide(helper.getPushingInHalfFragment()).show(helper.getPushingInHalfShareScreenFragment())
					.hide(helper.getPlayingInFullFragment())
					.hide(helper.getPlayingInHalfFragment())
					.hide(helper.getLiveEndInFullFragment())
					.hide(helper.getLiveEndInHalfFragment()).commitAllowingStateLoss();
			// The notice is bound only on the switch itself, not on repeated calls.
			helper.getPushingInHalfShareScreenFragment().setTitle(helper.getNotice());
		}
	}

	@Override
	public void showPushingInFullShareScreen(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.pushingInFullShareScreenState);
		helper.getState().showPushingInFullShareScreen(activity, viewId);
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

}
