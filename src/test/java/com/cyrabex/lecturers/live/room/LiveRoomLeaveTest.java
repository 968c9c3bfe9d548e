package com.cyrabex.lecturers.live.room;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.widget.FloatingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cyrabex.lecturers.live.room.RoomTestSupport.HALF_TOPIC;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.login;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.visible;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving a room while it pushes (job 20): an incoming call sends the pushing room END_LIVE, and a
 * screen-share room left for the desktop offers its floating entrance. Pushes stop at the SDK's
 * licence check here, so these run as far as that check lets a push go.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomLeaveTest {

    private ActivityController<LiveRoomHalfActivity> controller;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
    }

    @After
    public void tearDown() {
        LiveSettings.getInstance().setPushType(0);
    }

    private static void ring(Application app) {
        Intent ring = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        ring.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        app.sendBroadcast(ring);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void incomingCallEndsOnlyARunningPush() {
        Application app = RuntimeEnvironment.getApplication();

        // no push running (LiveRoom's exit leaves layout mode 0): a call opens nothing
        LiveSettings.getInstance().setPushType(0);
        ring(app);
        assertNull(shadowOf(app).getNextStartedActivity());

        // a started half-room push records layout mode 2 (its start is past the licence check,
        // so the mode it records is set here); a call then tells that room to end the live
        LiveSettings.getInstance().setPushType(2);
        ring(app);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveRoomHalfActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("END_LIVE", next.getAction());
    }

    @Test
    public void screenShareRoomLeftWithoutARunningPushShowsNoFloatingEntrance() {
        ShadowSettings.setCanDrawOverlays(true);
        login("13800000001", "wang123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomHalfActivity.class);
        intent.putExtra("topicId", HALF_TOPIC);
        controller = Robolectric.buildActivity(LiveRoomHalfActivity.class, intent).setup();
        final LiveRoomHalfActivity activity = controller.get();
        waitFor("not-pushed half layout", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT"));
        click(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT", R.id.tv_button_live_mobile);
        waitFor("camera preview", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_FULL_FRAGMENT"));

        // camera menu -> push type dialog -> screen share -> warning -> overlay permission granted
        click(activity, "TAG_NOT_PUSH_IN_TIME_IN_FULL_FRAGMENT", R.id.layout_menu_camera);
        click(activity, "change_push_type_dialog", R.id.layout_screen_share);
        click(activity, "confirm_screen_share_dialog", R.id.ok);
        waitFor("screen-share prepare layout", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_FULL_SHARE_SCREEN_FRAGMENT"));
        assertTrue(LiveRoom.getInstance(activity).isScreenCapturing());
        assertEquals(View.GONE, activity.findViewById(R.id.tx_cloud_video_view).getVisibility());

        // back to the desktop: the floating entrance is for a running push only
        controller.pause().stop();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        for (View view : windows.getViews()) {
            assertFalse(view instanceof FloatingView);
        }
        assertNull(ShadowToast.getLatestToast());
        controller.start().resume();
    }

    private static void click(LiveRoomHalfActivity activity, String fragmentTag, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag);
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
