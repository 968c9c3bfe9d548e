/*
 * Screen where the user enters a phone number and an SMS code, accepts two policy links, and
 * creates a live. Requesting a code posts to the sms-send endpoint, stores the returned messageId,
 * and starts a countdown on countdownHandler that keeps the code button disabled. Confirm posts
 * the phone number, the code and messageId to create the live. The created LiveBean and messageId
 * survive recreation through the saved state, so a later confirm reuses that live instead of
 * creating another. The host activity gets the result through LiveCreatedListener, and other
 * listeners get a LiveCreatedEvent on EventBus.
 */
package com.cyrabex.lecturers.ui.fragment.liveroom;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.cyrabex.lecturers.common.utils.ScreenUtils;
import com.cyrabex.lecturers.config.UrlConstants;
import com.cyrabex.lecturers.event.LiveCreatedEvent;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveBean;
import com.cyrabex.lecturers.model.protocol.bean.login.AuthCodeBean;
import com.cyrabex.lecturers.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.CreateLiveParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.liveroom.CreateLiveActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.fragment.QLFragment;
import com.cyrabex.lecturers.util.SpanUtils;
import com.cyrabex.lecturers.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class CreateLiveInputFragment extends QLFragment {
  @BindView
  ImageView mBackIv;
  @BindView
  ImageView mPhoneNumberClearBtn;
  @BindView
  EditText mPhoneNumberEt;
  @BindView
  ImageView mValidateCodeClearBtn;
  @BindView
  EditText mValidateCodeEt;
  @BindView
  TextView mValidateCodeTv;
  @BindView
  TextView mConfirmBt;
  @BindView
  Toolbar mToolbar;
  @BindView
  CheckBox mPolicyCheckbox;
  @BindView
  TextView mTv1;
  @BindView
  TextView mTv2;

  /**
   * OnTextChanged checks this flag so that typing cannot re-enable the code button while the
   * countdown runs.
   */
  private boolean isCodeCountingDown;

  private LiveBean liveBean;

  /**
   * Returned by the code request and sent with the create request; it stays null unless a code was
   * requested or restored.
   */
  private String messageId;

  // what 1 starts the countdown, 2 ticks once per second, 3 re-enables the code button
  private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      // A new message is obtained each time because the received msg is recycled after
      // handleMessage returns and cannot be sent again.
      Message msgObject = Message.obtain();

      switch (msg.what) {
        case 1:
          msgObject.what = 2;
          msgObject.arg1 = 60;
          countdownHandler.sendMessage(msgObject);
          break;
        // Example: the ticks show 60 down to 0, one second apart, and what 3 arrives one second
        // after the 0 tick, so the button stays disabled for about 61 seconds.
        case 2:
          int messageTime = msg.arg1;
          isCodeCountingDown = true;

          mValidateCodeTv.setEnabled(false);
          mValidateCodeTv.setText(String.format("重发%ss", messageTime));

          if (messageTime > 0) {

            msgObject.what = 2;
            msgObject.arg1 = --messageTime;
          } else {

            msgObject.what = 3;
          }

          countdownHandler.sendMessageDelayed(msgObject, 1000);
          break;
        case 3:
          isCodeCountingDown = false;

          mValidateCodeTv.setEnabled(true);
          mValidateCodeTv.setText("获取验证码");
          break;
      }
    }
  };
  private LiveCreatedListener listener;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // The cast expects CreateLiveActivity to implement LiveCreatedListener; with any other host,
    // listener stays null while confirm still calls it.
    if (context instanceof CreateLiveActivity) {
      listener = (LiveCreatedListener) context;
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_create_live_input;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Restores what onSaveInstanceState stored, so a recreated screen keeps the code id and any
    // live that was already created.
    if (savedInstanceState != null) {
      messageId = savedInstanceState.getString("messageId");
      liveBean = savedInstanceState.getParcelable("liveInfo");
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Adds the status bar height as the toolbar's top margin so that the toolbar sits below the
    // status bar.
    int statusBarHeight = ScreenUtils.getStatusBarHeight(getContext());
    ((ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams()).topMargin = statusBarHeight;

    String checkboxText = mPolicyCheckbox.getText().toString();
    Spannable checkboxSpannable = new SpannableString(checkboxText);

    // The span lengths 8 and 6 are the lengths of the two bracketed titles, brackets included. If
    // either title is missing from the checkbox text, indexOf returns -1 and setSpan throws.
    int policyIndex = checkboxText.indexOf("《平台服务协议》");
    checkboxSpannable.setSpan(new SpanUtils.ClickSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        WebViewBrowserActivity.start(widget.getContext(), UrlConstants.PLATFORM_AGREEMENT_URL);
      }
    }, policyIndex, policyIndex + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    int ruleIndex = checkboxText.indexOf("《直播规范》");
    checkboxSpannable.setSpan(new SpanUtils.ClickSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        WebViewBrowserActivity.start(widget.getContext(), UrlConstants.LIVE_RULES_URL);
      }
    }, ruleIndex, ruleIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    mPolicyCheckbox.setText(checkboxSpannable);
    // LinkMovementMethod makes the click spans respond to taps, and the transparent highlight
    // hides the tint shown on press.
    mPolicyCheckbox.setMovementMethod(LinkMovementMethod.getInstance());
    mPolicyCheckbox.setHighlightColor(Color.TRANSPARENT);
  }

  @OnTextChanged
  public void OnTextChanged(CharSequence s, int start, int before, int count) {
    // Both fields are re-read on every change, so the outcome does not depend on which field
    // triggered it.
    boolean hasPhoneNumber = !TextUtils.isEmpty(mPhoneNumberEt.getText());
    boolean hasValidateCode = !TextUtils.isEmpty(mValidateCodeEt.getText());

    mPhoneNumberClearBtn.setVisibility(hasPhoneNumber ? View.VISIBLE : View.GONE);
    mValidateCodeClearBtn.setVisibility(hasValidateCode ? View.VISIBLE : View.GONE);

    // While the countdown runs, the handler alone decides whether the code button is enabled.
    if (!isCodeCountingDown) {

      mValidateCodeTv.setEnabled(hasPhoneNumber);
    }

    mConfirmBt.setEnabled(hasPhoneNumber && hasValidateCode);
  }

  @OnClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back_iv:
        getActivity().finish();
        break;
      case R.id.phone_number_clear_btn:
        mPhoneNumberEt.setText(null);
        break;
      case R.id.validate_code_tv:
        String phoneNumber = mPhoneNumberEt.getText().toString();

        // Only the length is checked, not the digits: a 10-character entry shows a toast and sends
        // no request.
        if (!isValidPhoneNumber(phoneNumber)) {
          return;
        }

        showLoading();
        HttpRequestClient.sendPostRequest("lecturer/user/sms-send", new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_LIVE, phoneNumber), AuthCodeBean.class, new HttpRequestClient.ResultHandler<AuthCodeBean>(this) {
          @Override
          public void onSuccess(AuthCodeBean result) {
            // The countdown starts only on success, so after a failure the button stays usable for
            // a retry.
            messageId = result.getMessageId();
            hideLoading();

            Message message = Message.obtain();
            message.what = 1;
            countdownHandler.sendMessage(message);
          }

          @Override
          public void onFailure(Throwable error) {
            super.onFailure(error);
            hideLoading();
          }
        });
        break;
      case R.id.validate_code_clear_btn:
        mValidateCodeEt.setText(null);
        break;
      case R.id.confirm_bt:
        if (!mPolicyCheckbox.isChecked()) {
          ToastUtils.show("请阅读并同意示例平台《平台服务协议》和《直播规范》");
          return;
        }

        // Once a live exists, whether just created or restored, confirm passes it to the listener
        // again without sending a second request.
        if (liveBean != null) {

          listener.onLiveCreated(liveBean);
          return;
        }
        showLoading();
        // Sends the typed phone number and code together with messageId from the earlier code
        // request.
        HttpRequestClient.sendPostRequest("lecturer/live/add",
          new CreateLiveParams("teacher", mPhoneNumberEt.getText().toString(), null, mValidateCodeEt.getText().toString(), messageId, "N", null), LiveBean.class, new HttpRequestClient.ResultHandler<LiveBean>(this) {
            @Override
            public void onSuccess(LiveBean result) {
              hideLoading();
              // Caching the result lets a repeated confirm skip the request.
              liveBean = result;
              listener.onLiveCreated(liveBean);

              // The event is posted after the listener call, so the host handles the live first.
              EventBus.getDefault().post(new LiveCreatedEvent());
            }

            @Override
            public void onFailure(Throwable error) {
              super.onFailure(error);
              hideLoading();
            }
          });
        break;
    }
  }

  private boolean isValidPhoneNumber(String phoneNumber) {
    // Empty input and any length other than 11 are both rejected with the same toast.
    if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
      ToastUtils.show("请输入正确手机号");
      return false;
    }

    return true;
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);

    // Paired with onCreate, this carries messageId and the created live across rotation or process
    // death.
    outState.putString("messageId", messageId);
    outState.putParcelable("liveInfo", liveBean);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // Clearing all pending messages stops the countdown, so no tick updates a view that is gone.
    // Resetting the flag hands the code button back to the text checks for the next view.
    countdownHandler.removeCallbacksAndMessages(null);
    isCodeCountingDown = false;
  }

  /**
   * The host activity implements this to take over once a live exists.
   */
  public interface LiveCreatedListener {
    void onLiveCreated(LiveBean liveBean);
  }
}
