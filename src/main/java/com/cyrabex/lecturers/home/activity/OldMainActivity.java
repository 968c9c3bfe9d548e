/*
 * Demo home screen whose six buttons each start one feature: a password login over HTTP, a bundled
 * web page, a playback test, WeChat authorization, a WeChat share and the ktv_btn action. The
 * listeners are attached right after super.onCreate, so the button fields must already be bound
 * from the layout by then. The WeChat login and share only send requests through the
 * application-wide IWXAPI and return at once. A String posted on the EventBus reaches loginEvent,
 * which shows a toast only for "login_success".
 */
package com.cyrabex.lecturers.home.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.util.BitmapUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.login.model.protocol.param.PasswordLoginParams;
import com.cyrabex.lecturers.model.protocol.param.BaseParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.play.activity.PlayTestActivity;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OldMainActivity extends QLActivity {

    /**
     * Filled by OldMainActivity_ViewBinding from the inflated layout, and set back to null when
     * that binding is unbound.
     */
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
        super.onCreate(savedInstanceState);
        // Registration lets the loginEvent subscriber receive String events posted on the bus.
        registerEventBus();

        setTransparentStatusBar();

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginWithPassword();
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
            public void onClick(View view) {
                loginWithWeChat();
            }
        });

        wx_login_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWeChat();
            }
        });
        
        ktv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openKtv();
            }
        });
    }

    private void shareToWeChat() {
        // The tested string is empty, so desc always takes the built-in share text.
        String desc = TextUtils.isEmpty("") ? "这个课不错，快来看看，一起成为好学之人" : "";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://baidu.com";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "分享";
        msg.description = desc;

        // thumb starts null, so the block below always builds a thumbnail from the app icon.
        Bitmap thumb = null;
        if (thumb == null || thumb.isRecycled()) {
            // Above API 21 the icon is drawn through its Drawable onto an ARGB_8888 bitmap sized
            // to its intrinsic width and height, which also works for drawables that are not
            // bitmap files. Older levels decode the resource directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Drawable drawable = getDrawable(R.mipmap.ic_app);
                thumb = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(thumb);
                drawable.setBounds(0, 0,
                        canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            } else {
                thumb = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_app);
            }
        }
        // WXMediaMessage carries the thumbnail as a byte array, not a Bitmap.
        msg.thumbData = BitmapUtil.compressToBytes(thumb);
        sendWeChatMessage(msg);
    }

    private void sendWeChatMessage(WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp serves as the transaction id, which lets the WeChat response be
        // matched to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = 1;   // 0 聊天, WXSceneSession; 1 朋友圈, WXSceneTimeline
        IWXAPI wxApi = MyApplication.getWXApi();
        wxApi.sendReq(req);
    }

    private void loginWithWeChat() {
        IWXAPI wxApi = MyApplication.getWXApi();
        // Without the WeChat app installed the auth request could not be handled, so the user only
        // gets a toast.
        if (!wxApi.isWXAppInstalled()) {
            Toast.makeText(MyApplication.getInstance().context, "请先安装微信应用", Toast.LENGTH_SHORT).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for permission to read the user's profile, not only their
            // identifier.
            req.scope = "snsapi_userinfo";
            // WeChat echoes state back in the auth response, where it can tie the reply to this
            // request. Nothing here stores it.
            String state = generateState();
            req.state = state;
            wxApi.sendReq(req);
        }
    }

    private String generateState() {
        // Prefixes the current millis, so a clock value of 1234 gives "wx_1234". Two calls in the
        // same millisecond yield the same value.
        return "wx_" + System.currentTimeMillis();
    }


    /**
     * MAIN delivery runs the toast on the UI thread whatever thread posted the event. Any String
     * other than "login_success" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(String result) {
        switch (result) {
            case "login_success":
                ToastUtil.show("登陆成功");
                break;
        }
    }

    private void loginWithPassword() {
        // Fixed credentials are posted as PasswordLoginParams to the lecturer mobile-login path.
        // LoginBean.class tells the client which type to parse the response into.
        PasswordLoginParams loginParams = new PasswordLoginParams("13800000000", "YOUR_PASSWORD");
        HttpRequestClient.sendPostRequest(
                "lecturer/user/mobile-login", loginParams, LoginBean.class, new HttpRequestClient.ResultHandler<LoginBean>(this) {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        onLoginSuccess(loginBean);

                    }

                    // A plain helper of the anonymous handler, not an override. It logs the bean
                    // and shows a toast in the activity's context.
                    public void onLoginSuccess(LoginBean loginBean) {
                        Log.d("OldMainActivity", "onSuccess: " + loginBean.toString());
                        Toast.makeText(OldMainActivity.this, "登陆成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // Calling super first keeps the base handler's failure behaviour before
                        // the extra log line.
                        super.onFailure(error);
                        Log.d("OldMainActivity", "onFailure");
                    }
                });
    }

    private void openWebPage() {
        // Loads demo.html from the APK's assets folder.
        WebViewBrowserActivity.start(this, "file:///android_asset/demo.html");
    }

    private void openPlayTest() {
        PlayTestActivity.start(this);
    }

    private void openKtv() {
    }

}
