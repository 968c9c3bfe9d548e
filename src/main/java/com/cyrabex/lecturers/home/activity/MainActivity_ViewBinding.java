/*
 * Binds MainActivity's annotated views: the constructor finds each view by id in source, stores it
 * in the activity's package-private field, and wraps every clickable one in a
 * DebouncingOnClickListener that forwards to onViewClicked. The clickable views are also kept here
 * so unbind can detach their listeners and null out the activity's fields. unbind works once; a
 * second call throws.
 */
package com.cyrabex.lecturers.home.activity;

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
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener from each view.
   */
  private View viewSetting;

  private View viewCreateTopic;

  private View viewCreateClass;

  private View viewChangeStatus;

  private View viewCreateLive;

  /**
   * Each lookup is required, so the layout in source must contain every id listed here.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.create_topic_btn, "field 'mCreateTopicBtn' and method 'onViewClicked'");
    target.mCreateTopicBtn = view;
    viewCreateTopic = view;
    // The debouncing wrapper drops rapid repeat clicks, so a double tap cannot start the create
    // screens twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_iv, "field 'setting_iv' and method 'onViewClicked'");
    target.setting_iv = Utils.castView(view, R.id.setting_iv, "field 'setting_iv'", ImageView.class);
    viewSetting = view;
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
    viewCreateClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.empty_fy = Utils.findRequiredViewAsType(source, R.id.empty_fy, "field 'empty_fy'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.change_status_tv, "field 'change_status_tv' and method 'onViewClicked'");
    target.change_status_tv = Utils.castView(view, R.id.change_status_tv, "field 'change_status_tv'", TextView.class);
    viewChangeStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_highlight = Utils.findRequiredViewAsType(source, R.id.layout_highlight, "field 'layout_highlight'", LinearLayout.class);
    target.layout_highlight_small = Utils.findRequiredViewAsType(source, R.id.layout_highlight_small, "field 'layout_highlight_small'", LinearLayout.class);
    // This button has no activity field; the view is kept only to wire and later clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.create_live_btn, "method 'onViewClicked'");
    viewCreateLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls its own target before clearing anything, so any later call fails with
   * IllegalStateException instead of touching a released activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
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
    target.layout_highlight = null;
    target.layout_highlight_small = null;

    // Listener removal drops the anonymous listeners, which hold the activity, from views that may
    // outlive it.
    viewCreateTopic.setOnClickListener(null);
    viewCreateTopic = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewCreateClass.setOnClickListener(null);
    viewCreateClass = null;
    viewChangeStatus.setOnClickListener(null);
    viewChangeStatus = null;
    viewCreateLive.setOnClickListener(null);
    viewCreateLive = null;
  }
}
