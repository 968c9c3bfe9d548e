/*
 * Binds CreateLiveSuccessFragment's fields to views found under the source view and routes clicks
 * on the back and group buttons to onViewClicked. Only those two views keep fields here, because
 * they are the only ones whose listeners unbind must detach. The other views are plain field
 * assignments.
 */
package com.cyrabex.lecturers.ui.fragment.liveroom;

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
import com.cyrabex.lecturers.ui.view.imageview.FitWidthImageView;

public class CreateLiveSuccessFragment_ViewBinding implements Unbinder {
  private CreateLiveSuccessFragment target;

  private View backIvView;

  private View groupBtnView;

  /**
   * Each lookup is required and type-checked. It fails with the quoted description if the id is
   * absent or the view is of another class. Repeat taps in quick succession are dropped before
   * they reach onViewClicked.
   */
  @UiThread
  public CreateLiveSuccessFragment_ViewBinding(final CreateLiveSuccessFragment target,
      View source) {
    this.target = target;

    View view;
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'mBgIv'", FitWidthImageView.class);
    target.mTitleIv = Utils.findRequiredViewAsType(source, R.id.title_iv, "field 'mTitleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.group_btn, "field 'mGroupBtn' and method 'onViewClicked'");
    target.mGroupBtn = Utils.castView(view, R.id.group_btn, "field 'mGroupBtn'", TextView.class);
    groupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mJoinIv = Utils.findRequiredViewAsType(source, R.id.join_iv, "field 'mJoinIv'", FitWidthImageView.class);
  }

  /**
   * Clearing target first makes a second call throw instead of running on nulled fields. Nulling
   * the fields lets the old view hierarchy be collected while the fragment survives, and removing
   * the click listeners drops the views' references back to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateLiveSuccessFragment target = this.target;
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

    backIvView.setOnClickListener(null);
    backIvView = null;
    groupBtnView.setOnClickListener(null);
    groupBtnView = null;
  }
}
