/*
 * Base dialog fragment that applies a full-screen translucent style and sizes the dialog window.
 * It binds ButterKnife to the created view and forwards dismissal to an optional listener.
 */
package com.cyrabex.lecturers.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ScreenUtil;

public abstract class BaseDialogFragment extends DialogFragment {

    private Unbinder unbinder;

    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_Dialog_FullScreen_Translucent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int[] screenDisplay = ScreenUtil.getScreenSize();
        // Uses the smaller screen dimension, so the width matches the portrait width in either
        // orientation; for example, 1920 by 1080 gives 1080. The height fills the parent.
        int width = Math.min(screenDisplay[0], screenDisplay[1]);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bound for each created view so that onDestroyView can unbind; unbinding there assumes
        // onViewCreated ran.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Returns this so the call can be chained after construction; the listener runs after the
     * framework's own dismiss handling.
     */
    public BaseDialogFragment setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }
}
