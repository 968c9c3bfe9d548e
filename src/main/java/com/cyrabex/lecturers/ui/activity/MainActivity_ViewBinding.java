/*
 * Connects MainActivity's view fields and its click handler to the views under a given root. The
 * constructor looks up each id, casts the view to the field's type, assigns it to the target, and
 * gives clickable views a listener that forwards to onViewClicked. unbind reverses all of this,
 * clearing the fields and detaching the listeners, and may run only once.
 */
package com.cyrabex.lecturers.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;
import com.cyrabex.refreshrecyclerview.RefreshRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and then marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled; create_live_btn is held only here.
   */
  private View createTopicBtnView;

  private View settingView;

  private View createClassView;

  private View changeStatusView;

  private View createLiveView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type fails here, with the quoted description naming the field.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_topic_btn, "field 'mCreateTopicBtn' and method 'onViewClicked'");
    target.mCreateTopicBtn = view;
    createTopicBtnView = view;
    // The debouncing listener drops clicks that follow each other too closely before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'setting_iv' and method 'onViewClicked'");
    target.setting_iv = Utils.castView(view, R.id.setting_iv, "field 'setting_iv'", ImageView.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RefreshRecyclerView.class);
    target.collapsing_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'collapsing_layout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.create_class_tv, "field 'create_class_tv' and method 'onViewClicked'");
    target.create_class_tv = view;
    createClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.empty_fy = Utils.findRequiredViewAsType(source, R.id.empty_fy, "field 'empty_fy'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.change_status_tv, "field 'change_status_tv' and method 'onViewClicked'");
    target.change_status_tv = Utils.castView(view, R.id.change_status_tv, "field 'change_status_tv'", TextView.class);
    changeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // create_live_btn has no field on the target, so only its click listener is wired.
    view = Utils.findRequiredView(source, R.id.create_live_btn, "method 'onViewClicked'");
    createLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the target's view fields first, then removes each click listener so the views no longer
   * hold a reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLayout = null;
    target.mCreateTopicBtn = null;
    target.setting_iv = null;
    target.recyclerView = null;
    target.collapsing_layout = null;
    target.create_class_tv = null;
    target.empty_fy = null;
    target.change_status_tv = null;

    createTopicBtnView.setOnClickListener(null);
    createTopicBtnView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    createClassView.setOnClickListener(null);
    createClassView = null;
    changeStatusView.setOnClickListener(null);
    changeStatusView = null;
    createLiveView.setOnClickListener(null);
    createLiveView = null;
  }
}
