package com.cyrabex.lecturers.live.full;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.live.activity.LiveRoomFullActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.GetRtmpUrlBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicOnlineInfoBean;
import com.cyrabex.lecturers.live.model.protocol.param.AddSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetRtmpUrlParams;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicOnlineInfoParams;
import com.cyrabex.lecturers.live.room.LiveRoom;
import com.cyrabex.lecturers.live.room.RoomTestSupport;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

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
import static com.cyrabex.lecturers.live.room.RoomTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The full-screen room's states: what each state code shows, a room in arrears, the end of a live with its data
 * card, and the barrages a viewer sees: its own comment from the chat input, a red packet and
 * another device entering.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFullStatesTest {

    private ActivityController<LiveRoomFullActivity> controller;
    private LiveRoomFullActivity activity;
    private String topicId;

    @Before
    public void setUp() {
        RoomTestSupport.grantRoomPermissions();
        login("13800000001", "wang123456");
    }

    private void open(long startTime) {
        topicId = newTopic("videoLiveAllScreen", startTime);
        openRoom();
    }

    private void openRoom() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomFullActivity.class);
        intent.putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomFullActivity.class, intent).setup();
        activity = controller.get();
    }

    private boolean status(String text) {
        return showsText(activity.findViewById(R.id.layout_live_status), text);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String shown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    /** Status text, prepare panel, menu, debug marker, barrages and screen-share overlay, in one line. */
    private String screen() {
        ViewGroup prepare = activity.findViewById(R.id.layout_live_prepare);
        String panel = prepare.getVisibility() != View.VISIBLE || prepare.getChildCount() == 0 ? "none"
                : prepare.findViewById(R.id.tv_live_count_down_debug) != null ? "countdown" : "start";
        ViewGroup menuArea = activity.findViewById(R.id.layout_live_menu);
        String menu = menuArea.getChildCount() == 0 ? "none"
                : menuArea.findViewById(R.id.iv_live_menu_setting) != null ? "pushing"
                : menuArea.findViewById(R.id.tv_live_menu_input) != null ? "playing"
                : menuArea.findViewById(R.id.layout_menu_camera).getVisibility() != View.VISIBLE ? "entries hidden"
                : menuArea.findViewById(R.id.layout_menu_beauty).getVisibility() == View.VISIBLE ? "camera" : "screen";
        android.widget.TextView statusText = activity.findViewById(R.id.tv_live_status);
        return statusText.getText() + " panel=" + panel + " menu=" + menu
                + " debug=" + shown(activity.findViewById(R.id.layout_live_debug_view))
                + " barrage=" + shown(activity.findViewById(R.id.layout_barrage_comment))
                + " share=" + shown(activity.findViewById(R.id.layout_screen_view));
    }

    @Test
    public void eachStateCodeShowsItsStatusPanelAndMenu() {
        open(System.currentTimeMillis() + 30 * 60 * 1000);
        waitFor("not started", () -> status("未开始") && activity.findViewById(R.id.tv_live_count_down_debug) != null);

        Object[][] states = {
                {1, "未开始 panel=countdown menu=camera debug=hidden barrage=hidden share=hidden"},
                {2, "未开始 panel=start menu=camera debug=hidden barrage=hidden share=hidden"},
                {3, "未开始 panel=countdown menu=screen debug=hidden barrage=hidden share=hidden"},
                {4, "未开始 panel=start menu=screen debug=hidden barrage=hidden share=hidden"},
                {11, "调试中 panel=none menu=pushing debug=shown barrage=shown share=hidden"},
                {12, "直播中 panel=none menu=pushing debug=hidden barrage=shown share=hidden"},
                {13, "调试中 panel=none menu=pushing debug=shown barrage=shown share=shown"},
                {14, "直播中 panel=none menu=pushing debug=hidden barrage=shown share=shown"},
                {21, "直播中 panel=none menu=playing debug=hidden barrage=shown share=hidden"},
                // the end keeps the barrages as they were; the not-push menu comes back without its entries
                {31, "直播结束 panel=none menu=entries hidden debug=hidden barrage=shown share=hidden"},
                {0, "未开始 panel=none menu=none debug=hidden barrage=hidden share=hidden"},
        };
        for (Object[] state : states) {
            activity.setLiveStatus((Integer) state[0]);
            assertEquals("state " + state[0], state[1], screen());
        }
    }

    @Test
    public void theCountdownInThePreparePanelEndsInTheStartButton() {
        open(System.currentTimeMillis() + 10 * 1000);
        waitFor("countdown panel", () -> showsText(activity.findViewById(R.id.layout_live_prepare), "0天 00时 00分"));
        assertTrue(screen(), screen().startsWith("未开始 panel=countdown"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        waitFor("start button", () -> screen().startsWith("未开始 panel=start menu=camera"));
    }

    @Test
    public void aRoomInArrearsBlocksThePushAndOffersTheTopUp() {
        login("13800000004", "zhao123456");
        // the seeded course of the room whose flow account is in arrears
        topicId = "30004";
        openRoom();

        // the room's creator is told what arrears mean, with the room's free browse number
        waitFor("arrears dialog", () -> activity.getSupportFragmentManager().findFragmentByTag("live-charge-issue") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("live-charge-issue");
        assertTrue(showsText(dialog.getView(), "次日无法获得500人赠送流量"));

        // the start button (shown once the stream address is in) checks the charge again and does not push
        waitFor("start button", () -> activity.findViewById(R.id.tv_prepare_view_start_push) != null);
        click(activity.findViewById(R.id.tv_prepare_view_start_push));
        waitFor("arrears dialog again", () -> activity.getSupportFragmentManager().findFragmentByTag("live-charge-issue") != dialog
                && activity.getSupportFragmentManager().findFragmentByTag("live-charge-issue") != null);
        assertTrue(screen(), screen().startsWith("未开始 panel=start"));
        assertFalse(LiveRoom.getInstance(activity).isPushing());

        // top up now: the room's flow pool page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(activity.getSupportFragmentManager().findFragmentByTag("live-charge-issue").getView().findViewById(R.id.single));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(String.format(WebUrls.liveFlowPoolUrl, "20002"), page.getStringExtra("url"));
    }

    @Test
    public void endingTheLiveShowsTheEndStateAndOpensItsDataCard() {
        open(System.currentTimeMillis() - 60 * 1000);
        waitFor("not started", () -> status("未开始"));
        final GetTopicOnlineInfoParams online = new GetTopicOnlineInfoParams(topicId, 6);
        waitFor("own socket in the topic",
                () -> post("lecturer/topic/live/topicOnlineInfo", online, TopicOnlineInfoBean.class).getTopicOnlineNum() > 0);

        Map<String, String> end = new HashMap<>();
        end.put("topicId", topicId);
        end.put("liveId", "20001");
        end.put("type", "endTopic");
        post("/lecturer/topic/manage", end, Object.class);

        waitFor("ended", () -> status("直播结束"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("live-data"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(activity.getSupportFragmentManager().findFragmentByTag("live-data").getView().findViewById(R.id.ok));
        waitFor("data card page", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && WebViewBrowserActivity.class.getName().equals(next.getComponent().getClassName());
        });
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.contains("course-data") && url.contains("tab=2"));
    }

    @Test
    public void aViewerSeesItsCommentARedPacketAndAnEntryAsBarrages() {
        topicId = newTopic("videoLiveAllScreen", System.currentTimeMillis() - 60 * 1000);
        // the owner holds the stream, so the next lecturer watches it
        GetRtmpUrlBean owner = post("lecturer/topic/live/getRtmpUrl", new GetRtmpUrlParams(topicId), GetRtmpUrlBean.class);
        assertEquals(0, owner.getStatus());
        login("13800000002", "li123456");
        openRoom();
        waitFor("playing", () -> status("直播中") && activity.findViewById(R.id.tv_live_menu_input) != null);
        final GetTopicOnlineInfoParams online = new GetTopicOnlineInfoParams(topicId, 6);
        waitFor("own socket in the topic",
                () -> post("lecturer/topic/live/topicOnlineInfo", online, TopicOnlineInfoBean.class).getTopicOnlineNum() > 0);

        click(activity.findViewById(R.id.tv_live_menu_input));
        EditText input = activity.findViewById(R.id.input_et);
        input.setText("老师讲得很清楚");
        click(activity.findViewById(R.id.send_tv));

        waitFor("comment in the barrage", () -> showsText(activity.findViewById(R.id.layout_barrage_comment), "老师讲得很清楚"));
        // the counts the server sends after the comment reach the status bar
        waitFor("viewer counts", () -> status("在线人数 1"));

        // the lecturer, on another device, posts a red packet: it slides in over the video
        login("13800000001", "wang123456");
        post("lecturer/speak/add", new AddSpeakParams("", "红包", "N", "", topicId, "", "redpacket",
                "RED-" + topicId, "20001"), Object.class);
        waitFor("red packet banner", () -> showsText(activity.findViewById(R.id.layout_barrage_special_red_packet), "打赏了"));

        // that device joins the room too: the viewer sees a system barrage
        WebSocket device = new OkHttpClient().newWebSocket(new Request.Builder().url(AppConstants.socketUrl)
                .addHeader("sid", AccountManager.getInstance().getUserInfo().getSid())
                .addHeader("userId", AccountManager.getInstance().getUserInfo().getUserId()).build(), new WebSocketListener() {
        });
        device.send("{\"msgType\":\"JOIN_IN_THE_TOPIC\",\"data\":{\"topicId\":\"" + topicId + "\"}}");
        waitFor("system barrage", () -> showsText(activity.findViewById(R.id.layout_barrage_system), "：进入了直播间"));
        device.close(1000, "left");
    }
}
