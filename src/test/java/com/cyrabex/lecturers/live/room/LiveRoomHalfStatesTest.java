package com.cyrabex.lecturers.live.room;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.UserInfoBean;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import org.robolectric.shadows.ShadowToast;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.live.model.protocol.param.AddCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.AddSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicOnlineInfoParams;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicIdBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicOnlineInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.HashMap;
import java.util.Map;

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
 * The half room's area states by the topic's time and the socket messages it routes, each on a new
 * topic of the seeded lecturer, so that no test leaves another topic ended or held.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomHalfStatesTest {

    private ActivityController<LiveRoomHalfActivity> controller;
    private LiveRoomHalfActivity activity;
    private String topicId;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
        login("13800000001", "wang123456");
    }

    private void open(long startTime) {
        topicId = newTopic("videoLive", startTime);
        // the room opens on a topic that already has a message in its speak list
        post("lecturer/speak/add", new AddSpeakParams("", "欢迎来到直播间", "N", "", topicId, "", "text",
                "WELCOME-" + topicId, "20001"), Object.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomHalfActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomHalfActivity.class, intent).setup();
        activity = controller.get();
    }

    /** The socket is open and this client joined the topic: the server counts it online. */
    private void waitForJoin() {
        final GetTopicOnlineInfoParams params = new GetTopicOnlineInfoParams(topicId, 6);
        waitFor("own socket in the topic",
                () -> post("lecturer/topic/live/topicOnlineInfo", params, TopicOnlineInfoBean.class).getTopicOnlineNum() > 0);
    }

    @Test
    public void futureTopicCountsDownThenOffersToGoLive() {
        open(System.currentTimeMillis() + 90 * 1000);

        waitFor("future layout", () -> visible(activity, "TAG_NOT_PUSH_FUTURE_TIME_IN_HALF_FRAGMENT"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView countdown = activity.getSupportFragmentManager()
                .findFragmentByTag("TAG_NOT_PUSH_FUTURE_TIME_IN_HALF_FRAGMENT").getView().findViewById(R.id.tv_big_text_info);
        assertTrue(String.valueOf(countdown.getText()), String.valueOf(countdown.getText()).matches("0天 00时 01分\\d{2}秒"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        waitFor("in-time layout", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT"));
        assertFalse(visible(activity, "TAG_NOT_PUSH_FUTURE_TIME_IN_HALF_FRAGMENT"));
    }

    @Test
    public void endingTheTopicShowsTheEndLayoutAndTheDataDialog() {
        open(System.currentTimeMillis() - 60 * 1000);
        waitFor("in-time layout", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT"));
        waitForJoin();

        Map<String, String> end = new HashMap<>();
        end.put("topicId", topicId);
        end.put("liveId", "20001");
        end.put("type", "endTopic");
        post("/lecturer/topic/manage", end, Object.class);

        waitFor("end layout", () -> visible(activity, "TAG_LIVE_END_IN_HALF_FRAGMENT"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("live-data"));
    }

    @Test
    public void socketMessagesReachTheSpeakListAndTheBarrage() {
        open(System.currentTimeMillis() - 60 * 1000);
        waitFor("in-time layout", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT"));
        waitForJoin();

        // SPEAK: the lecturer's message joins the speak list
        String speakId = post("lecturer/speak/add", new AddSpeakParams("", "同学们好，今天讲第一章", "N", "", topicId, "", "text",
                "SPEAK-1", "20001"), TopicIdBean.class).getId();
        waitFor("speak in the list",
                () -> showsText(activity.findViewById(R.id.message_area).findViewById(R.id.layout_message_speak_area), "同学们好，今天讲第一章"));

        // COMMENT: a comment joins the barrage; DELETE_COMMENT takes it out again
        String commentId = post("lecturer/comment/add", new AddCommentParams("老师讲得很清楚", "N", topicId, "20001",
                String.valueOf(System.currentTimeMillis()), ""), TopicIdBean.class).getId();
        waitFor("comment in the barrage",
                () -> showsText(activity.findViewById(R.id.message_area).findViewById(R.id.layout_barrage_comment), "老师讲得很清楚"));

        Map<String, String> delete = new HashMap<>();
        delete.put("commentId", commentId);
        post("lecturer/comment/delete", delete, Object.class);
        waitFor("comment out of the barrage",
                () -> !showsText(activity.findViewById(R.id.message_area).findViewById(R.id.layout_barrage_comment), "老师讲得很清楚"));

        // DELETE_SPEAK takes the message out of the list; TOPIC_STATUS (ban) adds the ban notice
        delete.put("speakId", speakId);
        post("lecturer/speak/delete", delete, Object.class);
        waitFor("speak out of the list",
                () -> !showsText(activity.findViewById(R.id.message_area).findViewById(R.id.layout_message_speak_area), "同学们好，今天讲第一章"));
        Map<String, String> ban = new HashMap<>();
        ban.put("topicId", topicId);
        ban.put("isBanned", "Y");
        post("/lecturer/topic/ban", ban, Object.class);
        waitFor("ban notice in the list",
                () -> showsText(activity.findViewById(R.id.message_area).findViewById(R.id.layout_message_speak_area), "讨论区已禁言"));
    }

    @Test
    public void freedStreamEndsThePlaybackOfAnotherLecturer() {
        topicId = newTopic("videoLive", System.currentTimeMillis() - 60 * 1000);
        post("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(topicId), GetRtmpUrlBean.class);
        UserInfoBean owner = AccountManager.getInstance().getUserInfo();

        login("13800000002", "li123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomHalfActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomHalfActivity.class, intent).setup();
        activity = controller.get();
        waitFor("playing layout", () -> visible(activity, "TAG_PLAYING_IN_HALF_FRAGMENT"));
        waitForJoin();

        // the owner's session ends: the server frees the stream and tells the room LIVE_STATUS 0
        UserInfoBean guest = AccountManager.getInstance().getUserInfo();
        AccountManager.getInstance().saveUserInfo(owner);
        post("lecturer/user/logout", new HashMap<String, String>(), Object.class);
        AccountManager.getInstance().saveUserInfo(guest);

        waitFor("end layout", () -> visible(activity, "TAG_LIVE_END_IN_HALF_FRAGMENT"));
        assertEquals("拉流结束", ShadowToast.getTextOfLatestToast());
        assertFalse(LiveRoom.getInstance(activity).isPlaying());
    }

    @Test
    public void roomInArrearsAsksItsOwnerToRecharge() {
        login("13800000004", "zhao123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomHalfActivity.class);
        intent.putExtra("topicId", "30004");
        controller = Robolectric.buildActivity(LiveRoomHalfActivity.class, intent).setup();
        activity = controller.get();

        waitFor("arrears dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("live-charge-issue") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.getSupportFragmentManager().findFragmentByTag("live-charge-issue").getView().findViewById(R.id.single).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("20002"));
    }

    private void shareTo(int target) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.getSupportFragmentManager().findFragmentByTag("TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT").getView()
                .findViewById(R.id.iv_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        activity.getSupportFragmentManager().findFragmentByTag("MediaShareDialog").getView().findViewById(target).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void shareCopiesTheCourseLinkOrOpensItsInviteCard() {
        open(System.currentTimeMillis() - 60 * 1000);
        waitFor("in-time layout", () -> visible(activity, "TAG_NOT_PUSH_IN_TIME_IN_HALF_FRAGMENT"));

        shareTo(R.id.mediaShareCopyLink);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()).contains(topicId));
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        shareTo(R.id.mediaShareInviteCard);
        waitFor("invite card page", () -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && String.valueOf(next.getExtras()).contains("invite-card");
        });
    }
}
