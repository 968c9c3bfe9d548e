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
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The no-network banner's other branches (common/base/NoNetworkBannerTest covers losing the
 * network and getting it back): a network that is present but unavailable counts as offline too,
 * and a tap on the banner opens the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class NoNetworkBannerTest {

    @Test
    public void unavailableNetworkShowsBannerThatOpensSettings() {
        Application app = RuntimeEnvironment.getApplication();
        LoginForPhoneNumberActivity screen =
                Robolectric.buildActivity(LoginForPhoneNumberActivity.class).setup().get();
        View banner = screen.findViewById(R.id.tv_no_net);

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, false, NetworkInfo.State.DISCONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
    }
}
