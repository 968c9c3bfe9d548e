package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the half-screen share-screen pushing fragment, shown from showFullScreenVideo;
 * other calls switch the helper's state and re-dispatch to it.
 */
public class PushHalfShareLayout extends LiveHalfVideoStateHandler {

	@Override
	public void showLiveVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		// The new state is set before it is fetched, so the forwarded call reaches that state with
		// the same activity, view id and flag.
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
			helper.getPushingInHalfShareScreenFragment().bindData(helper.getNotice());
		}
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
