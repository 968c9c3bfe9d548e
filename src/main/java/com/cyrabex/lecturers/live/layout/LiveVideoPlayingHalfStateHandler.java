package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state of the half-screen video panel. Each call either swaps the helper's current state and
 * re-sends the same call to it, or, for showPushingVideo, shows the playing-in-half fragment
 * itself.
 */
public class LiveVideoPlayingHalfStateHandler extends LiveHalfVideoStateHandler {

	@Override
	public void showNotPushFutureTimeInHalf(FragmentActivity activity, int viewId, boolean canInvite) {
		// The state must be set before getState() is read, so the call goes to the new state
		// rather than back into this one.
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
		// The target state is taken from the helper's constants; the method name does not have to
		// match the name of the state it hands over to.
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
		// Only switch fragments when this one is not already the shown one
		if (!helper.hasVisibleFragment("TAG_PLAYING_IN_HALF_FRAGMENT")) {
			// commitAllowingStateLoss lets this run after the activity has saved its state without
			// throwing; the switch may then be lost if the activity is restored.
			activity.getSupportFragmentManager().beginTransaction()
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
					.hide(helper.getPlayingInFullFragment()).show(helper.getPlayingInHalfFragment())
					.hide(helper.getLiveEndInFullFragment()).hide(helper.getLiveEndInHalfFragment()).commitAllowingStateLoss();
			// Data is bound only when the fragment is newly shown, so a repeat call while it is
			// visible does not rebind the notice.
			helper.getPlayingInHalfFragment().setTitle(helper.getNotice());
		}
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
		helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
		helper.getState().showPushingInHalf(activity, viewId);
	}

	@Override
	public void showLiveEndInHalf(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.liveEndInHalfState);
		helper.getState().showLiveEndInHalf(activity, viewId);
	}

	@Override
	public void showPlayingInFull(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingInFullState);
		helper.getState().showPlayingInFull(activity, viewId);
	}

	@Override
	public void showLiveEndInFull(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.liveEndInFullState);
		helper.getState().showLiveEndInFull(activity, viewId);
	}

}
