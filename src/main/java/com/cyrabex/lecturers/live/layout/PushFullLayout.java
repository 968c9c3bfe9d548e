package com.cyrabex.lecturers.live.layout;

import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.live.helper.half.video.LiveHalfVideoInfoHelper;

/**
 * State that owns the full-screen pushing fragment, shown from showPlaybackEnded; every other call
 * changes the helper's state and passes the call on unchanged.
 */
public class PushFullLayout extends LiveHalfVideoStateHandler {

	@Override
	public void showLiveVideo(FragmentActivity activity, int viewId, boolean shareScreenState) {
		// setState must come before getState(), or the call would be sent to the state that is
		// being left.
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
			helper.getPushingInFullFragment().bindData(helper.getLiveTopicView());
		}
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
	 * The shareScreenState flag is not used. A refresh while another fragment is visible is
	 * dropped.
	 */
	@Override
	public void refresh(boolean shareScreenState) {
		if (helper.hasVisibleFragment("TAG_PUSHING_IN_FULL_FRAGMENT")) {
			helper.getPushingInFullFragment().refresh();
		}
	}

}
