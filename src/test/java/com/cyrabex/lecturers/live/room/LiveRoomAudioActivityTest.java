package com.cyrabex.lecturers.live.room;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.activity.LiveRoomAudioActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicOnlineInfoBean;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicOnlineInfoParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.cyrabex.lecturers.live.room.RoomTestSupport.login;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.newTopic;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.post;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.visible;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio room (job 14): its header follows the topic's time and stream (future, in time,
 * pushing, playing, ended).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomAudioActivityTest {

    private ActivityController<LiveRoomAudioActivity> controller;
    private LiveRoomAudioActivity activity;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
        login("13800000001", "wang123456");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RoomTestSupport.closeRoom();
    }

    private void open(String topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomAudioActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomAudioActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void ownerStartsTheAudioPushAfterTheCountdown() {
        open(newTopic("audioLive", System.currentTimeMillis() - 60 * 1000));
        waitFor("in-time header", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT"));

        activity.getSupportFragmentManager().findFragmentByTag("TAG_NOT_PUSH_IN_TIME_FRAGMENT").getView()
                .findViewById(R.id.tv_live_count_down_live).performClick();
        View countdown = activity.findViewById(R.id.layout_push_countdown);
        waitFor("push countdown", () -> countdown.getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        waitFor("licence refusal", () -> "推流失败:[LiveRoom] [license 校验失败]".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, countdown.getVisibility());
    }

    @Test
    public void anotherLecturerListensToTheStreamTheOwnerHolds() {
        String topicId = newTopic("audioLive", System.currentTimeMillis() - 60 * 1000);
        GetRtmpUrlBean owner = post("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(topicId), GetRtmpUrlBean.class);
        assertEquals(0, owner.getStatus());

        login("13800000002", "li123456");
        open(topicId);

        waitFor("playing header", () -> visible(activity, "TAG_PLAYING_FRAGMENT"));
        assertTrue(LiveRoom.getInstance(activity).isPlaying());
    }

    @Test
    public void futureTopicCountsDownAndEndingItShowsTheEndHeader() {
        final String topicId = newTopic("audioLive", System.currentTimeMillis() + 30 * 60 * 1000);
        open(topicId);

        waitFor("future header", () -> visible(activity, "TAG_NOT_PUSH_FUTURE_TIME_FRAGMENT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView countdown = activity.getSupportFragmentManager().findFragmentByTag("TAG_NOT_PUSH_FUTURE_TIME_FRAGMENT")
                .getView().findViewById(R.id.tv_live_count_down);
        assertTrue(String.valueOf(countdown.getText()), String.valueOf(countdown.getText()).contains("29分"));

        // once this client is in the topic's socket group, the end reaches it as LIVE_END
        final GetTopicOnlineInfoParams online = new GetTopicOnlineInfoParams(topicId, 6);
        waitFor("own socket in the topic",
                () -> post("lecturer/topic/live/topicOnlineInfo", online, TopicOnlineInfoBean.class).getTopicOnlineNum() > 0);
        Map<String, String> end = new HashMap<>();
        end.put("topicId", topicId);
        end.put("liveId", "20001");
        end.put("type", "endTopic");
        post("/lecturer/topic/manage", end, Object.class);

        waitFor("end header", () -> visible(activity, "TAG_LIVE_END_FRAGMENT"));
    }
}
