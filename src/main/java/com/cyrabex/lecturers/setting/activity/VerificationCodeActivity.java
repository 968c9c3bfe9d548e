/*
 * Screen that sends an SMS code to the signed-in user's mobile number and checks what the user
 * types. onCreate reads the number, builds a 60-second resend timer, fills the list of six digit
 * boxes, wires the listeners and then requests the first code. The send response supplies a
 * messageId, which the later check sends back together with the code. Each edit mirrors the input
 * into the six boxes. Once six characters are present the code is checked, and success opens
 * PasswordChangeActivity and closes this screen.
 */
package com.cyrabex.lecturers.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.AuthCodeBean;
import com.cyrabex.lecturers.account.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.widget.topbar.TopBarView;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.setting.model.protocol.param.CheckCodeParams;

import java.util.ArrayList;
import java.util.List;

/** 验证码页面 */
public class VerificationCodeActivity extends QLActivity {

    @BindView(R.id.top_bar)
    TopBarView top_bar;
    @BindView(R.id.tv_first)
    TextView tv_first;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_third)
    TextView tv_third;
    @BindView(R.id.tv_fourth)
    TextView tv_fourth;
    @BindView(R.id.tv_fifth)
    TextView tv_fifth;
    @BindView(R.id.tv_sixth)
    TextView tv_sixth;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.verification_tip_tv)
    TextView verification_tip_tv;
    @BindView(R.id.get_code_tv)
    TextView get_code_tv;

    /**
     * Read once in onCreate from AccountManager; both the send request and the check request use
     * it.
     */
    private String mobile;
    /**
     * Null until a send succeeds; each successful resend replaces it, so the check pairs the code
     * with the most recently received send response.
     */
    private String messageId;

    private CountDownTimer countDownTimer;
    /**
     * Ordered list of the six digit boxes; its size, 6, is also the input length that triggers a
     * check.
     */
    private List<TextView> codeViews = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, VerificationCodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mobile = AccountManager.getInstance().getTopicUserInfo().getMobile();
        // Runs 60000 ms with a tick every 1000 ms, and the label shows the remaining whole
        // seconds: for example, 45999 ms left shows 45s. onFinish restores the red, clickable
        // retry label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_code_tv.setTextColor(getResources().getColor(R.color.color_999999));
                get_code_tv.setText("重新获取" + (millisUntilFinished / 1000) + "s");
                get_code_tv.setClickable(false);
            }

            @Override
            public void onFinish() {
                get_code_tv.setTextColor(getResources().getColor(R.color.color_f73657));
                get_code_tv.setText("重新获取");
                get_code_tv.setClickable(true);
            }
        };

        // Order matters: the box list must be filled before the text listener can mirror input,
        // and the listeners exist before the first send is requested.
        initCodeViews();
        initCodeInput();
        sendCode();
    }

    private void initCodeViews() {
        // Insertion order maps input character i to box i.
        codeViews.add(tv_first);
        codeViews.add(tv_second);
        codeViews.add(tv_third);
        codeViews.add(tv_fourth);
        codeViews.add(tv_fifth);
        codeViews.add(tv_sixth);
        get_code_tv.setClickable(false);
    }

    private void sendCode() {
        // Called from onCreate and from each retry-label click. On success it stores messageId,
        // shows the destination number and starts the countdown, which restarts it if it was
        // already running.
        HttpRequestClient.sendPostRequest("lecturer/user/sms-send",
                new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_UPDATE_PASSWORD, mobile), AuthCodeBean.class,
                new HttpRequestClient.ResultHandler<AuthCodeBean>(this) {
                    @Override
                    public void onSuccess(AuthCodeBean authCode) {
                        messageId = authCode.getMessageId();
                        verification_tip_tv.setText("已发送验证码至 " + mobile);
                        countDownTimer.start();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        get_code_tv.setClickable(true);
                    }
                });
    }

    private void initCodeInput() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: input "123" fills boxes 1 to 3 with 1, 2 and 3 and clears boxes 4 to 6.
                // Deleting a character clears its box again, because every box is rewritten on
                // each edit.
                String code = et_code.getText().toString();
                for (int i = 0; i < codeViews.size(); i++) {
                    TextView codeView = codeViews.get(i);
                    if (i < code.length()) {
                        codeView.setText(String.valueOf(code.charAt(i)));
                    } else {
                        codeView.setText("");
                    }

                }
                // Fires only at exactly six characters. A longer input would still fill the six
                // boxes but would not trigger a check.
                if (code.length() == codeViews.size()) {
                    verifyCode(code);
                }
            }
        });
        // Each click requests a fresh code and, on success, restarts the countdown.
        get_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_code_tv.setClickable(false);
                sendCode();
            }
        });
        get_code_tv.setClickable(false);
    }

    private void verifyCode(String code) {
        // Sends the mobile number, the typed code and the stored messageId. Any successful
        // response counts as verified, since the body is read as a plain Object and never
        // inspected.
        HttpRequestClient.sendPostRequest("lecturer/user/checkCode", new CheckCodeParams(mobile, code, messageId),
                Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
                    @Override
                    public void onSuccess(final Object object) {
                        PasswordChangeActivity.start(VerificationCodeActivity.this);
                        VerificationCodeActivity.this.finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the label after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
