package com.cyrabex.lecturers.live.create;

import android.os.Looper;
import android.view.View;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.net.HttpRequestClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the live-room tests share: a login through the app's own request code, clicks that let
 * ButterKnife's debounce reset, and a bounded wait on the main looper for network replies.
 */
public final class LiveUi {

    private LiveUi() {
    }

    /** Logs in with a seeded account's password, as the login screen does, and keeps the session. */
    public static void login(String mobile, String password) {
        final LoginBean[] result = new LoginBean[1];
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        HttpRequestClient.sendPostRequest("lecturer/user/mobile-login", params, LoginBean.class,
                new HttpRequestClient.ResultHandler<LoginBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(LoginBean data) {
                        result[0] = data;
                    }
                });
        waitFor("login of " + mobile, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result[0] != null;
            }
        });
        AccountManager.getInstance().saveUserInfo(result[0].getUser());
    }

    public static void click(View view) {
        assertTrue("not clickable: " + view, view.isClickable() && view.isEnabled());
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting for " + what
                            + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets pending replies arrive, for checks that nothing was sent or changed. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
