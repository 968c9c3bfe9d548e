package com.cyrabex.lecturers.live.room;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.tencent.rtmp.TXLiveBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cyrabex.lecturers.live.room.RoomTestSupport.HALF_TOPIC;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.login;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.post;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.visible;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The half-screen video room (job 12) through the real activity, presenter, LiveRoom and the
 * backend replacement: the first lecturer to open a topic holds its stream and pushes, anyone
 * else plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomHalfActivityTest {

    private ActivityController<LiveRoomHalfActivity> controller;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
    }

    private LiveRoomHalfActivity open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomHalfActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomHalfActivity.class, intent).setup();
        return controller.get();
    }

    private static void click(LiveRoomHalfActivity activity, String fragmentTag, int id) {
        View view = activity.getSupportFragmentManager().findFragmentByTag(fragmentTag).getView().findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownerPushesTheCameraAfterTheCountdownAndTheSdkAsksForItsLicence() {
        login("13800000001", "wang123456");
        final LiveRoomHalfActivity activity = open(HALF_TOPIC);

        // started topic, stream free: the owner is offered to go live from the phone
        waitFor("not-pushed half layout", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT"));

        click(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT", R.id.tv_button_live_mobile);
        waitFor("camera preview, full screen", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_FULL_FRAGMENT"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tx_cloud_video_view).getVisibility());

        click(activity, "TAG_NOT_PUSH_IN_TIME_IN_FULL_FRAGMENT", R.id.tv_start_push);
        View countdown = activity.findViewById(R.id.layout_push_countdown);
        waitFor("push countdown", () -> countdown.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // the push reaches the SDK, whose licence is refused here: the app shows why and fetches it again
        waitFor("licence refusal", () -> "[LiveRoom] [license 校验失败]".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, countdown.getVisibility());
        waitFor("licence fetched from the server",
                () -> TXLiveBase.getInstance().getLicenceInfo(activity).contains("licence"));
        assertTrue(visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_FULL_FRAGMENT"));
    }

    @Test
    public void guestPlaysTheStreamTheOwnerHolds() {
        login("13800000001", "wang123456");
        GetRtmpUrlBean owner = post("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(HALF_TOPIC), GetRtmpUrlBean.class);
        assertEquals(0, owner.getStatus());

        login("13800000002", "li123456");
        final LiveRoomHalfActivity activity = open(HALF_TOPIC);

        waitFor("playing layout", () -> visible(activity, "TAG_PLAYING_IN_HALF_FRAGMENT"));
        assertTrue(LiveRoom.getInstance(activity).isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tx_cloud_video_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_live_bg).getVisibility());

        // zoom: full screen keeps playing in the full layout; back returns to the half layout
        click(activity, "TAG_PLAYING_IN_HALF_FRAGMENT", R.id.iv_zoom_in_or_out);
        waitFor("playing full screen", () -> visible(activity, "TAG_PLAYING_IN_FULL_FRAGMENT"));
        activity.onBackPressed();
        waitFor("playing half screen", () -> visible(activity, "TAG_PLAYING_IN_HALF_FRAGMENT"));
        assertTrue(LiveRoom.getInstance(activity).isPlaying());
    }
}
