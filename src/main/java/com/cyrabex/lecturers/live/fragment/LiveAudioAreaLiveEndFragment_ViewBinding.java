/*
 * Fills LiveAudioAreaLiveEndFragment's two text views and its avatar list from the layout, and
 * unbind clears those fields again.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class LiveAudioAreaLiveEndFragment_ViewBinding implements Unbinder {
	private LiveAudioAreaLiveEndFragment target;

	@UiThread
	public LiveAudioAreaLiveEndFragment_ViewBinding(LiveAudioAreaLiveEndFragment target, View source) {
		this.target = target;

		// The lookup throws if the id is missing from the layout or the view is of another type.
		target.tvBrowseNum = Utils.findRequiredViewAsType(source, R.id.tv_course_browse_num, "field 'tvBrowseNum'", TextView.class);
		target.tvOnlineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnlineNum'", TextView.class);
		target.recyclerOnlineUserHead = Utils.findRequiredViewAsType(source, R.id.recycler_online_user_head, "field 'recyclerOnlineUserHead'", RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LiveAudioAreaLiveEndFragment target = this.target;
		// A second unbind throws, because target was nulled by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing the fields makes the fragment's null checks in updateCounts skip the work once
		// the view is gone.
		target.tvBrowseNum = null;
		target.tvOnlineNum = null;
		target.recyclerOnlineUserHead = null;
	}
}
