package com.cyrabex.lecturers.live.create;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.activity.IdentityAuthenticationActivity;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;
import com.cyrabex.lecturers.live.activity.CreateTopicActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomAudioActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomFullActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.param.InitTopicParam;
import com.cyrabex.lecturers.net.HttpRequestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a course: room, title, start time, mode and access type, the real-name gate for video,
 * the save, and the room that opens for the mode.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {

    private ActivityController<CreateTopicActivity> controller;
    private CreateTopicActivity activity;
    private final Application app = RuntimeEnvironment.getApplication();

    private void open(String mobile, String password, final boolean waitForRoom) {
        LiveUi.login(mobile, password);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        controller = Robolectric.buildActivity(CreateTopicActivity.class).setup();
        activity = controller.get();
        if (waitForRoom) {
            LiveUi.waitFor("the user's rooms", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !item(R.id.choices_item).getContent().isEmpty();
                }
            });
        } else {
            LiveUi.settle();
        }
    }

    private OptionItemView item(int id) {
        return activity.findViewById(id);
    }

    private void title(String text) {
        item(R.id.class_name_item).getInput_et().setText(text);
    }

    private void pickStartTime() {
        // The row inside the item takes the tap.
        LiveUi.click(((ViewGroup) item(R.id.start_time_item)).getChildAt(0));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        LiveUi.click(picker.getWindow().getDecorView().findViewWithTag("submit"));
        assertFalse(item(R.id.start_time_item).getContent().isEmpty());
    }

    /** Taps create and returns the started room's intent. */
    private Intent createAndWaitForRoom() {
        LiveUi.click(activity.findViewById(R.id.create_tv));
        final Intent[] room = new Intent[1];
        LiveUi.waitFor("a live room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent().getClassName().startsWith(
                        "com.cyrabex.lecturers.live.activity.LiveRoom")) {
                    room[0] = next;
                }
                return room[0] != null;
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return room[0];
    }

    private InitTopicBean.LiveTopicView topic(String topicId) {
        final InitTopicBean[] bean = new InitTopicBean[1];
        HttpRequestClient.sendPostRequest("lecturer/topic/init", new InitTopicParam(topicId), InitTopicBean.class,
                new HttpRequestClient.ResultHandler<InitTopicBean>(app) {
                    @Override
                    public void onSuccess(InitTopicBean data) {
                        bean[0] = data;
                    }
                });
        LiveUi.waitFor("the saved course", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bean[0] != null;
            }
        });
        return bean[0].getLiveTopicView();
    }

    @Test
    public void audioCourseOpensTheAudioRoom() {
        open("13800000001", "wang123456", true);
        assertEquals("王老师的直播间", item(R.id.choices_item).getContent());
        // The room picker lists the user's rooms; its pick fills the row.
        LiveUi.click(((ViewGroup) item(R.id.choices_item)).getChildAt(0));
        Dialog rooms = ShadowDialog.getLatestDialog();
        LiveUi.click(rooms.getWindow().getDecorView().findViewWithTag("submit"));
        assertFalse(rooms.isShowing());
        assertEquals("王老师的直播间", item(R.id.choices_item).getContent());
        title("音频新课");
        pickStartTime();
        LiveUi.click(activity.findViewById(R.id.tv_audio_live_mode));

        Intent room = createAndWaitForRoom();
        assertEquals(LiveRoomAudioActivity.class.getName(), room.getComponent().getClassName());
        InitTopicBean.LiveTopicView saved = topic(room.getStringExtra("topicId"));
        assertEquals("音频新课", saved.getTopic());
        assertEquals("audioLive", saved.getStyle());
        assertEquals("public", saved.getType());
    }

    @Test
    public void videoModesOpenTheirRooms() {
        open("13800000001", "wang123456", true);
        title("半屏视频课");
        pickStartTime();
        assertEquals(LiveRoomHalfActivity.class.getName(), createAndWaitForRoom().getComponent().getClassName());
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(CreateTopicActivity.class).setup();
        activity = controller.get();
        LiveUi.waitFor("the user's rooms", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !item(R.id.choices_item).getContent().isEmpty();
            }
        });
        title("全屏视频课");
        pickStartTime();
        LiveUi.click(activity.findViewById(R.id.layout_live_mode_full));
        Intent room = createAndWaitForRoom();
        assertEquals(LiveRoomFullActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("videoLiveAllScreen", topic(room.getStringExtra("topicId")).getStyle());
    }

    @Test
    public void paidCourseKeepsPriceAndShareRules() {
        open("13800000001", "wang123456", true);
        title("收费课");
        pickStartTime();
        LiveUi.click(activity.findViewById(R.id.tv_audio_live_mode));
        LiveUi.click(activity.findViewById(R.id.fee_rb));
        ((EditText) activity.findViewById(R.id.price_et)).setText(".");
        LiveUi.click(activity.findViewById(R.id.create_tv));
        assertEquals("课程价格不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.price_et)).setText("19.99");
        ((EditText) activity.findViewById(R.id.custom_et)).setText("90");
        LiveUi.click(activity.findViewById(R.id.create_tv));
        assertEquals("分成比例不能超过80%", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.custom_et)).setText("30");
        Intent room = createAndWaitForRoom();
        InitTopicBean.LiveTopicView saved = topic(room.getStringExtra("topicId"));
        assertEquals("charge", saved.getType());
        assertEquals(1999, saved.getMoney());
    }

    @Test
    public void refusesMissingTitleTimeOrBadPassword() {
        open("13800000001", "wang123456", true);
        LiveUi.click(activity.findViewById(R.id.tv_audio_live_mode));
        LiveUi.click(activity.findViewById(R.id.create_tv));
        assertEquals("课程标题不能为空", ShadowToast.getTextOfLatestToast());

        title("加密课");
        LiveUi.click(activity.findViewById(R.id.create_tv));
        assertEquals("请选择开课时间", ShadowToast.getTextOfLatestToast());

        pickStartTime();
        LiveUi.click(activity.findViewById(R.id.encrypt_rb));
        ((EditText) activity.findViewById(R.id.password_et)).setText("ab-12c");
        LiveUi.click(activity.findViewById(R.id.create_tv));
        assertEquals("密码格式不正确,请输入6位英文或字母", ShadowToast.getTextOfLatestToast());
        LiveUi.settle();
        assertNull(shadowOf(app).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.password_et)).setText("ab12CD");
        assertEquals("encrypt", topic(createAndWaitForRoom().getStringExtra("topicId")).getType());
    }

    @Test
    public void videoCourseWithoutRealNameGoesToIdentity() {
        open("13800000002", "li123456", false);
        title("视频课");
        pickStartTime();
        LiveUi.click(activity.findViewById(R.id.create_tv));
        final Intent[] next = new Intent[1];
        LiveUi.waitFor("the identity screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(app).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(IdentityAuthenticationActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }
}
