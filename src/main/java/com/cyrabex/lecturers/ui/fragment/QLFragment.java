/*
 * Base fragment with an empty initView, so subclasses need not override it.
 */
package com.cyrabex.lecturers.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyrabex.lecturers.common.base.BaseFragment;

public abstract class QLFragment extends BaseFragment {
  @Override
  protected void initView(Bundle savedInstanceState, View rootView) {
  }
}
