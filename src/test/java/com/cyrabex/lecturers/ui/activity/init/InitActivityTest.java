package com.cyrabex.lecturers.ui.activity.init;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.login.activity.LoginActivity;
import com.cyrabex.lecturers.login.model.protocol.bean.LoginBean;
import com.cyrabex.lecturers.navigation.PageRouter;
import com.cyrabex.lecturers.net.HttpRequestClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher: where it sends the user and what it does with a qllecturers:// link.
 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {

    private static final String LINK = "qllecturers://cyrabex.com/live/room?topicId=1";

    @After
    public void clearLink() {
        PageRouter.lastUrl = null;
    }

    /** Logs the seeded teacher in through the app's own request client. */
    private static void logIn() {
        final LoginBean[] result = new LoginBean[1];
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("password", "wang123456");
        HttpRequestClient.sendPostRequest("lecturer/user/mobile-login", params, LoginBean.class,
                new HttpRequestClient.ResultHandler<LoginBean>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(LoginBean data) {
                        result[0] = data;
                    }
                });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("login failed", result[0]);
        AccountManager.getInstance().saveUserInfo(result[0].getUser());
    }

    private static Intent started(InitActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** How many of the activities started so far were sent the link. */
    private static int linkSends() {
        int sends = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (LINK.equals(next.getDataString())) {
                sends++;
            }
        }
        return sends;
    }

    @Test
    public void loggedOutStartGoesToLoginAndKeepsTheLink() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        Intent next = started(activity);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_start_app", false));
        assertEquals(LINK, PageRouter.lastUrl);

        // after login the home screen tries the parked link once: no screen but the launcher claims it
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(PageRouter.lastUrl);
        assertTrue(linkSends() <= 1);
    }

    @Test
    public void loggedInStartGoesHome() {
        logIn();
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        assertNull(PageRouter.lastUrl);
    }

    @Test
    public void linkWhileTheAppRunsGoesStraightToTheRouter() {
        logIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK));
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, intent).create().get();
        assertTrue(activity.isFinishing());
        // the router does not hand the link back to the launcher, so it reports it as not handled
        assertEquals(0, linkSends());
        assertFalse(PageRouter.openUrl(activity, LINK));
        assertEquals(0, linkSends());
        assertNull(PageRouter.lastUrl);
    }
}
