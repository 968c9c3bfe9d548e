package com.cyrabex.lecturers.live.full;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.live.activity.LiveRoomFullActivity;
import com.cyrabex.lecturers.live.manager.LiveSettings;
import com.cyrabex.lecturers.live.room.LiveRoom;
import com.cyrabex.lecturers.live.room.RoomTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

import static com.cyrabex.lecturers.live.room.RoomTestSupport.login;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.newTopic;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.showsText;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A menu setting of the full-screen room outlives the room: the beauty level set in one visit is
 * stored under the key it is read back from and comes back in the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFullSettingsTest {

    private ActivityController<LiveRoomFullActivity> controller;
    private LiveRoomFullActivity activity;

    /**
     * TestApp gives each test fresh preferences and a fresh preference handle, but the settings
     * singleton outlives a test: point it at this test's handle, as a new process would.
     */
    @Before
    public void setUp() throws ReflectiveOperationException {
        Field preferences = LiveSettings.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(LiveSettings.getInstance(), PreferenceStore.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** The settings as the next start of the app reads them from the preferences. */
    private static LiveSettings readAfterRestart() throws ReflectiveOperationException {
        Constructor<LiveSettings> constructor = LiveSettings.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
        RoomTestSupport.closeRoom();
    }

    private void open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomFullActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomFullActivity.class, intent).setup();
        activity = controller.get();
        waitFor("camera menu", () -> showsText(activity.findViewById(R.id.layout_live_status), "未开始")
                && activity.findViewById(R.id.layout_live_menu).findViewById(R.id.layout_menu_beauty) != null);
    }

    private void openBeautyPanel() {
        activity.findViewById(R.id.layout_menu_beauty).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_menu_beauty_panel).getVisibility());
    }

    @Test
    public void theBeautyLevelSetInTheMenuComesBackAfterTheRoomIsReopened() throws ReflectiveOperationException {
        RoomTestSupport.grantRoomPermissions();
        login("13800000001", "wang123456");
        String topicId = newTopic("videoLiveAllScreen", System.currentTimeMillis() + 30 * 60 * 1000);

        open(topicId);
        openBeautyPanel();
        ((SeekBar) activity.findViewById(R.id.sb_beauty_value)).setProgress(7);
        assertEquals(7f, LiveRoom.getInstance(activity).getBeautyManager().getBeautyLevel(), 0f);
        close();

        // the next start of the app reads the level back, and the push type is left alone
        LiveSettings restarted = readAfterRestart();
        assertEquals(7, restarted.getBeautyValue());
        assertEquals(0, restarted.getPushType());

        open(topicId);
        openBeautyPanel();
        assertEquals("7", String.valueOf(((TextView) activity.findViewById(R.id.tv_beauty_value)).getText()));
        assertEquals(7f, LiveRoom.getInstance(activity).getBeautyManager().getBeautyLevel(), 0f);
    }

    @Test
    public void theSettingDialogOfThePushingMenuTogglesTheMicAndOffersBeautyOnlyForTheCamera() throws ReflectiveOperationException {
        RoomTestSupport.grantRoomPermissions();
        login("13800000001", "wang123456");
        open(newTopic("videoLiveAllScreen", System.currentTimeMillis() + 30 * 60 * 1000));
        boolean muted = LiveSettings.getInstance().isMuted();

        // pushing the camera (the licence stops a real push, so the state is set as onPushStarted does)
        activity.setLiveStatus(12);
        click(activity.findViewById(R.id.iv_live_menu_setting));
        click(dialogView().findViewById(R.id.layout_menu_mic));
        assertEquals(!muted, readAfterRestart().isMuted());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settingDialog"));

        click(activity.findViewById(R.id.iv_live_menu_setting));
        click(dialogView().findViewById(R.id.layout_menu_beauty));
        assertEquals(View.VISIBLE, dialogView().findViewById(R.id.layout_interactive_beauty_panel).getVisibility());
        ((SeekBar) dialogView().findViewById(R.id.sb_beauty_value)).setProgress(5);
        assertEquals(5f, LiveRoom.getInstance(activity).getBeautyManager().getBeautyLevel(), 0f);
        assertEquals(5, readAfterRestart().getBeautyValue());
        // the panel hides itself after 3 s and takes the dialog with it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settingDialog"));

        // pushing the screen: the dialog's beauty entry does nothing
        activity.setLiveStatus(14);
        click(activity.findViewById(R.id.iv_live_menu_setting));
        click(dialogView().findViewById(R.id.layout_menu_beauty));
        assertEquals(View.GONE, dialogView().findViewById(R.id.layout_interactive_beauty_panel).getVisibility());
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private View dialogView() {
        return activity.getSupportFragmentManager().findFragmentByTag("settingDialog").getView();
    }
}
