/*
 * Fills LiveAudioAreaNotPushInTimeFragment's invite and start buttons from the layout, and unbind
 * clears those fields.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveAudioAreaNotPushInTimeFragment_ViewBinding implements Unbinder {
	private LiveAudioAreaNotPushInTimeFragment target;

	@UiThread
	public LiveAudioAreaNotPushInTimeFragment_ViewBinding(LiveAudioAreaNotPushInTimeFragment target, View source) {
		this.target = target;

		// The lookup throws if either id is missing or the view is not a TextView.
		target.tvLiveCountDownInvite = Utils.findRequiredViewAsType(source, R.id.tv_live_count_down_invite, "field 'tvLiveCountDownInvite'", TextView.class);
		target.tvLiveCountDownLive = Utils.findRequiredViewAsType(source, R.id.tv_live_count_down_live, "field 'tvLiveCountDownLive'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LiveAudioAreaNotPushInTimeFragment target = this.target;
		// Nulling target first makes a second unbind throw.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvLiveCountDownInvite = null;
		target.tvLiveCountDownLive = null;
	}
}
