/*
 * Fragment base giving BaseFragment's initView an empty default, so subclasses need not override
 * it.
 */
package com.cyrabex.lecturers.common.base;

import android.os.Bundle;
import android.view.View;

public abstract class QLFragment extends BaseFragment{

    @Override
    protected void initView(Bundle savedInstanceState, View view) {

    }
}
