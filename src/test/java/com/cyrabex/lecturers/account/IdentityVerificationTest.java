package com.cyrabex.lecturers.account;

import android.Manifest;
import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.activity.IdentityAuthenticationActivity;
import com.cyrabex.lecturers.account.model.protocol.bean.RealNameAuthBean;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.cyrabex.lecturers.home.HomeScreens.assertVisible;
import static com.cyrabex.lecturers.home.HomeScreens.click;
import static com.cyrabex.lecturers.home.HomeScreens.login;
import static com.cyrabex.lecturers.home.HomeScreens.loginWithWeChat;
import static com.cyrabex.lecturers.home.HomeScreens.post;
import static com.cyrabex.lecturers.home.HomeScreens.type;
import static com.cyrabex.lecturers.home.HomeScreens.waitFor;
import static com.cyrabex.lecturers.home.HomeScreens.waitForStarted;
import static com.cyrabex.lecturers.home.HomeScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerificationTest {

    @Before
    public void grantCameraAndMicrophone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    private static IdentityAuthenticationActivity screen() {
        return Robolectric.buildActivity(IdentityAuthenticationActivity.class).setup().get();
    }

    private static void fillAndStart(IdentityAuthenticationActivity screen, String name, String id) {
        type(screen, R.id.etv_input_name, name);
        type(screen, R.id.etv_input_id_card, id);
        click(screen.findViewById(R.id.tv_button_next));
    }

    private static View waitForView(final Activity activity, final int id) {
        waitFor("view " + activity.getResources().getResourceEntryName(id), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View v = activity.findViewById(id);
                return v != null && v.isShown();
            }
        });
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void nameAndIdThroughTheFaceCheckToTheSuccessPanel() {
        loginWithWeChat();
        IdentityAuthenticationActivity screen = screen();
        View next = screen.findViewById(R.id.tv_button_next);
        assertFalse(next.isEnabled());
        type(screen, R.id.etv_input_name, "李明");
        assertFalse(next.isEnabled());
        type(screen, R.id.etv_input_id_card, "440304198506123412");
        assertTrue(next.isEnabled());
        click(next);

        click(waitForView(screen, R.id.tv_result_button_success));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(post("lecturer/identity/checkUser", null, RealNameAuthBean.class).isPass());
    }

    @Test
    public void invalidIdNumberIsRefusedBeforeAnyRequest() {
        login("13800000002", "li123456");
        IdentityAuthenticationActivity screen = screen();
        fillAndStart(screen, "李明", "440304198506123413");
        waitForToast("用户证件号错误");
        assertVisible(screen.findViewById(R.id.layout_upload_id_card), true);
        assertNull(screen.findViewById(R.id.tv_result_button_success));
        assertNull(screen.findViewById(R.id.tv_result_button_failure));
    }

    @Test
    public void failedChecksOfferARetryThenTheManualRoute() {
        login("13800000004", "zhao123456");
        IdentityAuthenticationActivity screen = screen();
        for (int attempt = 1; attempt <= 2; attempt++) {
            fillAndStart(screen, "王五", "110101199003074610");
            View button = waitForView(screen, R.id.tv_result_button_failure);
            assertEquals("重新验证", text(screen, R.id.tv_result_button_failure));
            assertVisible(screen.findViewById(R.id.tv_result_use_manual_authentication), true);
            click(button);
            assertVisible(screen.findViewById(R.id.layout_upload_id_card), true);
        }
        fillAndStart(screen, "王五", "110101199003074610");
        waitFor("manual route offered", () -> "使用人工验证".equals(
                screen.findViewById(R.id.tv_result_button_failure) == null ? null : text(screen, R.id.tv_result_button_failure)));
        assertVisible(screen.findViewById(R.id.tv_result_text_hint_limited), true);
        click(screen.findViewById(R.id.tv_result_button_failure));
        assertEquals(WebUrls.realNameReVerifyUrl, waitForStarted(WebViewBrowserActivity.class).getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void agreementAndManualLinksOpenTheirPages() {
        login("13800000002", "li123456");
        IdentityAuthenticationActivity screen = screen();
        TextView agree = screen.findViewById(R.id.tv_text_agree);
        clickSpan(agree);
        assertEquals(WebUrls.platformRealNameProtocolUrl, waitForStarted(WebViewBrowserActivity.class).getStringExtra("url"));

        click(screen.findViewById(R.id.iv_agree));
        type(screen, R.id.etv_input_name, "李明");
        type(screen, R.id.etv_input_id_card, "440304198506123412");
        click(screen.findViewById(R.id.tv_button_next));
        waitForToast("请先点击同意");

        clickSpan(screen.findViewById(R.id.tv_text_hint));
        assertEquals(WebUrls.realNameReVerifyUrl, waitForStarted(WebViewBrowserActivity.class).getStringExtra("url"));
        assertTrue(screen.isFinishing());
    }

    private static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
    }
}
