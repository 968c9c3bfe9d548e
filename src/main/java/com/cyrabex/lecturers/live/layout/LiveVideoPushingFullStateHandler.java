package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the full-screen pushing fragment, shown from showPlaybackEnded; every other call
 * changes the helper's state and passes the call on unchanged.
 */
public class LiveVideoPushingFullStateHandler extends LiveHalfVideoStateHandler {

	@Override
	public void showNotPushFutureTimeInHalf(FragmentActivity activity, int viewId, boolean canInvite) {
		// setState must come before getState(), or the call would be sent to the state that is
		// being left.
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
		// Only switch fragments when this one is not already the shown one
		if (!helper.hasVisibleFragment("TAG_PUSHING_IN_FULL_FRAGMENT")) {
			// All fragments the helper holds are named here so that only the pushing-in-full one
			// stays visible. commitAllowingStateLoss does not throw after state saving, but the
			// change may be dropped on restore.
			activity.getSupportFragmentManager().beginTransaction()
					.hide(helper.getNotPushFutureTimeInFullFragment())
					.hide(helper.getNotPushFutureTimeInFullShareScreenFragment())
					.hide(helper.getNotPushFutureTimeInHalfFragment())
					.hide(helper.getNotPushInTimeInFullFragment())
					.hide(helper.getNotPushInTimeInFullShareScreenFragment())
					.hide(helper.getNotPushInTimeInHalfFragment())
					.show(helper.getPushingInFullFragment()).hide(helper.getPushingInFullShareScreenFragment())
					.hide(helper.getPushingInHalfFragment()).hide(helper.getPushingInHalfShareScreenFragment())
					.hide(helper.getPlayingInFullFragment())
					.hide(helper.getPlayingInHalfFragment()).hide(helper.getLiveEndInFullFragment())
					.hide(helper.getLiveEndInHalfFragment()).commitAllowingStateLoss();
			// Binding runs after the commit is queued, and only on an actual switch; it passes the
			// live topic view.
			helper.getPushingInFullFragment().setTopicView(helper.getLiveTopicView());
		}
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
	 * The barrageOpen flag is not used. A refresh while another fragment is visible is
	 * dropped.
	 */
	@Override
	public void refresh(boolean barrageOpen) {
		if (helper.hasVisibleFragment("TAG_PUSHING_IN_FULL_FRAGMENT")) {
			helper.getPushingInFullFragment().refreshBarrageState();
		}
	}

}
