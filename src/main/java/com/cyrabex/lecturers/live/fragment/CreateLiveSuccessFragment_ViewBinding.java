/*
 * Connects CreateLiveSuccessFragment's fields to views in its layout and sends clicks on the back
 * and group views to onViewClicked. The constructor finds every view by id and attaches the click
 * listeners. unbind reverses this, and calling it a second time throws.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.imageview.FitWidthImageView;

public class CreateLiveSuccessFragment_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind; a null value marks the bindings as already cleared.
	 */
	private CreateLiveSuccessFragment target;

	/**
	 * Kept only so unbind can detach the click listeners it attached.
	 */
	private View backView;
	private View groupView;

	@UiThread
	public CreateLiveSuccessFragment_ViewBinding(final CreateLiveSuccessFragment target, View source) {
		this.target = target;

		// The lookup fails with an exception if the id is missing from the layout or the view is
		// of another type.
		target.mBgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'mBgIv'", FitWidthImageView.class);
		target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'mTitleIv'", ImageView.class);
		View view;
		// The view is looked up once as a plain View, then cast into the field, so the field and
		// the click listener use the same view.
		view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
		target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
		backView = view;
		// Butter Knife's debouncing listener drops a second rapid click, so a double tap does not
		// start two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		view = Utils.findRequiredView(source, R.id.group_btn, "field 'mGroupBtn' and method 'onViewClicked'");
		target.mGroupBtn = Utils.castView(view, R.id.group_btn, "field 'mGroupBtn'", TextView.class);
		groupView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
		target.mJoinIv = Utils.findRequiredViewAsType(source, R.id.join_iv, "field 'mJoinIv'", FitWidthImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CreateLiveSuccessFragment target = this.target;
		// Clearing target first makes a second unbind throw instead of acting on already-null
		// fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBgIv = null;
		target.mTitleIv = null;
		target.mBackIv = null;
		target.mToolbar = null;
		target.mGroupBtn = null;
		target.mAvatarIv = null;
		target.mTitleTv = null;
		target.mJoinIv = null;

		// Detaching the listeners keeps the views from holding a reference back to the fragment.
		backView.setOnClickListener(null);
		backView = null;
		groupView.setOnClickListener(null);
		groupView = null;
	}
}
