/*
 * Runs the identity-verification screen. Name and ID-card edits go to a FaceVerifyPresenter, which
 * enables the next button and later reports the result through the FaceVerifyView callbacks. One
 * area switches between the upload form and success or failure panels, which are inflated lazily
 * from ViewStubs. The manualRequired field keeps the last failure mode, so the failure button
 * either opens the manual-verification page or returns to the form. Starting detection needs the
 * agreement box ticked and camera and audio permissions granted.
 */
package com.cyrabex.lecturers.account.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.contract.AccountContract;
import com.cyrabex.lecturers.account.face.FaceVerifyPresenter;
import com.cyrabex.lecturers.common.base.BaseMvpActivity;
import com.cyrabex.lecturers.common.base.BasePresenter;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import java.util.Locale;

public class IdentityAuthenticationActivity extends BaseMvpActivity implements View.OnClickListener, AccountContract.FaceVerifyView {

    @BindView(R.id.tv_02)
    TextView tv02;
    @BindView(R.id.tv_03)
    TextView tv03;
    @BindView(R.id.tv_02_text)
    TextView tv02Text;
    @BindView(R.id.tv_03_text)
    TextView tv03Text;
    @BindView(R.id.layout_contain)
    FrameLayout layoutContain;
    @BindView(R.id.etv_input_name)
    EditText etvInputName;
    @BindView(R.id.etv_input_id_card)
    EditText etvInputIdCard;
    @BindView(R.id.tv_button_next)
    TextView tvButtonNext;
    @BindView(R.id.tv_text_hint)
    TextView tvTextHint;
    @BindView(R.id.tv_text_agree)
    TextView tvTextAgree;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;

    @BindView(R.id.layout_upload_id_card)
    ConstraintLayout layoutUploadIdCard;
    @BindView(R.id.view_stub_result_success)
    ViewStub viewStubResultSuccess;
    @BindView(R.id.view_stub_result_failure)
    ViewStub viewStubResultFailure;

    TextView tvResultButtonSuccess;

    private boolean agreed;
    private boolean manualRequired;
    TextView tvResultTextHintReason;
    TextView tvResultTextHintLimited;
    TextView tvResultButtonFailure;
    TextView tvResultUseManualAuth;

    /**
     * Returns the presenter made by newPresenter; the casts of presenter to
     * AccountContract.Presenter in this class depend on it being that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, IdentityAuthenticationActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller receives RESULT_OK only when the success panel's button is tapped.
     */
    public static void launchForResult(FragmentActivity activity, int code) {
        Intent intent = new Intent(activity, IdentityAuthenticationActivity.class);
        activity.startActivityForResult(intent, code);
    }

