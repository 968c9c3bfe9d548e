package com.cyrabex.lecturers.live.full;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.live.activity.LiveRoomFullActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.live.room.LiveRoom;
import com.cyrabex.lecturers.live.room.RoomTestSupport;

import com.tencent.rtmp.TXLiveBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cyrabex.lecturers.live.room.RoomTestSupport.login;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.newTopic;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.post;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.showsText;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen video room (job 13): the owner prepares the camera before the start time and
 * may debug-push; another lecturer plays the stream the owner holds.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFullActivityTest {

    private ActivityController<LiveRoomFullActivity> controller;
    private LiveRoomFullActivity activity;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
    }

    private void open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomFullActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomFullActivity.class, intent).setup();
        activity = controller.get();
    }

    private boolean status(String text) {
        return showsText(activity.findViewById(R.id.layout_live_status), text);
    }

    @Test
    public void ownerPreparesTheCameraAndDebugPushesBeforeTheStartTime() {
        login("13800000001", "wang123456");
        String topicId = newTopic("videoLiveAllScreen", System.currentTimeMillis() + 30 * 60 * 1000);
        open(topicId);

        // state 1: not started, the prepare panel counts down to the start time
        waitFor("not started", () -> status("未开始"));
        waitFor("countdown in the prepare panel", () -> showsText(activity.findViewById(R.id.layout_live_prepare), "秒"));

        // the app holds no licence yet: the refusal must make it fetch one from its server
        TXLiveBase.getInstance().setLicence(activity, null, null);
        activity.findViewById(R.id.layout_live_prepare).findViewById(R.id.tv_live_count_down_debug).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(LiveRoomFullActivity.class.getName());
        dialog.getView().findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // debugging pushes at once, without the countdown; the SDK's licence is refused here
        waitFor("licence refusal", () -> "[LiveRoom] [license 校验失败]".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_count_down_push).getVisibility());
        assertTrue(status("未开始"));
        waitFor("licence fetched again", () -> !TXLiveBase.getInstance().getLicenceInfo(activity).contains("\"licenceUrl\":\"\""));
    }

    @Test
    public void anotherLecturerPlaysTheStreamTheOwnerHolds() {
        login("13800000001", "wang123456");
        String topicId = newTopic("videoLiveAllScreen", System.currentTimeMillis() - 60 * 1000);
        GetRtmpUrlBean owner = post("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(topicId), GetRtmpUrlBean.class);
        assertEquals(0, owner.getStatus());

        login("13800000002", "li123456");
        open(topicId);

        // state 21: playing
        waitFor("playing", () -> LiveRoom.getInstance(activity).isPlaying() && status("直播中"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tx_cloud_video_view).getVisibility());
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View dialogView(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void ownerSwitchesToScreenShareFromThePushTypeMenuAndPushesTheScreen() {
        login("13800000001", "wang123456");
        String topicId = newTopic("videoLiveAllScreen", System.currentTimeMillis() - 60 * 1000);
        ShadowSettings.setCanDrawOverlays(true);
        open(topicId);

        // state 2: started but not pushing, the camera preview and the start button
        View prepare = activity.findViewById(R.id.layout_live_prepare);
        waitFor("start button", () -> prepare.isShown() && prepare.findViewById(R.id.tv_prepare_view_start_push) != null);
        View menu = activity.findViewById(R.id.layout_live_menu);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layout_menu_beauty).getVisibility());

        // camera menu -> push type dialog -> screen share -> the warning dialog -> switch now
        click(menu.findViewById(R.id.layout_menu_camera));
        click(dialogView("change_push_type_dialog").findViewById(R.id.layout_screen_share));
        click(dialogView("confirm_screen_share_dialog").findViewById(R.id.ok));

        // state 4: the screen-share menu has no beauty entry and the panel shows the screen guide
        assertTrue(status("未开始"));
        assertEquals(View.GONE, menu.findViewById(R.id.layout_menu_beauty).getVisibility());
        assertEquals(View.VISIBLE, prepare.findViewById(R.id.layout_prepare_view_screen_guide).getVisibility());

        // a screen push starts at once (no 3 s overlay) and stops at the SDK's licence check
        click(prepare.findViewById(R.id.tv_prepare_view_start_push));
        waitFor("licence refusal", () -> "[LiveRoom] [license 校验失败]".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(LiveRoom.getInstance(activity).isScreenCapturing());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_count_down_push).getVisibility());
        assertFalse(LiveRoom.getInstance(activity).isPushing());
    }

    @Test
    public void theInteractiveMenuOpensTheBulletinBoardAndTheShopOfTheRoom() {
        login("13800000001", "wang123456");
        String topicId = newTopic("videoLiveAllScreen", System.currentTimeMillis() + 30 * 60 * 1000);
        open(topicId);
        View menu = activity.findViewById(R.id.layout_live_menu);
        waitFor("camera menu", () -> status("未开始") && menu.findViewById(R.id.layout_menu_interactive) != null);

        click(menu.findViewById(R.id.layout_menu_interactive));
        click(dialogView("interactiveDialog").findViewById(R.id.layout_bulletin_board));
        Fragment board = activity.getSupportFragmentManager().findFragmentByTag("web_fragment_bulletin_board");
        assertEquals(String.format(WebUrls.publicityCardUrl, topicId, "20001"), board.getArguments().getString("url"));

        click(menu.findViewById(R.id.layout_menu_interactive));
        click(dialogView("interactiveDialog").findViewById(R.id.layout_live_shop));
        Fragment shop = activity.getSupportFragmentManager().findFragmentByTag("web_fragment_shop");
        assertEquals(String.format(WebUrls.liveSaleUrl, "20001", topicId), shop.getArguments().getString("url"));
    }
}
