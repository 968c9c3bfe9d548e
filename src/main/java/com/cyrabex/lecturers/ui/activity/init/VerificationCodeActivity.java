/*
 * Runs SMS verification for the signed-in user's mobile number. On creation it requests a code,
 * then a 60-second countdown keeps the resend label disabled. Each character typed into et_code is
 * mirrored into six separate boxes. Once six characters are present, the code is checked together
 * with the message id from the send response. A successful check opens the password change screen
 * and closes this one.
 */
package com.cyrabex.lecturers.ui.activity.init;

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
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.bean.login.AuthCodeBean;
import com.cyrabex.lecturers.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.model.protocol.param.login.CheckCodeParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.view.topbar.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 验证码
 */

public class VerificationCodeActivity extends QLActivity {

    @BindView
    TextView tv_first;
    @BindView
    TextView tv_second;
    @BindView
    TextView tv_third;
    @BindView
    TextView tv_fourth;
    @BindView
    TextView tv_fifth;
    @BindView
    TextView tv_sixth;
    @BindView
    EditText et_code;
    @BindView
    TextView verification_tip_tv;
    @BindView
    TextView get_code_tv;
    @BindView
    TopBarView top_bar;

    /**
     * Created in onCreate before the first send, so the send's success callback can start it;
     * cancelled and cleared in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Digit boxes in left-to-right order; index i shows character i of the input, so the list size
     * (six) is also the input length that triggers verification.
     */
    private List<TextView> codeViews = new ArrayList<>();
    /**
     * Returned by the send request and passed to the check request; stays null until a send
     * succeeds.
     */
    private String messageId;
    private String mobile;

    public static void start(Context context) {
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; both the send and the check requests use this number.
        mobile = UserManager.getInstance().getUser().getMobile();

        // 60000 ms total with 1000 ms ticks, so the label counts down in whole seconds; onFinish
        // restores the red colour and re-enables resending.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_code_tv.setTextColor(getResources().getColor(R.color.color_999999));
                get_code_tv.setText("重新获取" + millisUntilFinished / 1000 + "s");
                get_code_tv.setClickable(false);
            }

            @Override
            public void onFinish() {
                get_code_tv.setTextColor(getResources().getColor(R.color.color_f73657));
                get_code_tv.setText("重新获取");
                get_code_tv.setClickable(true);
            }
        };

        // The watcher installed by setAppTheme reads codeViews filled by initLayout, and
        // initActivity's success callback needs the timer created above.
        initLayout();
        setAppTheme();
        initActivity();
    }

    private void initLayout() {
        codeViews.add(tv_first);
        codeViews.add(tv_second);
        codeViews.add(tv_third);
        codeViews.add(tv_fourth);
        codeViews.add(tv_fifth);
        codeViews.add(tv_sixth);

        // Stays disabled until the countdown's onFinish, and the timer only starts after a
        // successful send.
        get_code_tv.setClickable(false);
    }

    private void initActivity() {
        // Also used for resending; each success overwrites messageId, so the check pairs the code
        // with the latest send, and restarts the 60-second timer.
        HttpRequestClient.sendPostRequest("lecturer/user/sms-send", new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_UPDATE_PASSWORD, mobile), AuthCodeBean.class,
                new HttpRequestClient.ResultHandler(this) {
                    @Override
                    public void onSuccess(Object result) {
                        AuthCodeBean authCodeBean = (AuthCodeBean) result;
                        messageId = authCodeBean.getMessageId();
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

    private void setAppTheme() {
        et_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: input "482" puts 4, 8 and 2 in boxes 1 to 3 and blanks boxes 4 to 6, so
                // deleting characters clears boxes too.
                String inputStr = et_code.getText().toString();
                for (int i = 0; i < codeViews.size(); i++) {
                    TextView textView = codeViews.get(i);
                    if (i < inputStr.length()) {
                        textView.setText(String.valueOf(inputStr.charAt(i)));
                    } else {
                        textView.setText("");
                    }
                }

                // Fires only at exactly six characters, so each time the field reaches that length
                // again, for example after a delete and retype, another check is sent; longer
                // input shows only the first six characters and sends nothing.
                if (inputStr.length() == codeViews.size()) {
                    verifyCode(inputStr);
                }
            }
        });

        get_code_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only after the countdown ends, because the running timer keeps the
                // label unclickable.
                get_code_tv.setClickable(false);
                initActivity();
            }
        });
        // setOnClickListener makes the view clickable again, so disable it until onFinish or a
        // failed send.
        get_code_tv.setClickable(false);
    }

    private void verifyCode(String code) {
        HttpRequestClient.sendPostRequest("lecturer/user/checkCode", new CheckCodeParams(mobile, code, messageId), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The screen is finished after launching the next one, so going back skips this
                // activity.
                PasswordChangeActivity.start(VerificationCodeActivity.this);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls from touching the views of a
        // destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
