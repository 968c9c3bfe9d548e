/*
 * Connects CreateLiveInputFragment's annotated fields and handlers to the views of its inflated
 * layout, and later detaches them. The constructor looks up each required view by id, casts it,
 * and assigns it to the target's field. It then attaches a click listener or text watcher that
 * forwards to onViewClicked or OnTextChanged. It keeps its own references to the listened views
 * and watcher instances, so unbind can remove exactly what it added before nulling the target's
 * fields.
 */
package com.cyrabex.lecturers.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class CreateLiveInputFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private CreateLiveInputFragment target;

    private View backIvView;
    private View phoneNumberEtView;
    /**
     * Kept so unbind can pass the same watcher object to removeTextChangedListener; a new instance
     * would not match, and the old one would stay attached.
     */
    private TextWatcher phoneNumberEtTextWatcher;
    private View validateCodeEtView;
    private TextWatcher validateCodeEtTextWatcher;
    private View validateCodeTvView;
    private View confirmBtView;
    private View phoneNumberClearBtnView;
    private View validateCodeClearBtnView;

    @UiThread
    public CreateLiveInputFragment_ViewBinding(final CreateLiveInputFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception Utils.findRequiredView throws when the id
        // is missing from the layout, so a layout without this id fails here at bind time.
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
        backIvView = view;
        // DebouncingOnClickListener drops a repeat click that arrives right after the previous
        // one, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These views get only a field assignment and no listener, so unbind just nulls them.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt' and method 'OnTextChanged'");
        target.mPhoneNumberEt = Utils.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'", EditText.class);
        phoneNumberEtView = view;
        // Only onTextChanged forwards; the before and after callbacks are empty, so OnTextChanged
        // runs once per edit with the new text.
        phoneNumberEtTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.OnTextChanged(p0, p1, p2, p3);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(phoneNumberEtTextWatcher);
        view = Utils.findRequiredView(source, R.id.validate_code_et, "field 'mValidateCodeEt' and method 'OnTextChanged'");
        target.mValidateCodeEt = Utils.castView(view, R.id.validate_code_et, "field 'mValidateCodeEt'", EditText.class);
        validateCodeEtView = view;
        // Same watcher shape as the phone field; both feed the one OnTextChanged, which reads both
        // fields itself.
        validateCodeEtTextWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.OnTextChanged(p0, p1, p2, p3);
            }

            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(validateCodeEtTextWatcher);
        view = Utils.findRequiredView(source, R.id.validate_code_tv, "field 'mValidateCodeTv' and method 'onViewClicked'");
        target.mValidateCodeTv = Utils.castView(view, R.id.validate_code_tv, "field 'mValidateCodeTv'", TextView.class);
        validateCodeTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mPolicyCheckbox = Utils.findRequiredViewAsType(source, R.id.policy_checkbox, "field 'mPolicyCheckbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.confirm_bt, "field 'mConfirmBt' and method 'onViewClicked'");
        target.mConfirmBt = Utils.castView(view, R.id.confirm_bt, "field 'mConfirmBt'", TextView.class);
        confirmBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.phone_number_clear_btn, "field 'mPhoneNumberClearBtn' and method 'onViewClicked'");
        target.mPhoneNumberClearBtn = Utils.castView(view, R.id.phone_number_clear_btn, "field 'mPhoneNumberClearBtn'", ImageView.class);
        phoneNumberClearBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.validate_code_clear_btn, "field 'mValidateCodeClearBtn' and method 'onViewClicked'");
        target.mValidateCodeClearBtn = Utils.castView(view, R.id.validate_code_clear_btn, "field 'mValidateCodeClearBtn'", ImageView.class);
        validateCodeClearBtnView = view;
        // The clear buttons go through the same onViewClicked switch, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateLiveInputFragment target = this.target;
        // A second unbind throws rather than doing nothing; the target is nulled first so that
        // check catches the repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackIv = null;
        target.mToolbar = null;
        target.mTv1 = null;
        target.mTv2 = null;
        target.mPhoneNumberEt = null;
        target.mValidateCodeEt = null;
        target.mValidateCodeTv = null;
        target.mPolicyCheckbox = null;
        target.mConfirmBt = null;
        target.mPhoneNumberClearBtn = null;
        target.mValidateCodeClearBtn = null;

        // Listeners are removed through the views kept in this object, not through the target's
        // fields, which were nulled just above.
        backIvView.setOnClickListener(null);
        backIvView = null;
        ((TextView) phoneNumberEtView).removeTextChangedListener(phoneNumberEtTextWatcher);
        phoneNumberEtTextWatcher = null;
        phoneNumberEtView = null;
        ((TextView) validateCodeEtView).removeTextChangedListener(validateCodeEtTextWatcher);
        validateCodeEtTextWatcher = null;
        validateCodeEtView = null;
        validateCodeTvView.setOnClickListener(null);
        validateCodeTvView = null;
        confirmBtView.setOnClickListener(null);
        confirmBtView = null;
        phoneNumberClearBtnView.setOnClickListener(null);
        phoneNumberClearBtnView = null;
        validateCodeClearBtnView.setOnClickListener(null);
        validateCodeClearBtnView = null;
    }
}
