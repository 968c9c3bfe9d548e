/*
 * Binds the activity's annotated view fields to views found under a source view, and unbind
 * releases them. The constructor stores the target and assigns fourteen fields, each from a view
 * id, a field description and an expected class. unbind may run only once, because a null target
 * marks the bindings as cleared. The result-panel views that come from the ViewStubs are not set
 * here; the activity looks them up itself after inflation.
 */
package com.cyrabex.lecturers.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrabex.lecturers.R;

public class IdentityAuthenticationActivity_ViewBinding implements Unbinder {

    /**
     * Non-null only between construction and unbind, so it doubles as the already-cleared flag.
     */
    private IdentityAuthenticationActivity target;

    @UiThread
    public IdentityAuthenticationActivity_ViewBinding(IdentityAuthenticationActivity target, View source) {
        this.target = target;

        // Every assignment follows the same pattern, and the id order matches the @BindView fields
        // in the activity.
        target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
        target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
        target.tv02Text = Utils.findRequiredViewAsType(source, R.id.tv_02_text, "field 'tv02Text'", TextView.class);
        target.tv03Text = Utils.findRequiredViewAsType(source, R.id.tv_03_text, "field 'tv03Text'", TextView.class);
        target.layoutContain = Utils.findRequiredViewAsType(source, R.id.layout_contain, "field 'layoutContain'", FrameLayout.class);
        target.etvInputName = Utils.findRequiredViewAsType(source, R.id.etv_input_name, "field 'etvInputName'", EditText.class);
        target.etvInputIdCard = Utils.findRequiredViewAsType(source, R.id.etv_input_id_card, "field 'etvInputIdCard'", EditText.class);
        target.tvButtonNext = Utils.findRequiredViewAsType(source, R.id.tv_button_next, "field 'tvButtonNext'", TextView.class);
        target.tvTextHint = Utils.findRequiredViewAsType(source, R.id.tv_text_hint, "field 'tvTextHint'", TextView.class);
        target.tvTextAgree = Utils.findRequiredViewAsType(source, R.id.tv_text_agree, "field 'tvTextAgree'", TextView.class);
        target.ivAgree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'ivAgree'", ImageView.class);
        target.layoutUploadIdCard = Utils.findRequiredViewAsType(source, R.id.layout_upload_id_card, "field 'layoutUploadIdCard'", ConstraintLayout.class);
        target.viewStubResultSuccess = Utils.findRequiredViewAsType(source, R.id.view_stub_result_success, "field 'viewStubResultSuccess'", ViewStub.class);
        target.viewStubResultFailure = Utils.findRequiredViewAsType(source, R.id.view_stub_result_failure, "field 'viewStubResultFailure'", ViewStub.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        IdentityAuthenticationActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so any later call fails the check
        // above.
        this.target = null;
        // Only the bound fields are nulled; the views the activity found inside inflated panels
        // keep their references.
        target.tv02 = null;
        target.tv03 = null;
        target.tv02Text = null;
        target.tv03Text = null;
        target.layoutContain = null;
        target.etvInputName = null;
        target.etvInputIdCard = null;
        target.tvButtonNext = null;
        target.tvTextHint = null;
        target.tvTextAgree = null;
        target.ivAgree = null;
        target.layoutUploadIdCard = null;
        target.viewStubResultSuccess = null;
        target.viewStubResultFailure = null;

    }
}
