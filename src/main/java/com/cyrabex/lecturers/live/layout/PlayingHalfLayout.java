package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * One state of the half-screen video panel. Each call either swaps the helper's current state and
 * re-sends the same call to it, or, for showPushingVideo, shows the playing-in-half fragment
 * itself.
 */
public class PlayingHalfLayout extends LiveHalfVideoStateHandler {

	@Override
	public void showLiveVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		// The state must be set before getState() is read, so the call goes to the new state
		// rather than back into this one.
		helper.setState(LiveHalfVideoInfoHelper.notPushState);
		helper.getState().showLiveVideo(activity, viewId, shareScreenState);
	}

	@Override
	public void showReplayVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		helper.setState(LiveHalfVideoInfoHelper.pushingInHalfState);
		helper.getState().showReplayVideo(activity, viewId, shareScreenState);
	}

	@Override
	public void showPlayingVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		// The target state is taken from the helper's constants; the method name does not have to
		// match the name of the state it hands over to.
		helper.setState(LiveHalfVideoInfoHelper.playingVideoState);
		helper.getState().showPlayingVideo(activity, viewId, shareScreenState);
	}

	@Override
	public void showPausedVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		helper.setState(LiveHalfVideoInfoHelper.pushingFullShareState);
		helper.getState().showPausedVideo(activity, viewId, shareScreenState);
	}

	@Override
	public void showPushingVideo(FragmentActivity activity, int viewId) {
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
			helper.getPlayingInHalfFragment().bindData(helper.getNotice());
		}
	}

	@Override
	public void showPlaybackEnded(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingInHalfState);
		helper.getState().showPlaybackEnded(activity, viewId);
	}

	@Override
	public void showNotPushFuture(FragmentActivity activity, int viewId, boolean shareScreenState) {
		helper.setState(LiveHalfVideoInfoHelper.pushingHalfShareState);
		helper.getState().showNotPushFuture(activity, viewId, shareScreenState);
	}

	@Override
	public void showNotPushInTime(FragmentActivity activity, int viewId, boolean shareScreenState) {
		helper.setState(LiveHalfVideoInfoHelper.pushingInFullState);
		helper.getState().showNotPushInTime(activity, viewId, shareScreenState);
	}

	@Override
	public void showFullScreenVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingState);
		helper.getState().showFullScreenVideo(activity, viewId);
	}

	@Override
	public void showHalfScreenVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.closedState);
		helper.getState().showHalfScreenVideo(activity, viewId);
	}

	@Override
	public void showIdleVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingFullState);
		helper.getState().showIdleVideo(activity, viewId);
	}

	@Override
	public void showPreviewVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.liveEndHalfState);
		helper.getState().showPreviewVideo(activity, viewId);
	}

	@Override
	public void showCountdownVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.notPushFutureState);
		helper.getState().showCountdownVideo(activity, viewId);
	}

	@Override
	public void showLiveEndVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingFutureState);
		helper.getState().showLiveEndVideo(activity, viewId);
	}

}
