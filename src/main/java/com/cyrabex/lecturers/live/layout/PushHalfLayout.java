package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the half-screen pushing fragment, shown from showIdleVideo; all other calls
 * switch the helper's state and forward the same arguments.
 */
public class PushHalfLayout extends LiveHalfVideoStateHandler {

	@Override
	public void showLiveVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		// Order matters: setState, then getState() returns the state just set, which handles this
		// call.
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
		helper.setState(LiveHalfVideoInfoHelper.liveEndState);
		helper.getState().showPushingVideo(activity, viewId);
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
			helper.getPushingInHalfFragment().bindData(helper.getNotice());
		}
	}

	@Override
	public void showCountdownVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.notPushFutureState);
		helper.getState().showCountdownVideo(activity, viewId);
	}

	@Override
	public void showPreviewVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.liveEndHalfState);
		helper.getState().showPreviewVideo(activity, viewId);
	}

	@Override
	public void showLiveEndVideo(FragmentActivity activity, int viewId) {
		helper.setState(LiveHalfVideoInfoHelper.playingFutureState);
		helper.getState().showLiveEndVideo(activity, viewId);
	}

}
