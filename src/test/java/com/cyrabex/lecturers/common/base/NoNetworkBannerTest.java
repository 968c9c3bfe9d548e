package com.cyrabex.lecturers.common.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.login.activity.LoginForPhoneNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The no-network banner every screen carries: the app's connectivity watcher tells the screens,
 * and a screen that listens shows the banner while the connection is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkBannerTest {

    private static void connectivityChanges(NetworkInfo active) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerFollowsTheConnection() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        QLActivity screen = Robolectric.buildActivity(LoginForPhoneNumberActivity.class).setup().get();
        View banner = screen.findViewById(R.id.tv_no_net);
        assertEquals(View.GONE, banner.getVisibility());

        connectivityChanges(null);
        assertEquals(View.VISIBLE, banner.getVisibility());

        connectivityChanges(online);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
