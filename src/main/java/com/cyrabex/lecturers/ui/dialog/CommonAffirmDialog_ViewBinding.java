/*
 * Binds the dialog's close icon with ButterKnife: the constructor finds btn_close, stores it in
 * mBtnClose and routes its clicks to onViewClicked, and unbind undoes both.
 */
package com.cyrabex.lecturers.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class CommonAffirmDialog_ViewBinding implements Unbinder {
  private CommonAffirmDialog target;

  private View viewBtnClose;

  @UiThread
  public CommonAffirmDialog_ViewBinding(final CommonAffirmDialog target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout lacks btn_close; castView throws if the view is
    // not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
    target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
    viewBtnClose = view;
    // Debouncing drops a click that arrives right after another, so a quick double tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonAffirmDialog target = this.target;
    // A second unbind is rejected because the first clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClose = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
