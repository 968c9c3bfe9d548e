package com.cyrabex.lecturers.home;

import android.app.Dialog;
import android.content.Intent;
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

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.cyrabex.lecturers.home.HomeScreens.assertVisible;
import static com.cyrabex.lecturers.home.HomeScreens.click;
import static com.cyrabex.lecturers.home.HomeScreens.login;
import static com.cyrabex.lecturers.home.HomeScreens.loginWithWeChat;
import static com.cyrabex.lecturers.home.HomeScreens.waitFor;
import static com.cyrabex.lecturers.home.HomeScreens.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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
        MainActivity home = home();
        waitForTopics(home, 3);
        closeUpdateOffer();
        assertVisible(home.findViewById(R.id.create_class_tv), true);
        assertVisible(home.findViewById(R.id.bottom_layout), false);
        assertVisible(home.findViewById(R.id.layout_highlight), true);

        assertEquals("全屏视频直播课", title(home, 0));
        click(topicRow(home, 0));
        assertEquals("30002", waitForStarted(LiveRoomFullActivity.class).getStringExtra("topicId"));
        assertEquals("语音直播课", title(home, 1));
        click(topicRow(home, 1));
        waitForStarted(LiveRoomAudioActivity.class);
        assertEquals("半屏视频直播课", title(home, 2));
        click(topicRow(home, 2));
        waitForStarted(LiveRoomHalfActivity.class);
    }

    @Test
    public void createButtonsAndSettingsStartTheirScreensAndTheTipIsShownOnce() {
        login("13800000001", "wang123456");
        MainActivity home = home();
        waitForTopics(home, 3);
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
        waitForTopics(again, 3);
        assertVisible(again.findViewById(R.id.layout_highlight), false);
    }

    @Test
    public void pickerSwitchesToGuestCourses() {
        login("13800000002", "li123456");
        final MainActivity home = home();
        waitFor("empty state", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.empty_fy).getVisibility() == View.VISIBLE;
            }
        });
        closeUpdateOffer();
        assertVisible(home.findViewById(R.id.ll_empty_view_guide_to_create), true);
        assertVisible(home.findViewById(R.id.create_class_tv), false);
        assertVisible(home.findViewById(R.id.bottom_layout), false);

        pick(home, 1);
        waitForTopics(home, 2);
        assertEquals("嘉宾", ((TextView) home.findViewById(R.id.change_status_tv)).getText().toString());
        assertEquals("语音直播课", title(home, 0));
        assertEquals("半屏视频直播课", title(home, 1));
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
        final MainActivity home = home();
        waitForTopics(home, 3);
        closeUpdateOffer();
        final QLRefreshLayout refresh = home.findViewById(R.id.swipeToLoadLayout);

        refresh.autoLoadMore();
        waitFor("no-more footer after an empty page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                return list(home).getAdapter().getItemCount() == 5;
            }
        });
        assertEquals(3, ((com.cyrabex.refreshrecyclerview.IRecyclerView) list(home)).getDataCount());

        refresh.autoRefresh();
        waitFor("first page again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                return list(home).getAdapter().getItemCount() == 4;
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

    @Test
    public void passBannerShowsOnceAndCloses() {
        login("13800000001", "wang123456");
        final MainActivity home = home();
        waitFor("pass banner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View title = home.findViewById(R.id.auth_title_tv);
                return title != null && title.isShown();
            }
        });
        closeUpdateOffer();
        assertVisible(home.findViewById(R.id.auth_check_btn), false);
        click(home.findViewById(R.id.auth_close_btn));
        assertEquals(View.GONE, home.realNameAuthLayout.getChildAt(0).getVisibility());

        MainActivity again = home();
        waitForTopics(again, 3);
        assertEquals(View.GONE, again.realNameAuthLayout.getChildAt(0).getVisibility());
    }
}
