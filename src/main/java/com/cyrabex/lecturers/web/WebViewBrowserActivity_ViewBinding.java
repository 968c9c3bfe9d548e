/*
 * Fills WebViewBrowserActivity's annotated view fields from a source view, and sends clicks on the
 * more button through a debouncing listener to onBindClick. unbind clears the fields and that
 * listener, and may be called only once.
 */
package com.cyrabex.lecturers.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class WebViewBrowserActivity_ViewBinding implements Unbinder {
  private WebViewBrowserActivity target;

  private View moreView;

  @UiThread
  public WebViewBrowserActivity_ViewBinding(WebViewBrowserActivity target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mRootView'", LinearLayout.class);
    target.titile_tv = Utils.findRequiredViewAsType(source, R.id.titile_tv, "field 'titile_tv'", TextView.class);
    target.back_close_iv = Utils.findRequiredView(source, R.id.back_close_iv, "field 'back_close_iv'");
    View view;
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'more_iv' and method 'onBindClick'");
    target.more_iv = view;
    // Kept separately so unbind can still detach the listener after target.more_iv is cleared.
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewBrowserActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.titile_tv = null;
    target.back_close_iv = null;
    target.more_iv = null;

    moreView.setOnClickListener(null);
    moreView = null;
  }
}
