package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the half-screen pushing fragment, shown from showIdleVideo; all other calls
 * switch the helper's state and forward the same arguments.
 */
public class LiveVideoPushingHalfStateHandler extends LiveHalfVideoStateHandler {

	@Override
	public void showNotPushFutureTimeInHalf(FragmentActivity activity, int viewId, boolean canInvite) {
		// Order matters: setState, then getState() returns the state just set, which handles this
		// call.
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
		helper.setState(LiveHalfVideoInfoHelper.pushingInFullShareScreenState);
		helper.getState().showPushingInFullShareScreen(activity, viewId);
	}

	@Override
	public void showPushingInHalf(FragmentActivity activity, int viewId) {
		// Only switch fragments when this one is not already the shown one
		if (!helper.hasVisibleFragment("TAG_PUSHING_IN_HALF_FRAGMENT")) {
			// The show call sits among the hides so that only the pushing-in-half fragment ends up
			// visible. commitAllowingStateLoss allows a late commit without an exception, but may
			// lose it on restore.
			activity.getSupportFragmentManager().beginTransaction()
					.hide(helper.getNotPushFutureTimeInFullFragment())
					.hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
					.hide(helper.getNotPushFutureTimeInHalfFragment())
					.hide(helper.getNotPushInTimeInFullFragment())
					.hide(helper.getNotPushInTimeInFullShareScreenFragment())
					.hide(helper.getNotPushInTimeInHalfFragment())
					.hide(helper.getPushingInFullFragment()).hide(helper.getPushingInFullShareScreenFragment())
					.show(helper.getPushingInHalfFragment()).hide(helper.getPushingInHalfShareScreenFragment())
					.hide(helper.getPlayingInFullFragment())
					.hide(helper.getPlayingInHalfFragment()).hide(helper.getLiveEndInFullFragment())
					.hide(helper.getLiveEndInHalfFragment()).commitAllowingStateLoss();
			// The notice is bound right after the switch is committed.
			helper.getPushingInHalfFragment().setTitle(helper.getNotice());
		}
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
