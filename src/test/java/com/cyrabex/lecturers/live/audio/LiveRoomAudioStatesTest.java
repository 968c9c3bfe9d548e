package com.cyrabex.lecturers.live.audio;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.UserInfoBean;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.live.activity.LiveRoomAudioActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicOnlineInfoBean;
import com.cyrabex.lecturers.live.model.protocol.param.AddCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.AddSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.ClickSpeakLikeParams;
import com.cyrabex.lecturers.live.model.protocol.param.DeleteCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.DeleteSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicOnlineInfoParams;
import com.cyrabex.lecturers.live.room.RoomTestSupport;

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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static com.cyrabex.lecturers.live.audio.LiveRoomAudioActivityTest.OWNER;
import static com.cyrabex.lecturers.live.audio.LiveRoomAudioActivityTest.OWNER_PASSWORD;
import static com.cyrabex.lecturers.live.audio.LiveRoomAudioActivityTest.text;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.login;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.newTopic;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.post;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.showsText;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.visible;
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The audio header's states (future, in time, playing, ended) by the topic's time and stream, and
 * the socket messages the room routes to the header, the speak list and the barrage. The owner
 * opens each room; other sessions act on the backend replacement as other clients would.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomAudioStatesTest {

    private ActivityController<LiveRoomAudioActivity> controller;
    private LiveRoomAudioActivity activity;
    private String topicId;
    private WebSocket otherSocket;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
        login(OWNER, OWNER_PASSWORD);
    }

    @After
    public void tearDown() {
        if (otherSocket != null) {
            otherSocket.cancel();
        }
    }

    private void open(String topic) {
        topicId = topic;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomAudioActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomAudioActivity.class, intent).setup();
        activity = controller.get();
    }

    /** A started topic, with a message in its speak list, opened by its owner. */
    private void openStarted() {
        String id = newTopic("audioLive", System.currentTimeMillis() - 60 * 1000);
        post("lecturer/speak/add", new AddSpeakParams("", "欢迎来到直播间", "N", "", id, "", "text",
                "WELCOME-" + id, "20001"), Object.class);
        open(id);
        waitFor("in-time header", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT"));
        final GetTopicOnlineInfoParams params = new GetTopicOnlineInfoParams(topicId, 6);
        waitFor("own socket in the topic",
                () -> post("lecturer/topic/live/topicOnlineInfo", params, TopicOnlineInfoBean.class).getTopicOnlineNum() > 0);
    }

    /** Signs in as another client (the app's requests go on under that session) and opens its socket in the topic. */
    private void joinAs(String mobile, String password) {
        login(mobile, password);
        UserInfoBean user = AccountManager.getInstance().getUserInfo();
        Request request = new Request.Builder().url(AppConstants.socketUrl)
                .header("sid", user.getSid()).header("userId", user.getUserId()).build();
        otherSocket = new OkHttpClient().newWebSocket(request, new WebSocketListener() {
        });
        otherSocket.send("{\"msgType\":\"JOIN_IN_THE_TOPIC\",\"data\":{\"topicId\":\"" + topicId + "\"}}");
    }

    private View speakArea() {
        return activity.findViewById(R.id.layout_message_speak_area);
    }

    private View barrage() {
        return activity.findViewById(R.id.layout_barrage_comment);
    }

    /** True when a speak item under root shows the like count. */
    private static boolean showsLikes(View root, String likes) {
        if (root.getId() == R.id.like_num_tv) {
            return root.isShown() && likes.equals(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsLikes(((ViewGroup) root).getChildAt(i), likes)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void futureTopicCountsDownThenOffersToGoLive() {
        open(newTopic("audioLive", System.currentTimeMillis() + 5 * 60 * 1000));

        waitFor("future header", () -> visible(activity, "TAG_NOT_PUSH_FUTURE_TIME_FRAGMENT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String countdown = text(activity, "TAG_NOT_PUSH_FUTURE_TIME_FRAGMENT", R.id.tv_live_count_down).getText().toString();
        assertTrue(countdown, countdown.matches("0天 00时 04分\\d{2}秒"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        waitFor("in-time header", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_FRAGMENT"));
        assertFalse(visible(activity, "TAG_NOT_PUSH_FUTURE_TIME_FRAGMENT"));
    }

    @Test
    public void liveStatusPlaysTheStreamAnotherSessionTakesAndEndsWhenItIsFreed() {
        openStarted();

        // the owner's other device takes the stream: LIVE_STATUS 1, this room plays it
        joinAs(OWNER, OWNER_PASSWORD);
        assertEquals(0, post("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(topicId), GetRtmpUrlBean.class).getStatus());
        waitFor("playing header", () -> visible(activity, "TAG_PLAYING_FRAGMENT"));

        // that device leaves and frees the stream: LIVE_STATUS 0, the play ends
        otherSocket.close(1000, "bye");
        waitFor("end header", () -> visible(activity, "TAG_LIVE_END_FRAGMENT"));
        assertEquals("拉流结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void endingTheTopicShowsTheEndHeaderAndTheDataDialog() {
        openStarted();

        Map<String, String> end = new HashMap<>();
        end.put("topicId", topicId);
        end.put("liveId", "20001");
        end.put("type", "endTopic");
        post("/lecturer/topic/manage", end, Object.class);

        waitFor("end header", () -> visible(activity, "TAG_LIVE_END_FRAGMENT"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("live-data"));
    }

    @Test
    public void socketMessagesReachTheHeaderTheSpeakListAndTheBarrage() {
        openStarted();
        RecyclerView avatars = activity.getSupportFragmentManager().findFragmentByTag("TAG_PUSHING_FRAGMENT")
                .getView().findViewById(R.id.recycler_online_user_head);

        // ONLINE_USER and PUSH_MSG: another user enters (avatar, barrage line, counts), then leaves
        joinAs("13800000002", "li123456");
        waitFor("entry in the barrage", () -> showsText(barrage(), "李老师：进入了直播间"));
        waitFor("avatar in the header", () -> avatars.getAdapter().getItemCount() == 1);
        waitFor("online count", () -> "在线人数：2".equals(text(activity, "TAG_PUSHING_FRAGMENT", R.id.tv_online_num).getText().toString()));
        otherSocket.close(1000, "bye");
        waitFor("avatar gone", () -> avatars.getAdapter().getItemCount() == 0);
        login(OWNER, OWNER_PASSWORD);

        // SPEAK, SPEAK_LIKES, DELETE_SPEAK: the speak list
        String speakId = (String) post("lecturer/speak/add", new AddSpeakParams("", "同学们好，今天讲第一章", "N", "", topicId, "", "text",
                "SPEAK-" + topicId, "20001"), Map.class).get("id");
        waitFor("speak in the list", () -> showsText(speakArea(), "同学们好，今天讲第一章"));
        post("lecturer/speak/likes", new ClickSpeakLikeParams(speakId, topicId), Object.class);
        waitFor("likes on the speak", () -> showsLikes(speakArea(), "1"));
        post("lecturer/speak/delete", new DeleteSpeakParams(speakId, topicId, "20001"), Object.class);
        waitFor("speak gone", () -> !showsText(speakArea(), "同学们好，今天讲第一章"));

        // COMMENT, DELETE_COMMENT: the barrage
        String commentId = (String) post("lecturer/comment/add", new AddCommentParams("老师讲得很清楚", "N", topicId, "20001",
                String.valueOf(System.currentTimeMillis()), ""), Map.class).get("id");
        waitFor("comment in the barrage", () -> showsText(barrage(), "老师讲得很清楚"));
        post("lecturer/comment/delete", new DeleteCommentParams(commentId, topicId, "20001"), Object.class);
        waitFor("comment gone", () -> !showsText(barrage(), "老师讲得很清楚"));
    }
}
