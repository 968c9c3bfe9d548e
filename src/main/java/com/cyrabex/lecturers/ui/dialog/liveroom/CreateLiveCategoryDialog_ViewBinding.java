/*
 * Connects CreateLiveCategoryDialog's view fields and click handler to its inflated layout.
 * close_iv and confirm_bt are looked up, cast into mCloseIv and mConfirmBt, and routed to
 * onViewClicked, while recyclerView is bound only as a field. unbind clears the three fields and
 * detaches both listeners, and it throws if called twice.
 */
package com.cyrabex.lecturers.ui.dialog.liveroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class CreateLiveCategoryDialog_ViewBinding implements Unbinder {
  private CreateLiveCategoryDialog target;

  private View closeIvView;

  private View confirmBtView;

  @UiThread
  public CreateLiveCategoryDialog_ViewBinding(final CreateLiveCategoryDialog target,
                                              View source) {
    this.target = target;

    View view;
    // castView throws, naming the field, when the view is not of the expected class, so swapping
    // the widget type in the layout fails here at bind time.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
    target.mCloseIv = Utils.castView(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
    closeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_bt, "field 'mConfirmBt' and method 'onViewClicked'");
    target.mConfirmBt = Utils.castView(view, R.id.confirm_bt, "field 'mConfirmBt'", TextView.class);
    confirmBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No listener is attached to the recycler, so unbind only has to null this field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Holding target in a local variable lets the dialog's fields be cleared after this binding
    // has already dropped its own reference.
    CreateLiveCategoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseIv = null;
    target.mConfirmBt = null;
    target.mRecyclerView = null;

    closeIvView.setOnClickListener(null);
    closeIvView = null;
    confirmBtView.setOnClickListener(null);
    confirmBtView = null;
  }
}
