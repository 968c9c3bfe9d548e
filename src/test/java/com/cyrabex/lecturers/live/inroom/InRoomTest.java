package com.cyrabex.lecturers.live.inroom;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.ServerConfig;
import com.cyrabex.lecturers.account.model.protocol.bean.AuthCodeBean;
import com.cyrabex.lecturers.account.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.live.adapter.CommentListAdapter;
import com.cyrabex.lecturers.live.create.LiveUi;
import com.cyrabex.lecturers.live.dialog.BuyLiveProfessionalVersionDialog;
import com.cyrabex.lecturers.live.dialog.CommentDialog;
import com.cyrabex.lecturers.live.dialog.LiveRoomSettingDialog;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.bean.InitTopicBean;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveBean;
import com.cyrabex.lecturers.live.model.protocol.bean.SpeakListBean;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicIdBean;
import com.cyrabex.lecturers.live.model.protocol.param.AddCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.AddSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.BanCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.CommentListParams;
import com.cyrabex.lecturers.live.model.protocol.param.CreateLiveParams;
import com.cyrabex.lecturers.live.model.protocol.param.CreateTopicParams;
import com.cyrabex.lecturers.live.model.protocol.param.InitTopicParam;
import com.cyrabex.lecturers.live.model.protocol.param.SpeakListParams;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.exception.ApiException;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.refreshrecyclerview.QLRefreshLayout;
import com.cyrabex.refreshrecyclerview.RefreshRecyclerView;
import com.cyrabex.stubserver.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Inside a half-screen room, against the backend replacement: speaking (text, image), likes and
 * deletes in the speak list, room settings per role, and the comment list with its filters,
 * reply, put-on-wall, delete and ban.
 */
@RunWith(RobolectricTestRunner.class)
public class InRoomTest {

    /** The seeded half-screen course where 李老师 is a guest; tests that change a course make their own. */
    private static final String GUEST_TOPIC = "30001";
    private static final String LIVE = "20001";

    private String topicId;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LiveRoomHalfActivity> controller;
    private LiveRoomHalfActivity room;

