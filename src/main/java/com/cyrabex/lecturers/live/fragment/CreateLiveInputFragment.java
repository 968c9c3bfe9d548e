/*
 * Collects a phone number and an SMS verification code, then creates a live room through the
 * server and hands the resulting LiveBean to the hosting activity. The code button posts an SMS
 * request, keeps the returned messageId for the create request, and starts a main-thread countdown
 * that keeps the button disabled. Text changes in either field drive the clear buttons and enabled
 * states. Confirm requires the policy checkbox, then either reuses a LiveBean that already exists
 * or posts the create request. messageId and the LiveBean survive recreation through the saved
 * state bundle.
 */
package com.cyrabex.lecturers.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.model.protocol.bean.AuthCodeBean;
import com.cyrabex.lecturers.account.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.bus.event.LiveCreatedEvent;
import com.cyrabex.lecturers.common.base.QLFragment;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.util.SpanUtils;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.live.activity.CreateLiveActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveBean;
import com.cyrabex.lecturers.live.model.protocol.param.CreateLiveParams;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import org.greenrobot.eventbus.EventBus;

public class CreateLiveInputFragment extends QLFragment {

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv1)
    TextView mTv1;
    @BindView(R.id.tv2)
    TextView mTv2;
    @BindView(R.id.phone_number_et)
    EditText mPhoneNumberEt;
    @BindView(R.id.phone_number_clear_btn)
    ImageView mPhoneNumberClearBtn;
    @BindView(R.id.validate_code_et)
    EditText mValidateCodeEt;
    @BindView(R.id.validate_code_clear_btn)
    ImageView mValidateCodeClearBtn;
    @BindView(R.id.validate_code_tv)
    TextView mValidateCodeTv;
    @BindView(R.id.policy_checkbox)
    CheckBox mPolicyCheckbox;
    @BindView(R.id.confirm_bt)
    TextView mConfirmBt;

    /**
     * Countdown on the main looper: what 1 starts it at 60, what 2 shows the remaining seconds and
     * schedules the next tick one second later, and what 3 re-enables the button. The shown
     * seconds run 60, 59 … 0, and the reset arrives a second after 0, so the button stays disabled
     * for about 61 seconds.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A fresh message is obtained each time because the looper recycles the incoming one
            // after handleMessage returns.
            Message msgSecond = Message.obtain();
            switch (msg.what) {
                case 1:
                    msgSecond.what = 2;
                    msgSecond.arg1 = 60;
                    countdownHandler.sendMessage(msgSecond);
                    break;
                case 2:
                    int second = msg.arg1;
                    countingDown = true;
                    mValidateCodeTv.setEnabled(false);
                    mValidateCodeTv.setText(String.format("重发%ss", second));
                    if (second > 0) {
                        msgSecond.what = 2;
                        msgSecond.arg1 = second - 1;
                    } else {
                        msgSecond.what = 3;
                    }
                    countdownHandler.sendMessageDelayed(msgSecond, 1000);
                    break;
                case 3:
                    countingDown = false;
                    mValidateCodeTv.setEnabled(true);
                    mValidateCodeTv.setText("获取验证码");
                    break;
            }
        }
    };

    /**
     * True from the first tick until the what 3 reset or onDestroyView; it stops OnTextChanged
     * from enabling the code button mid-countdown.
     */
    private boolean countingDown;
    /**
     * Id returned by the SMS send request and passed into the create request with the typed code;
     * null until a code has been sent.
     */
    private String messageId;
    /**
     * Non-null once a room was created or restored from saved state; confirm then reuses it
     * instead of creating another room.
     */
    private LiveBean liveBean;
    private LiveCreatedListener liveCreatedListener;

    public interface LiveCreatedListener {
        void onLiveCreated(LiveBean liveBean);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is only set when the host is CreateLiveActivity, which is cast to
        // LiveCreatedListener.
        if (context instanceof CreateLiveActivity){
            liveCreatedListener = (LiveCreatedListener) context;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_live_input;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            messageId = savedInstanceState.getString("messageId");
            liveBean = savedInstanceState.getParcelable("liveInfo");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the toolbar down by the status bar height by changing its existing margin params
        // in place.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
        layoutParams.topMargin = ScreenUtil.getStatusBarHeight(getContext());

        String policyText = mPolicyCheckbox.getText().toString();
        SpannableString spannableString = new SpannableString(policyText);
        // Each span covers its bracketed title: "《平台服务协议》" is 8 characters and "《直播规范》" is 6,
        // matching the end offsets index + 8 and index + 6.
        int index1 = policyText.indexOf("《平台服务协议》");
        spannableString.setSpan(new SpanUtils.ClickableLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewBrowserActivity.start(widget.getContext(), WebUrls.liveProtocolUrl);
            }
        }, index1, index1 + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index2 = policyText.indexOf("《直播规范》");
        spannableString.setSpan(new SpanUtils.ClickableLinkSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewBrowserActivity.start(widget.getContext(), WebUrls.liveTypeProtocolUrl);
            }
        }, index2, index2 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPolicyCheckbox.setText(spannableString);
        // LinkMovementMethod lets the clickable spans receive taps inside the checkbox text;
        // highlight color 0 removes the tint on a tapped link.
        mPolicyCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
        mPolicyCheckbox.setHighlightColor(0);
    }

    /**
     * Bound to both edit texts, so it recomputes every state from the two fields' current text and
     * ignores the change arguments.
     */
    @OnTextChanged({R.id.phone_number_et, R.id.validate_code_et})
    public void OnTextChanged(CharSequence s, int start, int before, int count) {
        boolean phoneNumberFilled = !TextUtils.isEmpty(mPhoneNumberEt.getText());
        boolean validateCodeFilled = !TextUtils.isEmpty(mValidateCodeEt.getText());
        mPhoneNumberClearBtn.setVisibility(phoneNumberFilled ? View.VISIBLE : View.GONE);
        mValidateCodeClearBtn.setVisibility(validateCodeFilled ? View.VISIBLE : View.GONE);
        // During a countdown the handler owns the code button's enabled state.
        if (!countingDown) {
            mValidateCodeTv.setEnabled(phoneNumberFilled);
        }
        mConfirmBt.setEnabled(phoneNumberFilled && validateCodeFilled);
    }

    @OnClick({R.id.back_iv, R.id.phone_number_clear_btn, R.id.validate_code_clear_btn, R.id.validate_code_tv, R.id.confirm_bt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.phone_number_clear_btn:
                // Clearing the text fires OnTextChanged, which hides this clear button again and
                // updates the enabled states.
                mPhoneNumberEt.setText(null);
                break;
            case R.id.validate_code_clear_btn:
                mValidateCodeEt.setText(null);
                break;
            case R.id.validate_code_tv:
                String phone = mPhoneNumberEt.getText().toString();
                // checkPhoneNumber shows its own toast on failure, so returning is enough.
                if (!checkPhoneNumber(phone)) {
                    return;
                }

                // Loading is hidden on both success and failure; the countdown only starts once
                // the server answers with a messageId.
                showLoading();

                HttpRequestClient.sendPostRequest("lecturer/user/sms-send",
                        new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_LIVE, phone),
                        AuthCodeBean.class, new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object result) {
                        handleCodeSent((AuthCodeBean) result);
                    }

                    public void handleCodeSent(AuthCodeBean authCodeBean){
                        messageId = authCodeBean.getMessageId();
                        CreateLiveInputFragment.this.hideLoading();
                        Message msg = Message.obtain();
                        msg.what = 1;
                        countdownHandler.sendMessage(msg);
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        CreateLiveInputFragment.this.hideLoading();
                    }
                });

                break;
            case R.id.confirm_bt:
                // Both events are logged on every tap, before any check, so taps rejected for the
                // unchecked policy are counted too.
                EventLogger.logClick("createLiveRoomPage", "confirmButton");
                EventLogger.logExposure("createLiveRoomPage", "confirmButton");
                if (!mPolicyCheckbox.isChecked()) {
                    ToastUtil.show("请阅读并同意千聊讲师《平台服务协议》和《直播规范》");
                    return;
                }
                // A room that was already created, or restored from state, is handed over again
                // without a second create request.
                if (liveBean != null) {
                    liveCreatedListener.onLiveCreated(liveBean);
                    return;
                }

                showLoading();
                HttpRequestClient.sendPostRequest("lecturer/live/add", new CreateLiveParams("teacher",
                                mPhoneNumberEt.getText().toString(), null, mValidateCodeEt.getText().toString(), messageId, "N", null),
                        LiveBean.class, new HttpRequestClient.ResultHandler(this) {
                            @Override
                            public void onSuccess(Object result) {
                                handleLiveCreated((LiveBean) result);
                            }

                            public void handleLiveCreated(LiveBean liveBean){
                                CreateLiveInputFragment.this.hideLoading();
                                // Stored before notifying, so a later confirm tap or a saved state
                                // returns this same room; a LiveCreatedEvent then goes out to
                                // other subscribers.
                                CreateLiveInputFragment.this.liveBean = liveBean;
                                liveCreatedListener.onLiveCreated(CreateLiveInputFragment.this.liveBean);

                                EventBus.getDefault().post(new LiveCreatedEvent());
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                super.onFailure(error);
                                CreateLiveInputFragment.this.hideLoading();
                            }
                        });
                break;
        }
    }

    private boolean checkPhoneNumber(String phoneNumber) {
        // Only the length is checked: an empty string, or anything but exactly 11 characters,
        // shows the toast and returns false.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
            ToastUtil.show("请输入正确手机号");
            return false;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("messageId", messageId);
        outState.putParcelable("liveInfo", liveBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending countdown ticks so they do not touch views after they are gone. Any
        // countdown in progress is lost, and countingDown is cleared so the new view starts idle.
        countdownHandler.removeCallbacksAndMessages(null);
        countingDown = false;
    }
}
