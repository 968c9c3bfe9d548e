/*
 * Demo screen whose six buttons each trigger one separate action: a password login request,
 * opening a bundled HTML page in the in-app browser, starting the player test, a WeChat
 * authorization request, sharing a webpage card to WeChat Moments, and an empty handler. Layout
 * inflation, theming and EventBus cleanup come from QLActivity. This class registers with EventBus
 * so that a posted "login_success" string shows a toast. Both WeChat paths go through the shared
 * API object from MyApplication.
 */
package com.cyrabex.lecturers.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.util.BitmapUtils;
import com.cyrabex.lecturers.util.ToastUtils;
import com.cyrabex.lecturers.model.protocol.bean.login.LoginBean;
import com.cyrabex.lecturers.model.protocol.param.BaseParams;
import com.cyrabex.lecturers.model.protocol.param.login.PasswordLoginParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.play.PlayTestActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldMainActivity extends QLActivity {

    @BindView(R.id.login_btn)
    View login_btn;
    @BindView(R.id.open_web_btn)
    View open_web_btn;
    @BindView(R.id.play_btn)
    View play_btn;
    @BindView(R.id.wx_login_btn)
    View wx_login_btn;
    @BindView(R.id.wx_login_share)
    View wx_login_share;
    @BindView(R.id.ktv_btn)
    View ktv_btn;

    @Override
    protected int getLayoutId() {
        return R.layout.old_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because QLActivity inflates the layout there and the
        // listeners below dereference the bound view fields, which must be filled by the time it
        // returns.
        super.onCreate(savedInstanceState);
        // Registers this instance so loginEvent and QLActivity's network handler receive posts,
        // and QLActivity.onDestroy unregisters it. EventBus throws if the same object is
        // registered twice, so this must run once per instance.
        registerEventBus();
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        open_web_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebPage();
            }
        });
        play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPlayTest();
            }
        });
        wx_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This calls OldMainActivity's own private initActivity, the WeChat login.
                // QLActivity's private method of the same name is a separate method and is not
                // overridden.
                initActivity();
            }
        });

        wx_login_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Likewise this is the share method of this class, not QLActivity's private
                // initLayout.
                initLayout();
            }
        });

        ktv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openKtv();
            }
        });
    }

    private void openKtv() {
    }



    private void initLayout() {

        String comment = "";
        // Falls back to the fixed invitation text whenever comment is empty, as it is here.
        String c = comment.isEmpty() ? "这个课不错，快来看看，一起成为好学之人" : comment;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://baidu.com";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "分享";
        msg.description = c;
        Bitmap bmp = null;
        // The thumbnail comes from the app icon. Above LOLLIPOP the drawable is rendered into an
        // ARGB_8888 bitmap at its intrinsic size; otherwise the resource is decoded directly.
        if (bmp == null || bmp.isRecycled()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Drawable d = getDrawable(R.mipmap.ic_app);
                bmp = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                // Bounds equal to the canvas size make the icon fill the whole bitmap.
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
            } else {
                bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_app);
            }
        }
        // BitmapUtils converts the bitmap to bytes for the message's thumbnail field.
        msg.thumbData = BitmapUtils.bitmapToBytes(bmp);
        sendWxMessage(msg);
    }

    // 发送消息
    private void sendWxMessage(WXMediaMessage msg) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id, so two sends within the
        // same millisecond would share it.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 分享到朋友圈
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        MyApplication.getWXApi().sendReq(req);
    }

    private void initActivity() {

        // 获取IWXAPI的实例
        IWXAPI api = MyApplication.getWXApi();

        // Without the app installed no request is sent, and the user gets a short toast asking
        // them to install WeChat.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(MyApplication.getInstance().context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        //用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = setAppTheme();
        // sendReq hands the request to the WeChat app, and its response does not come back to this
        // method.
        api.sendReq(req);

    }

    /**
     * Returns "wx_" followed by the current epoch milliseconds; for example, 12345 gives
     * "wx_12345".
     */
    private String setAppTheme() {
        return "wx_" + System.currentTimeMillis();
    }

    /**
     * Receives every String posted on the default EventBus, delivered on the main thread. Only
     * "login_success" produces a toast, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(String message) {
        switch (message) {
            case "login_success":
                ToastUtils.show("登陆成功");
                break;
            default:
                break;
        }
    }

    private void login() {

        // A fixed phone number and password are wrapped in BaseParams before being posted to the
        // mobile-login endpoint.
        PasswordLoginParams passwordLoginParams = new PasswordLoginParams("13000000000", "YOUR_PASSWORD");
        BaseParams baseParams = new BaseParams<>(passwordLoginParams);
        // onSuccess casts the result to LoginBean, matching the class passed here as the expected
        // type.
        HttpRequestClient.sendPostRequest("lecturer/user/mobile-login", baseParams, LoginBean.class, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object data) {
                LoginBean loginBean = (LoginBean) data;
                handleLoginBean(loginBean);
            }

            // This is a method of the anonymous handler, not of the activity, so only code inside
            // this handler can call it.
            public void handleLoginBean(LoginBean loginBean) {
                Log.d("OldMainActivity", "onSuccess: " + loginBean.toString());
                Toast.makeText(OldMainActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error) {
                // The base handler's failure handling runs before the extra log line.
                super.onFailure(error);
                Log.d("OldMainActivity", "onFailure");
            }
        });
    }

    private void openWebPage() {
        // Loads the demo.html page bundled in the app's assets folder.
        WebViewBrowserActivity.start(this, "file:///android_asset/demo.html");
    }

    private void openPlayTest() {
        PlayTestActivity.start(this);
    }

}