    protected AccountContract.Presenter newPresenter() {
        return new FaceVerifyPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_authentication;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The agreement starts ticked, and the icon is synced at once so the checkbox shows this
        // state.
        agreed = true;
        updateAgreeIcon();
        initHintText();
        initAgreementText();

        ivAgree.setOnClickListener(this);
        tvButtonNext.setOnClickListener(this);

        etvInputName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text is sent on every edit, so the presenter sees each change and can
                // update the next button through setNextEnabled.
                String name = s.toString().trim();
                ((AccountContract.Presenter) presenter).onNameChanged(name);
            }
        });
        etvInputIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String idCard = s.toString().trim();
                ((AccountContract.Presenter) presenter).onIdCardChanged(idCard);
            }
        });

        // Start on the form; passing true to setStepsEnabled disables the step hints, because it
        // inverts its argument.
        resetToUpload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logPageView("faceDetectPage");
    }

    private void initHintText() {
        // The trailing space is the image anchor: for this 5-character string the ImageSpan covers
        // index 4 to 5, replacing the space with the icon.
        String s = "人工认证 ";
        Spannable afterSpan = new SpannableString(s);
        ImageSpan imgSpan = new ImageSpan(this, R.drawable.ic_identity_hint, ImageSpan.ALIGN_BASELINE);
        afterSpan.setSpan(imgSpan, s.length() - 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The screen closes before the manual-verification page opens, and the click is
                // logged with source input, unlike the result-panel clicks.
                finish();
                WebViewBrowserActivity.startBrowser(getBaseContext(), WebUrls.realNameReVerifyUrl);
                EventLogger.logClick("faceDetectPage", "", "","startManualDetectButton", "","input");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#708EB7"));
                ds.setUnderlineText(false);
            }
        };
        // The click span covers all 5 characters, so the icon is also tappable.
        afterSpan.setSpan(clickableSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("以上支持识别大陆身份证，如你是港澳台身份证，请进行").append(afterSpan);
        // Without LinkMovementMethod the ClickableSpan would not get taps.
        tvTextHint.setMovementMethod(LinkMovementMethod.getInstance());
        tvTextHint.setText(ssb);
    }

    private void initAgreementText() {
        // The leading space separates the link from the prefix text added below.
        String s = " 《实名认证协议》";
        Spannable span = new SpannableString(s);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewBrowserActivity.startBrowser(getBaseContext(), WebUrls.platformRealNameProtocolUrl);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#708EB7"));
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(clickableSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我已阅读并同意").append(span);
        tvTextAgree.setMovementMethod(LinkMovementMethod.getInstance());
        tvTextAgree.setText(ssb);
    }

    private void showSuccessView() {
        // A non-null parent means the stub is not yet inflated; after the first inflate the stub
        // leaves the layout, and the saved button reference is reused.
        if (viewStubResultSuccess.getParent() != null) {
            View successView = viewStubResultSuccess.inflate();
            tvResultButtonSuccess = successView.findViewById(R.id.tv_result_button_success);
        }
        layoutUploadIdCard.setVisibility(View.GONE);
        // After inflation, setting visibility on the stub is passed on to the inflated panel.
        viewStubResultSuccess.setVisibility(View.VISIBLE);
        viewStubResultFailure.setVisibility(View.GONE);
        tvResultButtonSuccess.setOnClickListener(this);
    }


    private void showFailureView(boolean manualRequired, String reason) {
        // Inflates once and keeps the four view references, because later calls skip this block.
        if (viewStubResultFailure.getParent() != null) {
            View failureView = viewStubResultFailure.inflate();
            tvResultTextHintReason = failureView.findViewById(R.id.tv_result_text_hint_reason);
            tvResultTextHintLimited = failureView.findViewById(R.id.tv_result_text_hint_limited);
            tvResultButtonFailure = failureView.findViewById(R.id.tv_result_button_failure);
            tvResultUseManualAuth = failureView.findViewById(R.id.tv_result_use_manual_authentication);
        }

        layoutUploadIdCard.setVisibility(View.GONE);
        viewStubResultSuccess.setVisibility(View.GONE);
        viewStubResultFailure.setVisibility(View.VISIBLE);

        // When manual verification is required, the limit hint shows, the main button leads to
        // manual verification, and the separate manual link is hidden but keeps its space;
        // otherwise the button retries and the link is shown.
        if (manualRequired) {
            tvResultTextHintLimited.setVisibility(View.VISIBLE);

            tvResultButtonFailure.setText("使用人工验证");
            tvResultUseManualAuth.setVisibility(View.INVISIBLE);
        } else {
            tvResultTextHintLimited.setVisibility(View.INVISIBLE);

            tvResultButtonFailure.setText("重新验证");
            tvResultUseManualAuth.setVisibility(View.VISIBLE);
        }

        // The reason is substituted into the failure string resource with the China locale.
        tvResultTextHintReason.setText(String.format(Locale.CHINA, getString(R.string.identity_result_failure_hint), reason));

        tvResultButtonFailure.setOnClickListener(this);
        tvResultUseManualAuth.setOnClickListener(this);
    }

    // 步骤提示的可用状态与参数相反
    private void setStepsEnabled(boolean enabled) {
        // Called with true from resetToUpload and with false from both result callbacks.
        tv02.setEnabled(!enabled);
        tv02Text.setEnabled(!enabled);
        tv03.setEnabled(!enabled);
        tv03Text.setEnabled(!enabled);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_agree:
                agreed = !agreed;
                updateAgreeIcon();
                break;
            case R.id.tv_result_button_failure:
                // manualRequired holds the value from the last showDetectFailure, so this button's
                // action follows the panel's current wording.
                if (manualRequired) {
                    finish();
                    WebViewBrowserActivity.startBrowser(getBaseContext(), WebUrls.realNameReVerifyUrl);
                    EventLogger.logClick("faceDetectPage", "", "","startManualDetectButton", "","result");
                } else {
                    EventLogger.logClick("faceDetectPage", "", "","retryFaceDetectButton", "","result");
                    // Returns to the form without clearing the fields; resetToUpload also clears
                    // manualRequired.
                    resetToUpload();
                }
                break;
            case R.id.tv_result_use_manual_authentication:
                finish();
                WebViewBrowserActivity.startBrowser(getBaseContext(), WebUrls.realNameReVerifyUrl);
                EventLogger.logClick("faceDetectPage", "", "","startManualDetectButton", "","result");
                break;
            case R.id.tv_result_button_success:
                EventLogger.logClick("faceDetectPage", "", "","faceDetectOkButton", "","result");
                // Sets the result that a launchForResult caller receives.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_button_next:
                if (agreed) {
                    String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                    // Detection starts only in onGranted, the one callback overridden here, so
                    // nothing happens in this class if permission is refused.
                    PermissionUtil.requestPermissions(permissions, this, new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            ((AccountContract.Presenter) presenter).startFaceDetect();
                            EventLogger.logClick("faceDetectPage", "", "","startFaceDetectButton", "","input");
                        }
                    });
                } else {
                    ToastUtil.show("请先点击同意");
                }
                break;
        }
    }

    private void updateAgreeIcon() {
        if (agreed)
            ivAgree.setImageResource(R.drawable.ic_identity_check_selected);
        else
            ivAgree.setImageResource(R.drawable.ic_identity_check_normal);
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        // Called by the presenter as the name and ID-card input changes.
        tvButtonNext.setEnabled(enabled);
    }

    @Override
    public void showDetectSuccess() {
        // Success clears manualRequired so a stale failure mode cannot affect the buttons.
        this.manualRequired = false;
        setStepsEnabled(false);
        showSuccessView();
    }

    @Override
    public void showDetectFailure(boolean manualRequired, String message) {
        // Stored before the panel is shown, so onClick reads the same mode that showFailureView
        // displayed.
        this.manualRequired = manualRequired;
        setStepsEnabled(false);
        showFailureView(manualRequired, message);
    }

    private void resetToUpload() {
        this.manualRequired = false;
        setStepsEnabled(true);
        // Hiding a stub that was never inflated does not inflate it, so this is harmless before
        // any result.
        layoutUploadIdCard.setVisibility(View.VISIBLE);
        viewStubResultFailure.setVisibility(View.GONE);
        viewStubResultSuccess.setVisibility(View.GONE);
    }
}
