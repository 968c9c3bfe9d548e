/*
 * Binds CommonAffirmDialog's close button. The constructor finds the required btn_close view in
 * source, stores it in mBtnClose and routes its clicks to onViewClicked; unbind undoes both and
 * may run only once.
 */
package com.cyrabex.lecturers.common.widget.dialog;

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

    private View closeButtonView;

    @UiThread
    public CommonAffirmDialog_ViewBinding(final CommonAffirmDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the description string, if source has no btn_close
        // view.
        view = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = Utils.castView(view, R.id.btn_close, "field 'mBtnClose'", ImageView.class);
        closeButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
        // next posted task, so a double tap calls onViewClicked once.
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
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBtnClose = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
