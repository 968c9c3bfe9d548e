package com.cyrabex.lecturers.common.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cyrabex.lecturers.R;

/**
 * Modal spinner with a line of text.
 */
public class LoadingDialog extends Dialog {

    private TextView tipView;

    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.dialog_loading);
        tipView = findViewById(R.id.tv_loading_tip);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sets the text and shows the dialog.
     */
    public void setTip(String tip) {
        tipView.setText(tip);
        show();
    }

    public void show(String tip) {
        setTip(tip);
    }
}