    /** A new half-screen course in 王老师's room, saved as the create screen saves it. */
    private String newCourse() {
        LiveUi.login("13800000001", "wang123456");
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 600000));
        TopicIdBean saved = post("lecturer/topic/save",
                new CreateTopicParams("", "Y", LIVE, 0, start, "videoLive", "测试课程", "public"), TopicIdBean.class);
        return saved.getId();
    }

    private void enterNewCourse() {
        enter(newCourse(), "13800000001", "wang123456");
    }

    /** 李老师 comments on the course as a viewer. */
    private void viewerComments(String topic, String content, String isQuestion) {
        LiveUi.login("13800000002", "li123456");
        post("lecturer/comment/add", new AddCommentParams(content, isQuestion, topic, LIVE,
                String.valueOf(System.nanoTime()), ""), Object.class);
    }

    private void enter(String topic, String mobile, String password) {
        topicId = topic;
        LiveUi.login(mobile, password);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Intent intent = new Intent(app, LiveRoomHalfActivity.class).putExtra("topicId", topicId);
        controller = Robolectric.buildActivity(LiveRoomHalfActivity.class, intent).setup();
        room = controller.get();
        LiveUi.waitFor("the room's course", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView speaks = room.findViewById(R.id.message_area).findViewById(R.id.recyclerView_speak_list);
                return speaks != null && speaks.getAdapter() != null;
            }
        });
    }

    private <T extends Fragment> T shown(final FragmentLookup<T> lookup) {
        final Object[] found = new Object[1];
        LiveUi.waitFor("a panel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = lookup.find();
                return found[0] != null;
            }
        });
        @SuppressWarnings("unchecked") T fragment = (T) found[0];
        return fragment;
    }

    private interface FragmentLookup<T> {
        T find();
    }

    private LiveRoomSettingDialog openSettings() {
        LiveUi.click(room.findViewById(R.id.layout_menu_operation));
        return shown(new FragmentLookup<LiveRoomSettingDialog>() {
            @Override
            public LiveRoomSettingDialog find() {
                for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                    if (f instanceof LiveRoomSettingDialog && f.getView() != null) {
                        return (LiveRoomSettingDialog) f;
                    }
                }
                return null;
            }
        });
    }

    private static void confirm(Fragment host) {
        confirm(host.getChildFragmentManager());
    }

    private static void confirm(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof CommonAffirmDialog) {
                // Shown and measured, as on a screen, before the tap.
                View window = ((CommonAffirmDialog) f).getDialog().getWindow().getDecorView();
                window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                window.layout(0, 0, 720, 1280);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
                LiveUi.click(f.getView().findViewById(R.id.ok));
                return;
            }
        }
        throw new AssertionError("no confirmation asked");
    }

    /** An option row takes taps on the row inside it. */
    private static void tapOption(View item) {
        LiveUi.click(((ViewGroup) item).getChildAt(0));
    }

    /** Posts through the app's request code and returns the answer's data (null for none). */
    private <T> T post(String path, Object params, Type type) {
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        HttpRequestClient.sendPostRequest(path, params, type, new HttpRequestClient.ResultHandler<Object>(app) {
            @Override
            public void onSuccess(Object data) {
                result[0] = data;
                done[0] = true;
            }
        });
        LiveUi.waitFor(path, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    private InitTopicBean topic() {
        return post("lecturer/topic/init", new InitTopicParam(topicId), InitTopicBean.class);
    }

    private List<CommentBean> serverComments() {
        BaseListBean<CommentBean> list = post("lecturer/comment/list",
                new CommentListParams("before", new PageParams(1, 20), 0, topicId, LIVE, "all"),
                new ParameterizedTypeImpl(BaseListBean.class, new Type[]{CommentBean.class}, BaseListBean.class));
        return list.getDataList();
    }

    private List<SpeakListBean.LiveSpeakData> serverSpeaks() {
        SpeakListBean speaks = post("lecturer/speak/list",
                new SpeakListParams("before", new PageParams(1, 20), "0", topicId, LIVE), SpeakListBean.class);
        return speaks.getLiveSpeakDatas();
    }

    private SpeakListBean.LiveSpeakData serverSpeak(String content) {
        for (SpeakListBean.LiveSpeakData speak : serverSpeaks()) {
            if (content.equals(speak.getContent())) {
                return speak;
            }
        }
        return null;
    }

    /** The speak list of the message area, laid out as on a screen. */
    private RecyclerView speakList() {
        RecyclerView list = room.findViewById(R.id.message_area).findViewById(R.id.recyclerView_speak_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2560);
        return list;
    }

    private View speakRow(String content) {
        RecyclerView list = speakList();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView text = row.findViewById(R.id.content_tv);
            if (text != null && content.contentEquals(text.getText())) {
                return row;
            }
        }
        throw new AssertionError("no listed speak " + content);
    }

    @Test
    public void speaksLikesAndDeletes() {
        String course = newCourse();
        post("lecturer/speak/add", new AddSpeakParams("", "欢迎来到直播间", "N", "", course, "", "text",
                String.valueOf(System.nanoTime()), LIVE), Object.class);
        enter(course, "13800000001", "wang123456");
        LiveUi.click(room.findViewById(R.id.layout_menu_input));
        View input = room.findViewById(R.id.layout_menu_content);
        int before = serverSpeaks().size();
        LiveUi.click(input.findViewById(R.id.send_tv));
        LiveUi.settle();
        assertEquals(before, serverSpeaks().size());
        // The bar closes after each send; open it again.
        LiveUi.click(room.findViewById(R.id.layout_menu_input));
        ((EditText) input.findViewById(R.id.input_et)).setText("第一讲开始");
        LiveUi.click(input.findViewById(R.id.send_tv));
        LiveUi.waitFor("the spoken text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverSpeak("第一讲开始") != null;
            }
        });

        LiveUi.click(speakRow("欢迎来到直播间").findViewById(R.id.like_btn_iv));
        LiveUi.waitFor("the like", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".contentEquals(((android.widget.TextView) speakRow("欢迎来到直播间")
                        .findViewById(R.id.like_num_tv)).getText());
            }
        });
        assertEquals("1", String.valueOf(serverSpeak("欢迎来到直播间").getLikesNum()));

        LiveUi.click(speakRow("欢迎来到直播间").findViewById(R.id.delete_msg_tv));
        confirm(room.getSupportFragmentManager());
        LiveUi.waitFor("the deleted speak", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverSpeak("欢迎来到直播间") == null;
            }
        });
    }

    @Test
    public void speakListShowsTwentyAndPullingDownBringsOlderOnes() {
        String course = newCourse();
        for (int i = 1; i <= 25; i++) {
            post("lecturer/speak/add", new AddSpeakParams("", "第" + i + "句", "N", "", course, "", "text",
                    String.valueOf(System.nanoTime()), LIVE), Object.class);
        }
        enter(course, "13800000001", "wang123456");
        final RecyclerView.Adapter speaks = speakList().getAdapter();
        LiveUi.waitFor("the newest page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return speaks.getItemCount() == 20;
            }
        });
        QLRefreshLayout pull = room.findViewById(R.id.message_area).findViewById(R.id.refreshLayout_speak_list);
        pull.autoRefresh();
        LiveUi.waitFor("the older speaks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return speaks.getItemCount() == 25;
            }
        });
        // The oldest speak now heads the list.
        speakList().scrollToPosition(0);
        speakRow("第1句");
    }

    @Test
    public void imageSpeakIsUploadedAndListed() throws Exception {
        enterNewCourse();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LiveUi.click(room.findViewById(R.id.layout_menu_interactive));
        LiveUi.click(room.findViewById(R.id.layout_menu_content).findViewById(R.id.layout_select_pic));
        Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        java.io.File photo = new java.io.File(app.getCacheDir(), "photo.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(photo);
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(room).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(photo)));
        LiveUi.waitFor("the image speak", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (SpeakListBean.LiveSpeakData speak : serverSpeaks()) {
                    if ("image".equals(speak.getType()) && speak.getContent().contains("/files/")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void commentsComeInPagesOfTwentyAndRefreshStartsAgain() {
        String course = newCourse();
        for (int i = 1; i <= 25; i++) {
            viewerComments(course, "第" + i + "条", "N");
        }
        enter(course, "13800000001", "wang123456");
        CommentDialog comments = openComments();
        final CommentListAdapter adapter = commentAdapter(comments);
        waitForCount(adapter, 20);

        final QLRefreshLayout refresh = comments.getView().findViewById(R.id.swipeToLoadLayout);
        refresh.autoLoadMore();
        LiveUi.waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return adapter.getItemCount() == 25;
            }
        });
        assertEquals("第1条", adapter.getLastComment().getContent());

        refresh.autoRefresh();
        LiveUi.waitFor("the first page again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return adapter.getItemCount() == 20;
            }
        });

        // A filter picked after paging lists its first page.
        refresh.autoLoadMore();
        LiveUi.waitFor("the second page again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                return adapter.getItemCount() == 25;
            }
        });
        LiveUi.click(comments.getView().findViewById(R.id.only_comment_rb));
        waitForCount(adapter, 20);
    }

    /** What a page's form sends when the lecturer acts on the shop or board page in the browser. */
    private static void pageAction(String name, String form) throws java.io.IOException {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(Backend.shared().baseUrl() + "h5/action/" + name)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/x-www-form-urlencoded"), form))
                .build();
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute();
        assertEquals(200, response.code());
        response.close();
    }

    private View shown(final int containerId, final int viewId) {
        final View[] found = new View[1];
        LiveUi.waitFor("view " + viewId, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View v = room.findViewById(containerId).findViewById(viewId);
                found[0] = v != null && v.isShown() ? v : null;
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Test
    public void bulletinBoardAndShopShowWhatTheLecturersPagesPutUp() throws Exception {
        try {
            // On the board and shop pages the lecturer puts up a card and a product, on sale and on top.
            pageAction("tips-card", "topicId=" + GUEST_TOPIC + "&id=50001&op=up");
            pageAction("product", "topicId=" + GUEST_TOPIC + "&businessId=40001&op=onSale");
            pageAction("product", "topicId=" + GUEST_TOPIC + "&businessId=40001&op=top");
            enter(GUEST_TOPIC, "13800000001", "wang123456");

            View board = shown(R.id.layout_bulletin_board_area, R.id.layout_main_contain);
            assertEquals("报名参加线下课", ((android.widget.TextView) board.findViewById(R.id.tv_bulletin_board_text_1))
                    .getText().toString());
            LiveUi.click(board);
            Intent signUp = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewBrowserActivity.class.getName(), signUp.getComponent().getClassName());
            assertTrue(signUp.getStringExtra("url").contains("signup?card=50001"));

            shown(R.id.layout_shop, R.id.iv_shop);
            View top = shown(R.id.layout_shop_topping, R.id.tv_shop_top_name);
            assertEquals("直播课程合集", ((android.widget.TextView) top).getText().toString());
            // at the price the product page sells it for
            View card = (View) top.getParent();
            assertEquals("促销：¥99", ((android.widget.TextView) card.findViewById(R.id.tv_shop_top_promotion_price)).getText().toString());
            assertEquals("¥199", ((android.widget.TextView) card.findViewById(R.id.tv_shop_top_original_price)).getText().toString());
        } finally {
            pageAction("product", "topicId=" + GUEST_TOPIC + "&businessId=40001&op=offSale");
            pageAction("tips-card", "topicId=" + GUEST_TOPIC + "&id=50001&op=down");
        }
    }

    @Test
    public void lockedShopOffersTheProfessionalVersionWithoutBuying() {
        // 王老师 opens a second room (without the professional functions) with a course in it.
        LiveUi.login("13800000001", "wang123456");
        AuthCodeBean sms = post("lecturer/user/sms-send",
                new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_LIVE, "13800000001"), AuthCodeBean.class);
        LiveBean live = post("lecturer/live/add", new CreateLiveParams("teacher", "13800000001", null,
                Backend.shared().smsCode("13800000001"), sms.getMessageId(), "N", null), LiveBean.class);
        String start = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                .format(new java.util.Date(System.currentTimeMillis() + 600000));
        TopicIdBean course = post("lecturer/topic/save",
                new CreateTopicParams("", "Y", live.getId(), 0, start, "videoLive", "新直播间的课", "public"), TopicIdBean.class);

        // 李老师 watches it; the home screen has loaded the app's pop-up cards.
        LiveUi.login("13800000002", "li123456");
        ServerConfig.getInstance().fetchConfig();
        LiveUi.waitFor("the pop-up cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PreferenceStore.getInstance(app).getString(PreferenceStore.appConfigImgAlertName, null) != null;
            }
        });
        enter(course.getId(), "13800000002", "li123456");

        for (int attempt = 0; attempt < 2; attempt++) {
            LiveUi.click(room.findViewById(R.id.layout_menu_interactive));
            LiveUi.click(room.findViewById(R.id.layout_menu_content).findViewById(R.id.layout_select_live_shop));
            BuyLiveProfessionalVersionDialog offer = shown(new FragmentLookup<BuyLiveProfessionalVersionDialog>() {
                @Override
                public BuyLiveProfessionalVersionDialog find() {
                    Fragment f = room.getSupportFragmentManager().findFragmentByTag("buy_live_pro_dialog");
                    return f != null && f.getView() != null ? (BuyLiveProfessionalVersionDialog) f : null;
                }
            });
            assertEquals("直播带货", ((android.widget.TextView) offer.getView()
                    .findViewById(R.id.tv_buy_professional_title)).getText().toString());
            // Buying only opens the introduction page; nothing is paid, so the shop stays locked.
            LiveUi.click(offer.getView().findViewById(R.id.tv_buy_professional_button));
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewBrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(String.format(WebUrls.liveStudioIntroUrl, "productSale"), page.getStringExtra("url"));
            assertFalse(offer.isAdded());
        }
    }

    @Test
    public void creatorManagesTheRoomFromSettings() {
        enterNewCourse();
        LiveRoomSettingDialog settings = openSettings();
        View panel = settings.getView();
        for (int id : new int[]{R.id.invite_card_item, R.id.push_notify_item, R.id.invite_guest_item,
                R.id.class_data_item, R.id.ban_speak_item, R.id.barrage_item, R.id.reward_item, R.id.end_topic_item}) {
            assertEquals(View.VISIBLE, panel.findViewById(id).getVisibility());
        }
        // The password row belongs to encrypted courses only.
        assertEquals(View.GONE, panel.findViewById(R.id.pass_set_item).getVisibility());

        LiveUi.click(panel.findViewById(R.id.invite_card_item));
        final Intent[] page = new Intent[1];
        LiveUi.waitFor("the invite card page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                page[0] = shadowOf(app).getNextStartedActivity();
                return page[0] != null;
            }
        });
        assertEquals(WebViewBrowserActivity.class.getName(), page[0].getComponent().getClassName());
        assertTrue(page[0].getStringExtra("url").contains("h5/invite-card?topicId=" + topicId));

        tapOption(panel.findViewById(R.id.ban_speak_item));
        LiveUi.waitFor("the ban", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Y".equals(topic().getLiveTopicView().getIsBanned());
            }
        });

        // The reward switch flips whether red-packet messages show (the barrage flag).
        final boolean redPackets = topic().getLiveTopicView().isShowRedPacket();
        tapOption(panel.findViewById(R.id.reward_item));
        LiveUi.waitFor("the barrage flag", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topic().getLiveTopicView().isShowRedPacket() != redPackets;
            }
        });

        tapOption(panel.findViewById(R.id.collect_item));
        assertFalse(settings.isAdded());
        LiveUi.waitFor("the collection", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Y".equals(topic().getIsCollected());
            }
        });

        final LiveRoomSettingDialog again = openSettings();
        LiveUi.click(again.getView().findViewById(R.id.end_topic_item));
        LiveUi.idle();
        confirm(again);
        LiveUi.waitFor("the end of the course", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "ended".equals(topic().getLiveTopicView().getStatus());
            }
        });
    }

    @Test
    public void guestSeesNoManagementItems() {
        enter(GUEST_TOPIC, "13800000002", "li123456");
        View panel = openSettings().getView();
        for (int id : new int[]{R.id.push_notify_item, R.id.invite_guest_item, R.id.pass_set_item,
                R.id.ban_speak_item, R.id.reward_item, R.id.end_topic_item}) {
            assertEquals(View.GONE, panel.findViewById(id).getVisibility());
        }
        assertEquals(View.VISIBLE, panel.findViewById(R.id.invite_card_item).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.class_data_item).getVisibility());
    }

    /** The comment barrage under the message area (the video area's fragments have their own). */
    private RecyclerView barrage() {
        return room.findViewById(R.id.message_area).findViewById(R.id.recycler_comment);
    }

    private CommentDialog openComments() {
        LiveUi.waitFor("the room's comments", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return barrage().getChildCount() > 0;
            }
        });
        LiveUi.click(barrage().getChildAt(0));
        return shown(new FragmentLookup<CommentDialog>() {
            @Override
            public CommentDialog find() {
                for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                    if (f instanceof CommentDialog && f.getView() != null) {
                        return (CommentDialog) f;
                    }
                }
                return null;
            }
        });
    }

    @Test
    public void commentsFilterReplyPutOnWallDeleteAndBan() {
        String course = newCourse();
        viewerComments(course, "老师好", "N");
        viewerComments(course, "今天讲什么？", "Y");
        enter(course, "13800000001", "wang123456");
        CommentDialog comments = openComments();
        View panel = comments.getView();
        CommentListAdapter adapter = commentAdapter(comments);
        waitForCount(adapter, 2);

        LiveUi.click(panel.findViewById(R.id.only_question_rb));
        waitForCount(adapter, 1);

        // An empty comment is not sent.
        LiveUi.click(panel.findViewById(R.id.send_tv));
        LiveUi.settle();
        assertEquals(2, serverComments().size());

        ((EditText) panel.findViewById(R.id.input_et)).setText("讲得好");
        LiveUi.click(panel.findViewById(R.id.send_tv));
        LiveUi.waitFor("the new comment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverComments().size() == 3;
            }
        });

        // Opened again, the panel lists every comment, the new one too.
        LiveUi.click(panel.findViewById(R.id.close_iv));
        comments = openComments();
        panel = comments.getView();
        adapter = commentAdapter(comments);
        waitForCount(adapter, 3);
        final RecyclerView list = ((RefreshRecyclerView) panel.findViewById(R.id.recyclerView)).getRecyclerView();

        // The author of a comment may reply and delete; the room's creator may also ban a viewer.
        View more = adapter.getCommentDialog().getContentView();
        openMenuOf(list, "讲得好");
        assertEquals(View.VISIBLE, more.findViewById(R.id.delete_tv).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.quiet_tv).getVisibility());
        adapter.getCommentDialog().dismiss();
        openMenuOf(list, "今天讲什么？");
        assertEquals(View.VISIBLE, more.findViewById(R.id.quiet_tv).getVisibility());

        // Reply to the question and put the reply on the wall (a speak of the room).
        LiveUi.click(more.findViewById(R.id.go_reply_tv));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.put_on_cb).getVisibility());
        LiveUi.click(panel.findViewById(R.id.put_on_cb));
        ((EditText) panel.findViewById(R.id.input_et)).setText("今天讲直播入门");
        LiveUi.click(panel.findViewById(R.id.send_tv));
        LiveUi.waitFor("the reply on the wall", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SpeakListBean speaks = post("lecturer/speak/list",
                        new SpeakListParams("before", new PageParams(1, 20), "0", topicId, LIVE), SpeakListBean.class);
                for (SpeakListBean.LiveSpeakData s : speaks.getLiveSpeakDatas()) {
                    if ("今天讲直播入门".equals(s.getContent())) {
                        return true;
                    }
                }
                return false;
            }
        });

        // Delete the question, then ban its author: the author can comment no more.
        openMenuOf(list, "今天讲什么？");
        LiveUi.click(more.findViewById(R.id.delete_tv));
        confirm(comments);
        LiveUi.waitFor("the deleted comment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverComments().size() == 2;
            }
        });
        assertEquals(2, adapter.getItemCount());
        openMenuOf(list, "老师好");
        LiveUi.click(more.findViewById(R.id.quiet_tv));
        confirm(comments);
        LiveUi.settle();
        LiveUi.login("13800000002", "li123456");
        final Throwable[] refused = new Throwable[1];
        HttpRequestClient.sendPostRequest("lecturer/comment/add",
                new AddCommentParams("还能说话吗", "N", topicId, LIVE, "1", ""), Object.class,
                new HttpRequestClient.ResultHandler<Object>(app) {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        refused[0] = e;
                    }
                });
        LiveUi.waitFor("the refused comment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused[0] != null;
            }
        });
        assertEquals(30010, ((ApiException) refused[0]).getStatus());

        // Lift the ban again: the room is shared with the other tests.
        LiveUi.login("13800000001", "wang123456");
        post("lecturer/live/banned", new BanCommentParams("N", "10002", LIVE), Object.class);
    }

    private static void waitForCount(final CommentListAdapter adapter, final int count) {
        LiveUi.waitFor(count + " comments listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getItemCount() == count;
            }
        });
    }

    /** The dialog's own list adapter (the refreshing list wraps it). */
    private static CommentListAdapter commentAdapter(CommentDialog dialog) {
        try {
            java.lang.reflect.Field field = CommentDialog.class.getDeclaredField("commentAdapter");
            field.setAccessible(true);
            return (CommentListAdapter) field.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the more button of the listed comment that shows this text. */
    private static void openMenuOf(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            android.widget.TextView comment = row.findViewById(R.id.comment_tv);
            if (comment != null && comment.getText().toString().contains(text)) {
                LiveUi.click(row.findViewById(R.id.more_iv));
                return;
            }
        }
        throw new AssertionError("no listed comment " + text);
    }
}
