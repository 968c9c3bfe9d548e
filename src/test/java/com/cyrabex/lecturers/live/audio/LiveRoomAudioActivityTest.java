package com.cyrabex.lecturers.live.audio;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.activity.LiveRoomAudioActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.cyrabex.lecturers.live.room.RoomTestSupport.login;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.newTopic;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.post;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.visible;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio room (course style audioLive) through the real activity, presenter, LiveRoom and the
 * backend replacement: the lecturer whose session takes the topic's stream pushes audio, anyone
 * else plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomAudioActivityTest {

    static final String OWNER = "13800000001";
    static final String OWNER_PASSWORD = "wang123456";

    private ActivityController<LiveRoomAudioActivity> controller;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
    }

    private LiveRoomAudioActivity open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomAudioActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomAudioActivity.class, intent).setup();
        return controller.get();
    }

    static TextView text(LiveRoomAudioActivity activity, String fragmentTag, int id) {
        return activity.getSupportFragmentManager().findFragmentByTag(fragmentTag).getView().findViewById(id);
    }

    @Test
    public void ownerPushesAudioAfterTheCountdownUpToTheSdkLicenceCheck() {
        login(OWNER, OWNER_PASSWORD);
        String topicId = newTopic("audioLive", System.currentTimeMillis() - 60 * 1000);
        final LiveRoomAudioActivity activity = open(topicId);

        // started topic, stream free: the header offers to go live; the counts come from the server
        waitFor("not-pushed header", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_title)).getText().toString().startsWith("测试课程"));
        waitFor("header counts", () -> text(activity, "TAG_PUSHING_FRAGMENT", R.id.tv_course_browse_num).getText().toString().startsWith("听课人次："));

        // the owner may invite guests: the server's guest-list page opens
        text(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT", R.id.tv_live_count_down_invite).performClick();
        final Intent[] page = new Intent[1];
        waitFor("guest-list page", () -> (page[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertTrue(page[0].toUri(0), page[0].toUri(0).contains("guest-list"));

        text(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT", R.id.tv_live_count_down_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View countdown = activity.findViewById(R.id.layout_push_countdown);
        waitFor("push countdown", () -> countdown.getVisibility() == View.VISIBLE);
        assertFalse(visible(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // the push reaches the SDK, whose licence is refused here: the app shows why and fetches it again
        waitFor("licence refusal", () -> "推流失败:[LiveRoom] [license 校验失败]".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, countdown.getVisibility());
        waitFor("licence fetched from the server",
                () -> TXLiveBase.getInstance().getLicenceInfo(activity).contains("licence"));

        // the header offers the start again, and a new tap runs the countdown again
        waitFor("start offered again", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT"));
        text(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT", R.id.tv_live_count_down_live).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("push countdown again", () -> countdown.getVisibility() == View.VISIBLE);
    }

    @Test
    public void guestPlaysTheAudioTheOwnerPushes() {
        login(OWNER, OWNER_PASSWORD);
        String topicId = newTopic("audioLive", System.currentTimeMillis() - 60 * 1000);
        long otherStart = System.currentTimeMillis() - 120 * 1000;
        String otherId = newTopic("audioLive", otherStart);
        GetRtmpUrlBean owner = post("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(topicId), GetRtmpUrlBean.class);
        assertEquals(0, owner.getStatus());

        login("13800000002", "li123456");
        final LiveRoomAudioActivity activity = open(topicId);

        waitFor("playing header", () -> visible(activity, "TAG_PLAYING_FRAGMENT"));
        assertFalse(visible(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT"));
        assertTrue(LiveRoom.getInstance(activity).isPlaying());

        // launched again for another course, the open room shows that course
        controller.newIntent(new Intent(activity, LiveRoomAudioActivity.class).putExtra("topicId", otherId));
        waitFor("the other course", () -> ((TextView) activity.findViewById(R.id.tv_title)).getText().toString()
                .contains(String.valueOf(otherStart)));
    }
}
