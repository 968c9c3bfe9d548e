/*
 * Wires CreateLiveInputFragment to its layout. The constructor looks up each required view under
 * the source view and stores it in the fragment's field. It attaches listeners that forward clicks
 * to onViewClicked and text edits to OnTextChanged. The views that get listeners, and the two
 * TextWatchers, are kept in this object's own fields so unbind can detach exactly those instances.
 * Construction must happen on the UI thread after the fragment's view is inflated, and unbind must
 * run once, when that view is torn down; a second call throws.
 */
package com.cyrabex.lecturers.ui.fragment.liveroom;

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
   * Set by the constructor and nulled by unbind; a null here marks the bindings as already
   * cleared.
   */
  private CreateLiveInputFragment target;

  private View backIvView;

  private View phoneNumberEtView;

  /**
   * Kept so unbind can pass the same instance to removeTextChangedListener; a newly built watcher
   * would not match, and the old one would stay attached.
   */
  private TextWatcher phoneNumberEtTextWatcher;

  private View validateCodeEtView;

  private TextWatcher validateCodeEtTextWatcher;

  private View validateCodeTvView;

  private View confirmBtView;

  private View phoneNumberClearBtnView;

  private View validateCodeClearBtnView;

  /**
   * Every lookup is required: if an id is missing from source, or the view is not of the expected
   * class, the lookup fails with the quoted field description instead of leaving a null field.
   * Each click listener drops repeat taps in quick succession before calling onViewClicked(v).
   * Five views share that one method, so the fragment tells them apart by v's id.
   */
  @UiThread
  public CreateLiveInputFragment_ViewBinding(final CreateLiveInputFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTv2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_number_et, "field 'mPhoneNumberEt' and method 'OnTextChanged'");
    target.mPhoneNumberEt = Utils.castView(view, R.id.phone_number_et, "field 'mPhoneNumberEt'", EditText.class);
    phoneNumberEtView = view;
    // Only onTextChanged forwards; beforeTextChanged and afterTextChanged are empty. Both fields
    // call the same OnTextChanged, which receives the text and change range but not which field
    // changed.
    phoneNumberEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.OnTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.validate_code_et, "field 'mValidateCodeEt' and method 'OnTextChanged'");
    target.mValidateCodeEt = Utils.castView(view, R.id.validate_code_et, "field 'mValidateCodeEt'", EditText.class);
    validateCodeEtView = view;
    // Forwards the same way as the phone-number watcher, but as a separate instance so each
    // field's listener can be removed on its own.
    validateCodeEtTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.OnTextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(validateCodeEtTextWatcher);
    view = Utils.findRequiredView(source, R.id.validate_code_tv, "field 'mValidateCodeTv' and method 'onViewClicked'");
    target.mValidateCodeTv = Utils.castView(view, R.id.validate_code_tv, "field 'mValidateCodeTv'", TextView.class);
    validateCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox gets no listener here, so it is only reached through mPolicyCheckbox.
    target.mPolicyCheckbox = Utils.findRequiredViewAsType(source, R.id.policy_checkbox, "field 'mPolicyCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.confirm_bt, "field 'mConfirmBt' and method 'onViewClicked'");
    target.mConfirmBt = Utils.castView(view, R.id.confirm_bt, "field 'mConfirmBt'", TextView.class);
    confirmBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_clear_btn, "field 'mPhoneNumberClearBtn' and method 'onViewClicked'");
    target.mPhoneNumberClearBtn = Utils.castView(view, R.id.phone_number_clear_btn, "field 'mPhoneNumberClearBtn'", ImageView.class);
    phoneNumberClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.validate_code_clear_btn, "field 'mValidateCodeClearBtn' and method 'onViewClicked'");
    target.mValidateCodeClearBtn = Utils.castView(view, R.id.validate_code_clear_btn, "field 'mValidateCodeClearBtn'", ImageView.class);
    validateCodeClearBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateLiveInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view references lets the destroyed view hierarchy be collected while
    // the fragment object itself lives on.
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

    // Detaching the listeners removes the views' references back to the fragment. The stored
    // watcher fields are what make removing the text listeners possible.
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
