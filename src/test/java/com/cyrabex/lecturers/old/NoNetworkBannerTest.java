package com.cyrabex.lecturers.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.login.activity.LoginForPhoneNumberActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job: the no-network banner. The application's connectivity receiver posts the network state,
 * and a QLActivity screen shows its banner while offline and hides it when back online.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkBannerTest {

    @Test
    public void bannerFollowsConnectivityAndOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity =
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        LoginForPhoneNumberActivity screen =
                Robolectric.buildActivity(LoginForPhoneNumberActivity.class).setup().get();
        View banner = screen.findViewById(R.id.tv_no_net);
        assertEquals(View.GONE, banner.getVisibility());

        // Offline: no active network at all
        connectivity.setActiveNetworkInfo(null);
        changeConnectivity(app);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // A tap on the banner opens the system settings
        banner.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

        // Back online
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        changeConnectivity(app);
        assertEquals(View.GONE, banner.getVisibility());
    }

    private static void changeConnectivity(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
