/*
 * Shows the static introduction layout and has no behaviour of its own; all setup is left to
 * QLActivity, which is given the layout through getLayoutId.
 */
package com.cyrabex.lecturers.ui.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;

public class AboutIntroduceActivity extends QLActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_introduce;
  }
}
