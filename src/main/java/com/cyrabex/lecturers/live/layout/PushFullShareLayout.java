package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the full-screen share-screen pushing fragment; showHalfScreenVideo shows it, and
 * every other call is handed to the state the helper is switched to.
 */
public class PushFullShareLayout extends LiveHalfVideoStateHandler {

	@Override
	public void showLiveVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		// Setting the state first matters: getState() then returns the new state, which handles
		// the same call with the same arguments.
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
			helper.getPushingInFullShareScreenFragment().bindData(helper.getLiveTopicView());
		}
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

	/**
	 * refresh ignores shareScreenState and only refreshes the fragment while it is the visible
	 * one; otherwise it does nothing.
	 */
	@Override
	public void refresh(boolean shareScreenState) {
		if (helper.hasVisibleFragment("TAG_PUSHING_IN_FULL_SHARE_SCREEN_FRAGMENT")) {
			helper.getPushingInFullShareScreenFragment().refresh();
		}
	}

}
