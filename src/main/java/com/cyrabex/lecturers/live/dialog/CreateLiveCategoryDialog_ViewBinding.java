/*
 * Connects CreateLiveCategoryDialog's three view fields to views found by id in the source view.
 * It also routes clicks on the close and confirm views to the dialog's onViewClicked. unbind
 * reverses this: it nulls the fields and removes the click listeners. The same binding cannot be
 * unbound twice.
 */
package com.cyrabex.lecturers.live.dialog;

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

    /**
     * Kept so unbind can detach the click listeners after the dialog's fields are cleared.
     */
    private View viewCloseIv;
    private View viewConfirmBt;

    @UiThread
    public CreateLiveCategoryDialog_ViewBinding(CreateLiveCategoryDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field if the id is not in the
        // layout.
        view = Utils.findRequiredView(source, R.id.close_iv, "field 'mCloseIv' and method 'onViewClicked'");
        target.mCloseIv = Utils.castView(view, R.id.close_iv, "field 'mCloseIv'", ImageView.class);
        viewCloseIv = view;
        // The debouncing listener drops a second click that arrives in quick succession, so one
        // tap cannot run the confirm action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_bt, "field 'mConfirmBt' and method 'onViewClicked'");
        target.mConfirmBt = Utils.castView(view, R.id.confirm_bt, "field 'mConfirmBt'", TextView.class);
        viewConfirmBt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateLiveCategoryDialog target = this.target;
        // A second unbind throws, because the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseIv = null;
        target.mConfirmBt = null;
        target.mRecyclerView = null;

        // Removing the listeners stops the views from holding the dialog after unbind.
        viewCloseIv.setOnClickListener(null);
        viewCloseIv = null;
        viewConfirmBt.setOnClickListener(null);
        viewConfirmBt = null;
    }
}
