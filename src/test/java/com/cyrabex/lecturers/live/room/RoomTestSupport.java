package com.cyrabex.lecturers.live.room;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.live.manager.WebSocketManager;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicIdBean;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.net.HttpRequestClient;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the live-room tests: sign in through the app's network code, call the backend
 * replacement as another client would, and wait on the main looper for an expected state.
 */
public final class RoomTestSupport {

    static final String HALF_TOPIC = "30001";

    private RoomTestSupport() {
    }

    /** Grants what PermissionHelper asks for, as the user would in the system dialog. */
    public static void grantRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public static void login(String mobile, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", password);
        LoginBean bean = post("lecturer/user/mobile-login", params, LoginBean.class);
        AccountManager.getInstance().saveUserInfo(bean.getUser());
    }

    /** One API call as the signed-in user; fails the test on an error answer. */
    public static <T> T post(String path, Object params, Class<T> type) {
        final Object[] result = new Object[2];
        final boolean[] done = new boolean[1];
        Application app = RuntimeEnvironment.getApplication();
        HttpRequestClient.sendPostRequest(path, params, type, new HttpRequestClient.ResultHandler<T>(app) {
            @Override
            public void onSuccess(T data) {
                result[0] = data;
                done[0] = true;
            }

            @Override
            public void onFailure(Throwable e) {
                result[1] = e;
                done[0] = true;
            }
        });
        waitFor("answer to " + path, () -> done[0]);
        assertNull("error from " + path, result[1]);
        @SuppressWarnings("unchecked") T data = (T) result[0];
        return data;
    }

    /** Runs the main looper (network answers, socket events, timers) until the condition holds, at most 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // a short step of the main looper's clock lets layout frames and posted work run
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    break;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** A new topic in the seeded lecturer's room 20001 (signed in as its owner), starting at the given time. */
    public static String newTopic(String style, long startTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", "20001");
        params.put("topic", "测试课程" + startTime);
        params.put("style", style);
        params.put("type", "public");
        params.put("money", 0);
        params.put("isNeedAuth", "Y");
        params.put("backgroundUrl", "");
        params.put("startTime", String.valueOf(startTime));
        return post("lecturer/topic/save", params, TopicIdBean.class).getId();
    }

    /** True when a shown TextView under root holds the text. */
    public static boolean showsText(View root, String text) {
        if (root == null || !root.isShown()) {
            return false;
        }
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean visible(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    /** The room's socket and LiveRoom are process-wide: a test that opens a second room closes the first. */
    public static void closeRoom() {
        WebSocketManager.getInstance().disconnect();
        LiveRoom.destroyInstance();
    }
}
