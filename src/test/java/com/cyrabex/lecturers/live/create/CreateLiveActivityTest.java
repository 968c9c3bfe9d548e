package com.cyrabex.lecturers.live.create;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.event.reserved.LiveCreatedEvent;
import com.cyrabex.lecturers.live.activity.CreateLiveActivity;
import com.cyrabex.lecturers.live.dialog.CreateLiveCategoryDialog;
import com.cyrabex.lecturers.live.fragment.CreateLiveInputFragment;
import com.cyrabex.lecturers.live.fragment.CreateLiveSuccessFragment;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.wxapi.WXEntryActivity;
import com.cyrabex.stubserver.Backend;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a live room: SMS-verified form with the agreement, the created room's tag lists, the
 * category choice and the WeChat subscribe button, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveActivityTest {

    private static final String MOBILE = "13800000002";

    private ActivityController<CreateLiveActivity> controller;
    private CreateLiveActivity activity;

    /** Stands for the home screen, which fetches the user's role again on this event. */
    public static class HomeListener {
        int created;

        @Subscribe
        public void onLiveCreated(LiveCreatedEvent event) {
            created++;
        }
    }

    @Before
    public void setUp() {
        LiveUi.login(MOBILE, "li123456");
        controller = Robolectric.buildActivity(CreateLiveActivity.class).setup();
        activity = controller.get();
        LiveUi.idle();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private View input(int id) {
        return fragment(CreateLiveInputFragment.class).getView().findViewById(id);
    }

    private String requestCode() {
        ((EditText) input(R.id.phone_number_et)).setText(MOBILE);
        LiveUi.click(input(R.id.validate_code_tv));
        LiveUi.waitFor("the resend countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !input(R.id.validate_code_tv).isEnabled();
            }
        });
        String code = Backend.shared().smsCode(MOBILE);
        assertNotNull(code);
        return code;
    }

    @Test
    public void createsRoomPicksCategoryAndSubscribes() {
        HomeListener home = new HomeListener();
        EventBus.getDefault().register(home);

        ((EditText) input(R.id.validate_code_et)).setText(requestCode());
        ((CheckBox) input(R.id.policy_checkbox)).setChecked(true);
        LiveUi.click(input(R.id.confirm_bt));

        final ViewPager pager = activity.findViewById(R.id.viewPager);
        LiveUi.waitFor("the success page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getCurrentItem() == 1;
            }
        });
        CreateLiveSuccessFragment success = fragment(CreateLiveSuccessFragment.class);
        assertEquals("李老师的直播间", ((TextView) success.getView().findViewById(R.id.title_tv)).getText().toString());
        assertEquals(1, home.created);

        // The category dialog lists the hot tags first, then each group of all tags.
        final CreateLiveCategoryDialog dialog =
                (CreateLiveCategoryDialog) success.getChildFragmentManager().findFragmentByTag("cate");
        assertNotNull(dialog);
        RecyclerView list = dialog.getView().findViewById(R.id.recyclerView);
        assertEquals(4, list.getAdapter().getItemCount());
        layOut(list);
        LiveUi.click(dialog.getView().findViewById(R.id.confirm_bt));
        assertEquals("请先选择分类", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        TagFlowLayout hotTags = list.getChildAt(0).findViewById(R.id.category_tagFlowLayout);
        LiveUi.click(hotTags.getChildAt(1));
        LiveUi.click(dialog.getView().findViewById(R.id.confirm_bt));
        final String liveId = dialog.getArguments().getString("liveId");
        LiveUi.waitFor("the saved tag", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3201".equals(Backend.shared().liveTag(liveId));
            }
        });
        assertFalse(dialog.isAdded());

        // Subscribe: the template id, WeChat's answer, then the push of the template message.
        LiveUi.click(success.getView().findViewById(R.id.group_btn));
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] wechat = new Intent[1];
        LiveUi.waitFor("WeChat's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && WXEntryActivity.class.getName().equals(next.getComponent().getClassName())) {
                    wechat[0] = next;
                }
                return wechat[0] != null;
            }
        });
        Robolectric.buildActivity(WXEntryActivity.class, wechat[0]).setup();
        LiveUi.waitFor("the template push", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.shared().templatePushes().contains("tmpl-enter-group-link");
            }
        });
        EventBus.getDefault().unregister(home);
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    @Test
    public void refusesWithoutAgreementOrValidNumber() {
        assertFalse(input(R.id.confirm_bt).isEnabled());

        ((EditText) input(R.id.phone_number_et)).setText("1380000");
        LiveUi.click(input(R.id.validate_code_tv));
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.shared().smsCode("1380000"));

        ((EditText) input(R.id.validate_code_et)).setText(requestCode());
        assertTrue(input(R.id.confirm_bt).isEnabled());
        LiveUi.click(input(R.id.confirm_bt));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("《平台服务协议》和《直播规范》"));
        LiveUi.settle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        CheckBox policy = (CheckBox) input(R.id.policy_checkbox);
        Spanned text = (Spanned) policy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {WebUrls.liveProtocolUrl, WebUrls.liveTypeProtocolUrl};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(policy);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(WebViewBrowserActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(pages[i], next.getStringExtra("url"));
        }
    }
}
