package com.cyrabex.lecturers.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.TopicUserInfoBean;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.login.activity.LoginActivity;
import com.cyrabex.lecturers.login.activity.LoginForPhoneNumberActivity;
import com.cyrabex.lecturers.login.fragment.PasswordLoginFragment;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.init.InitActivity;
import com.cyrabex.lecturers.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.cyrabex.lecturers.login.LoginScreens.click;
import static com.cyrabex.lecturers.login.LoginScreens.dialog;
import static com.cyrabex.lecturers.login.LoginScreens.fragment;
import static com.cyrabex.lecturers.login.LoginScreens.text;
import static com.cyrabex.lecturers.login.LoginScreens.type;
import static com.cyrabex.lecturers.login.LoginScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher through the login screen to home, against the backend replacement (seed
 * accounts in stubs/server/data/backend-seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String HOME = MainActivity.class.getName();

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    private <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The system destroys finished screens (and QLActivity takes them off the activity stack). */
    private void destroyFinishedScreens() {
        for (ActivityController<? extends Activity> controller : screens) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next started activity, skipping none: fails when it is not of the given class. */
    private Intent expectStarted(String className) {
        Intent next = nextStarted();
        assertNotNull("nothing started, expected " + className, next);
        assertEquals(className, next.getComponent().getClassName());
        return next;
    }

    /** The login screen as the launcher opens it when nobody is logged in. */
    private LoginActivity launch() {
        Robolectric.buildActivity(InitActivity.class).setup();
        Intent login = expectStarted(LoginActivity.class.getName());
        LoginActivity activity = show(LoginActivity.class, login);
        // A person takes a moment to read the dialog; it sizes its content 100 ms after showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    /** Launch, agree to the first-run dialog and tick the agreement box. */
    private LoginActivity launchAndAgree() {
        LoginActivity activity = launch();
        if (dialog(activity) != null) {
            click(dialog(activity).getView().findViewById(R.id.ok));
        }
        click(activity.findViewById(R.id.iv_agree));
        return activity;
    }

    /** lecturer/user/get answered after the login: its user info is stored (other tests may rebind mobiles). */
    private void waitForTopicUserInfo() {
        waitFor("the topic user info", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TopicUserInfoBean info = AccountManager.getInstance().getTopicUserInfo();
                return info != null && info.getPossibleMobile() != null && !info.getPossibleMobile().isEmpty();
            }
        });
    }

    @Test
    public void launchShowsThePrivacyDialogOnceAndAgreeingStoresIt() {
        LoginActivity activity = launch();
        CommonAffirmDialog privacy = dialog(activity);
        assertNotNull("no privacy dialog on first start", privacy);
        View content = privacy.getView();
        assertEquals("服务协议和隐私政策", text(content, R.id.tv_title));
        assertTrue(text(content, R.id.tv_content).contains("《服务协议》"));
        assertTrue(text(content, R.id.tv_content).contains("《隐私政策》"));

        click(content.findViewById(R.id.ok));
        assertFalse(PreferenceStore.getInstance(app).getBoolean("isFirstPrivacy", true));
        assertNull(dialog(activity));

        // Next start: no dialog.
        assertNull(dialog(launch()));
    }

    @Test
    public void disagreeingExitsTheApp() {
        LoginActivity activity = launch();
        final int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        // System.exit would end the test JVM: record the exit instead and stop it there.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            click(dialog(activity).getView().findViewById(R.id.cancel));
        } catch (SecurityException expected) {
            // the app asked to exit
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceStore.getInstance(app).getBoolean("isFirstPrivacy", true));
    }

    private void loginWithPassword(String mobile, String password) {
        Intent phone = expectStarted(LoginForPhoneNumberActivity.class.getName());
        final LoginForPhoneNumberActivity screen = show(LoginForPhoneNumberActivity.class, phone);
        View tab = fragment(screen, PasswordLoginFragment.class).getView();
        type(tab, R.id.phone_number_et, mobile);
        type(tab, R.id.password_et, password);
        click(tab.findViewById(R.id.login_tv));
        waitFor("the login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void passwordLoginOpensHomeAndStoresTheTopicUserInfo() {
        LoginActivity activity = launch();
        click(dialog(activity).getView().findViewById(R.id.ok));

        click(activity.findViewById(R.id.spread_tv));
        assertEquals("请先点击同意", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        click(activity.findViewById(R.id.iv_agree));
        click(activity.findViewById(R.id.spread_tv));
        loginWithPassword("13800000001", "wang123456");

        expectStarted(HOME);
        assertTrue(activity.isFinishing());
        assertEquals("10001", AccountManager.getInstance().getUserInfo().getUserId());
        waitForTopicUserInfo();
    }

    @Test
    public void weChatLoginOpensHomeAndStoresTheTopicUserInfo() {
        final LoginActivity activity = launchAndAgree();
        click(activity.findViewById(R.id.login_for_weixin));

        // WeChat answers by opening the app's WXEntryActivity with the sign-in code.
        Intent answer = expectStarted(WXEntryActivity.class.getName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertTrue(entry.isFinishing());

        waitFor("the WeChat login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        expectStarted(HOME);
        assertEquals("10003", AccountManager.getInstance().getUserInfo().getUserId());
        waitForTopicUserInfo();
    }

    @Test
    public void deniedOrCancelledWeChatSignInLogsNobodyIn() {
        for (int errCode : new int[]{BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            LoginActivity activity = launchAndAgree();
            ShadowToast.reset();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = errCode;
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(bundle)).setup();
            LoginScreens.idle();

            assertTrue(ShadowToast.showedToast("微信登录失败,请重试"));
            assertEquals("微信登录失败", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
            assertFalse(AccountManager.getInstance().isLogin());
        }
    }
    /** A later request answered 20005 (session gone) returns to the login screen. */
    @Test
    public void goneSessionReturnsToTheLoginScreen() {
        LoginActivity activity = launchAndAgree();
        click(activity.findViewById(R.id.spread_tv));
        loginWithPassword("13800000001", "wang123456");
        Intent home = expectStarted(HOME);
        waitForTopicUserInfo();
        destroyFinishedScreens();

        // The server ends the session (as a logout elsewhere with it would).
        final boolean[] ended = {false};
        HttpRequestClient.sendPostRequest("lecturer/user/logout", null, Object.class, new HttpRequestClient.ResultHandler<Object>(app) {
            @Override
            public void onSuccess(Object data) {
                ended[0] = true;
            }
        });
        waitFor("the logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ended[0];
            }
        });

        show(MainActivity.class, home);
        final Intent[] login = {null};
        waitFor("the way back to the login screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Intent next = nextStarted(); next != null && login[0] == null; next = nextStarted()) {
                    if (LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                        login[0] = next;
                    }
                }
                return login[0] != null;
            }
        });
        assertTrue(login[0].getBooleanExtra("is_start_app", false));
        assertFalse(AccountManager.getInstance().isLogin());
        LoginActivity again = show(LoginActivity.class, login[0]);
        assertNull("the privacy dialog was agreed to already", dialog(again));
    }
}
