/*
 * Fills LiveAudioAreaNotPushFutureTimeFragment's countdown text view and invite button from the
 * layout, and unbind clears them.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveAudioAreaNotPushFutureTimeFragment_ViewBinding implements Unbinder {
	private LiveAudioAreaNotPushFutureTimeFragment target;

	@UiThread
	public LiveAudioAreaNotPushFutureTimeFragment_ViewBinding(LiveAudioAreaNotPushFutureTimeFragment target, View source) {
		this.target = target;

		// The lookup throws if the id is missing or the view is not a TextView.
		target.tvLiveCountDown = Utils.findRequiredViewAsType(source, R.id.tv_live_count_down, "field 'tvLiveCountDown'", TextView.class);
		target.tvLiveCountDownInvite = Utils.findRequiredViewAsType(source, R.id.tv_live_count_down_invite, "field 'tvLiveCountDownInvite'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LiveAudioAreaNotPushFutureTimeFragment target = this.target;
		// Nulling target first makes a second unbind throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvLiveCountDown = null;
		target.tvLiveCountDownInvite = null;
	}
}
