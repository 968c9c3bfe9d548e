package com.cyrabex.lecturers.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.TopicUserInfoBean;
import com.cyrabex.lecturers.account.model.protocol.param.TopicUserInfoParams;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.stubserver.Backend;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the home, settings and identity tests do: log in through the app's own requests, tap, type,
 * and wait on the main looper for the backend replacement's answers.
 */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** Password login through the app's request, stored as the app's login stores it, then the topic user info. */
    public static void login(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        saveLogin(post("lecturer/user/mobile-login", params, LoginBean.class));
    }

    /** WeChat login with a code as the WeChat app hands it over (the seed's one WeChat user). */
    public static void loginWithWeChat() {
        Map<String, String> params = new HashMap<>();
        params.put("code", String.format("wxcode1_%016x", new java.util.Random().nextLong()));
        saveLogin(post("lecturer/user/wechat-login", params, LoginBean.class));
    }

    private static void saveLogin(LoginBean login) {
        AccountManager.getInstance().saveUserInfo(login.getUser());
        AccountManager.getInstance().saveToken(login.getLiveId());
        refreshTopicUserInfo();
    }

    public static void refreshTopicUserInfo() {
        TopicUserInfoParams params = new TopicUserInfoParams(AccountManager.getInstance().getUserInfo().getUserId());
        AccountManager.getInstance().saveTopicUserInfo(post("lecturer/user/get", params, TopicUserInfoBean.class));
    }

    /** One request through the app's network code; fails the test on an error answer. */
    public static <T> T post(String url, Object params, Class<T> type) {
        return post(url, params, (java.lang.reflect.Type) type);
    }

    public static <T> T post(String url, Object params, java.lang.reflect.Type type) {
        final Object[] outcome = new Object[1];
        final boolean[] done = {false};
        HttpRequestClient.sendPostRequest(url, params, type, new HttpRequestClient.ResultHandler<T>(RuntimeEnvironment.getApplication()) {
            @Override
            public void onSuccess(T data) {
                outcome[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable e) {
                outcome[0] = e;
                done[0] = true;
            }
        });
        waitFor(url, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        if (outcome[0] instanceof Throwable) {
            throw new AssertionError(url + " failed: " + ((Throwable) outcome[0]).getMessage());
        }
        @SuppressWarnings("unchecked") T data = (T) outcome[0];
        return data;
    }

    public static String smsCode(String mobile) {
        return Backend.shared().smsCode(mobile);
    }

    /** ButterKnife's debounce and the app's posted work run only when the main looper idles. */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what);
                }
                idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void waitForToast(final String text) {
        waitFor("toast '" + text + "' (latest: " + ShadowToast.getTextOfLatestToast() + ")", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the next activity the app starts and checks its class. */
    public static Intent waitForStarted(final Class<? extends Activity> type) {
        final Intent[] started = new Intent[1];
        waitFor("start of " + type.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                while (next != null && !type.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                started[0] = next;
                return next != null;
            }
        });
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    public static void assertVisible(View view, boolean visible) {
        assertNotNull(view);
        assertTrue(view + (visible ? " hidden" : " shown"), (view.getVisibility() == View.VISIBLE) == visible);
    }
}
