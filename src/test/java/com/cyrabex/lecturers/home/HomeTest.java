package com.cyrabex.lecturers.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.live.activity.CreateLiveActivity;
import com.cyrabex.lecturers.live.activity.CreateTopicActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomAudioActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomFullActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;
import com.cyrabex.lecturers.setting.activity.SettingActivity;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.refreshrecyclerview.QLRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.home.model.protocol.bean.TopicBean;
import com.cyrabex.lecturers.home.model.protocol.param.ListTopicParams;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.cyrabex.lecturers.home.HomeScreens.assertVisible;
import static com.cyrabex.lecturers.home.HomeScreens.click;
import static com.cyrabex.lecturers.home.HomeScreens.login;
import static com.cyrabex.lecturers.home.HomeScreens.loginWithWeChat;
import static com.cyrabex.lecturers.home.HomeScreens.post;
import static com.cyrabex.lecturers.home.HomeScreens.waitFor;
import static com.cyrabex.lecturers.home.HomeScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The lecturer's topics as the server lists them (all pages), through the app's request. */
    static List<TopicBean> serverTopics(String endpoint) {
        List<TopicBean> all = new ArrayList<>();
        for (int page = 1; ; page++) {
            BaseListBean<TopicBean> got = post(endpoint, new ListTopicParams(page, 10),
                    new ParameterizedTypeImpl(BaseListBean.class, new Type[]{TopicBean.class}, BaseListBean.class));
            if (got.getDataList() == null || got.getDataList().isEmpty()) {
                return all;
            }
            all.addAll(got.getDataList());
        }
    }

    static int indexOf(List<TopicBean> topics, String id) {
        for (int i = 0; i < topics.size(); i++) {
            if (id.equals(topics.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("topic " + id + " not listed");
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static RecyclerView list(MainActivity home) {
        return home.findViewById(R.id.swipe_target);
    }

    /** Waits until the list holds this many topics (plus its header row). */
    static void waitForTopics(final MainActivity home, final int count) {
        waitFor(count + " topics", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView.Adapter adapter = list(home).getAdapter();
                return adapter != null && adapter.getItemCount() == count + 1
                        && home.findViewById(R.id.empty_fy).getVisibility() != View.VISIBLE;
            }
        });
    }

    /** Row of the topic at this index (the header is row 0). */
    static View topicRow(MainActivity home, int index) {
        RecyclerView list = list(home);
        list.scrollToPosition(index + 1);
        HomeScreens.idle();
        return list.findViewHolderForAdapterPosition(index + 1).itemView;
    }

    static String title(MainActivity home, int index) {
        return ((TextView) topicRow(home, index).findViewById(R.id.title_tv)).getText().toString();
    }

    /** Dismisses the update offer the home screen shows at start, if any. */
    static void closeUpdateOffer() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.cancel) != null && d.findViewById(R.id.issue) != null) {
                d.findViewById(R.id.cancel).performClick();
            }
        }
        HomeScreens.idle();
    }

    @Test
    public void creatorSeesCreatedCoursesAndEachOpensInTheRoomItsStyleNames() {
        login("13800000001", "wang123456");
        List<TopicBean> created = serverTopics("lecturer/topic/live/list");
        MainActivity home = home();
        waitForTopics(home, Math.min(10, created.size()));
        closeUpdateOffer();
        assertVisible(home.findViewById(R.id.create_class_tv), true);
        assertVisible(home.findViewById(R.id.bottom_layout), false);
        assertVisible(home.findViewById(R.id.layout_highlight), true);

        int full = indexOf(created, "30002");
        assertEquals("全屏视频直播课", title(home, full));
        click(topicRow(home, full));
        assertEquals("30002", waitForStarted(LiveRoomFullActivity.class).getStringExtra("topicId"));
        int audio = indexOf(created, "30003");
        assertEquals("语音直播课", title(home, audio));
        click(topicRow(home, audio));
        assertEquals("30003", waitForStarted(LiveRoomAudioActivity.class).getStringExtra("topicId"));
        int half = indexOf(created, "30001");
        assertEquals("半屏视频直播课", title(home, half));
        click(topicRow(home, half));
        assertEquals("30001", waitForStarted(LiveRoomHalfActivity.class).getStringExtra("topicId"));

        // the guest filter hides the create tip along with the create controls
        pick(home, 1);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertVisible(home.findViewById(R.id.layout_highlight), false);
    }

    @Test
    public void createButtonsAndSettingsStartTheirScreensAndTheTipIsShownOnce() {
        login("13800000001", "wang123456");
        int shown = Math.min(10, serverTopics("lecturer/topic/live/list").size());
        MainActivity home = home();
        waitForTopics(home, shown);
        closeUpdateOffer();
        assertVisible(home.findViewById(R.id.layout_highlight), true);
        click(home.findViewById(R.id.create_class_tv));
        waitForStarted(CreateTopicActivity.class);
        assertTrue(PreferenceStore.getInstance(home).getBoolean(PreferenceStore.fullLiveHighlightTipIsClickName + "_10001", false));
        click(home.findViewById(R.id.create_live_btn));
        waitForStarted(CreateLiveActivity.class);
        click(home.findViewById(R.id.setting_iv));
        waitForStarted(SettingActivity.class);

        MainActivity again = home();
        waitForTopics(again, shown);
        assertVisible(again.findViewById(R.id.layout_highlight), false);
    }

    @Test
    public void pickerSwitchesToGuestCourses() {
        login("13800000002", "li123456");
        List<TopicBean> guest = serverTopics("lecturer/topic/live/listGuestTopic");
        assertTrue("the seed makes 李老师 a guest", !guest.isEmpty());
        final MainActivity home = home();
        waitFor("first listing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list(home).getAdapter() != null && home.findViewById(R.id.layout_highlight) != null
                        && home.findViewById(R.id.empty_fy).getVisibility() == View.VISIBLE
                        || list(home).getAdapter().getItemCount() > 1;
            }
        });
        closeUpdateOffer();

        pick(home, 1);
        waitForTopics(home, Math.min(10, guest.size()));
        assertVisible(home.findViewById(R.id.create_class_tv), false);
        assertVisible(home.findViewById(R.id.bottom_layout), false);
        assertEquals("嘉宾", ((TextView) home.findViewById(R.id.change_status_tv)).getText().toString());
        for (int i = 0; i < Math.min(10, guest.size()); i++) {
            assertEquals(guest.get(i).getTopic(), title(home, i));
        }
    }

    static void pick(MainActivity home, int option) {
        click(home.findViewById(R.id.change_status_tv));
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = findWheel(picker.getWindow().getDecorView());
        wheel.setValue(option);
        click(picker.getWindow().getDecorView().findViewWithTag("submit"));
    }

    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                NumberPicker found = findWheel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void emptyStatesForNoLiveRoomAndNotAGuest() {
        loginWithWeChat();
        final MainActivity home = home();
        waitFor("empty state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.empty_fy).getVisibility() == View.VISIBLE;
            }
        });
        closeUpdateOffer();
        assertVisible(home.findViewById(R.id.ll_empty_view_guide_to_create), true);
        click(home.findViewById(R.id.tv_guide_to_create_live_room));
        waitForStarted(CreateLiveActivity.class);

        pick(home, 1);
        waitFor("not-a-guest state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "你还不是课程嘉宾".equals(((TextView) home.findViewById(R.id.empty_tv)).getText().toString());
            }
        });
        assertVisible(home.findViewById(R.id.ll_empty_view), true);
        assertVisible(home.findViewById(R.id.ll_empty_view_guide_to_create), false);
    }

    @Test
    public void loadMoreAsksForTheNextPageAndRefreshStartsAgain() {
        login("13800000001", "wang123456");
        final int total = serverTopics("lecturer/topic/live/list").size();
        final MainActivity home = home();
        waitForTopics(home, Math.min(10, total));
        closeUpdateOffer();
        final QLRefreshLayout refresh = home.findViewById(R.id.swipeToLoadLayout);
        final com.cyrabex.refreshrecyclerview.IRecyclerView rows = (com.cyrabex.refreshrecyclerview.IRecyclerView) list(home);

        // Pages of 10 until one comes back empty, which puts the no-more footer under the rows.
        while (rows.getFootView() == null) {
            refresh.autoLoadMore();
            final int before = rows.getDataCount();
            waitFor("next page", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    return rows.getFootView() != null || rows.getDataCount() > before;
                }
            });
        }
        assertEquals(total, rows.getDataCount());

        refresh.autoRefresh();
        waitFor("first page again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                return rows.getFootView() == null && rows.getDataCount() == Math.min(10, total);
            }
        });
    }

    @Test
    public void rejectedUserSeesTheBannerAndItsButtonOpensTheRealNamePage() {
        login("13800000004", "zhao123456");
        final MainActivity home = home();
        waitFor("reject banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View title = home.findViewById(R.id.auth_title_tv);
                return title != null && title.isShown();
            }
        });
        closeUpdateOffer();
        assertEquals("认证失败，请重新认证", ((TextView) home.findViewById(R.id.auth_title_tv)).getText().toString());
        click(home.findViewById(R.id.auth_check_btn));
        assertEquals(WebUrls.realNameUrl, waitForStarted(WebViewBrowserActivity.class).getStringExtra("url"));
    }

    /** The banner's own state: the list may not have laid out its header yet. */
    private static boolean passBannerShown(MainActivity home) {
        View banner = home.realNameAuthLayout.getChildAt(0);
        return banner.getVisibility() == View.VISIBLE
                && ((TextView) banner.findViewById(R.id.auth_title_tv)).getText().toString().startsWith("认证通过");
    }

    @Test
    public void passBannerShowsOnceAndCloses() {
        login("13800000001", "wang123456");
        final MainActivity home = home();
        // home checks the user twice when the role answer comes first, and the second answer hides the
        // banner the first showed, so look after each task of the main looper
        waitFor("pass banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                while (!passBannerShown(home) && !looper.isIdle()) {
                    looper.runOneTask();
                }
                return passBannerShown(home);
            }
        });
        closeUpdateOffer();
        assertVisible(home.realNameAuthLayout.findViewById(R.id.auth_check_btn), false);
        click(home.realNameAuthLayout.findViewById(R.id.auth_close_btn));
        assertEquals(View.GONE, home.realNameAuthLayout.getChildAt(0).getVisibility());

        MainActivity again = home();
        waitForTopics(again, Math.min(10, serverTopics("lecturer/topic/live/list").size()));
        assertEquals(View.GONE, again.realNameAuthLayout.getChildAt(0).getVisibility());
    }
}
