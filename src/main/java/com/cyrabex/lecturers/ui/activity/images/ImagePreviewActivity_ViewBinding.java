/*
 * Binds ImagePreviewActivity's mPhotoView to the photoView view of the given source and clears it
 * on unbind. The target reference also marks the bound state, so unbind can run only once.
 */
package com.cyrabex.lecturers.ui.activity.images;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.cyrabex.lecturers.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a PhotoView, so a layout mismatch
    // fails at bind time.
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mPhotoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotoView = null;
  }
}
