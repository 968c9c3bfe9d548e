package com.cyrabex.lecturers.net;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.TopicUserInfoBean;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.model.protocol.bean.version.VersionBean;
import com.cyrabex.lecturers.net.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The request envelope as the app builds it (BaseParams: id, timestamp, md5 sign, user) against
 * the backend replacement's checks, through HttpRequestClient.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestClientTest {

    /** What a ResultHandler was told. */
    private static class Outcome<T> {
        T data;
        Throwable error;
        boolean done;
    }

    private static <T> Outcome<T> post(String path, Object params, Class<T> type) {
        final Outcome<T> outcome = new Outcome<>();
        Application app = RuntimeEnvironment.getApplication();
        HttpRequestClient.sendPostRequest(path, params, type, new HttpRequestClient.ResultHandler<T>(app) {
            @Override
            public void onSuccess(T data) {
                outcome.data = data;
                outcome.done = true;
            }

            @Override
            public void onFailure(Throwable e) {
                super.onFailure(e);
                outcome.error = e;
                outcome.done = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer from the server for " + path, outcome.done);
        return outcome;
    }

    private static int status(Outcome<?> outcome) {
        assertTrue("expected an ApiException, got " + outcome.error, outcome.error instanceof ApiException);
        return ((ApiException) outcome.error).getStatus();
    }

    @Test
    public void signedRequestIsAnswered() {
        Outcome<VersionBean> outcome = post("lecturer/common/version", null, VersionBean.class);
        assertNull(outcome.error);
        assertNotNull(outcome.data);
        assertEquals("Y", outcome.data.getHasNewVersion());
    }

    @Test
    public void requestSignedWithAnotherKeyIsRefused() {
        String key = System.getProperty("lecturers.appKey");
        System.setProperty("lecturers.appKey", "a-key-the-app-does-not-have");
        try {
            Outcome<VersionBean> outcome = post("lecturer/common/version", null, VersionBean.class);
            assertEquals(40001, status(outcome));
        } finally {
            if (key == null) {
                System.clearProperty("lecturers.appKey");
            } else {
                System.setProperty("lecturers.appKey", key);
            }
        }
    }

    @Test
    public void loggedInUserTravelsInTheEnvelope() {
        Map<String, String> login = new HashMap<>();
        login.put("mobile", "13800000001");
        login.put("password", "wang123456");
        Outcome<LoginBean> loggedIn = post("lecturer/user/mobile-login", login, LoginBean.class);
        assertNull(loggedIn.error);
        AccountManager.getInstance().saveUserInfo(loggedIn.data.getUser());

        Outcome<TopicUserInfoBean> me = post("lecturer/user/get", new HashMap<String, String>(), TopicUserInfoBean.class);
        assertNull(me.error);
        assertEquals("13800000001", me.data.getMobile());
    }

    @Test
    public void offlineRequestIsNotSentAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        Outcome<VersionBean> outcome = post("lecturer/common/version", null, VersionBean.class);
        assertEquals(10086, status(outcome));
        assertEquals(app.getString(R.string.net_not_connected), ShadowToast.getTextOfLatestToast());
    }
}
