/*
 * Butter Knife style view binding for WebViewBrowserFragment. The constructor fills the fragment's
 * three view fields from the inflated source view. unbind() clears them again. A second unbind()
 * throws.
 */
package com.cyrabex.lecturers.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class WebViewBrowserFragment_ViewBinding implements Unbinder {
  private WebViewBrowserFragment target;

  @UiThread
  public WebViewBrowserFragment_ViewBinding(WebViewBrowserFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the binding fail here
    // rather than leave a null field.
    target.layoutCardView = Utils.findRequiredViewAsType(source, R.id.layout_card_view, "field 'layoutCardView'", CardView.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layoutWeb'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling this.target first means any later unbind() call hits the
    // IllegalStateException.
    WebViewBrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCardView = null;
    target.layoutWeb = null;
    target.ivClose = null;
  }
}
