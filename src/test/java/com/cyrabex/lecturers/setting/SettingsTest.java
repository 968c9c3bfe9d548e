package com.cyrabex.lecturers.setting;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.AuthCodeBean;
import com.cyrabex.lecturers.account.model.protocol.param.AuthCodeParams;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.login.activity.LoginActivity;
import com.cyrabex.lecturers.setting.activity.AboutActivity;
import com.cyrabex.lecturers.setting.activity.BinderMobileActivity;
import com.cyrabex.lecturers.setting.activity.PasswordChangeActivity;
import com.cyrabex.lecturers.setting.activity.SettingActivity;
import com.cyrabex.lecturers.setting.activity.VerificationCodeActivity;
import com.cyrabex.lecturers.setting.model.protocol.param.CheckCodeParams;
import com.cyrabex.lecturers.setting.model.protocol.param.UpdatePasswordParams;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static com.cyrabex.lecturers.home.HomeScreens.assertVisible;
import static com.cyrabex.lecturers.home.HomeScreens.click;
import static com.cyrabex.lecturers.home.HomeScreens.login;
import static com.cyrabex.lecturers.home.HomeScreens.loginWithWeChat;
import static com.cyrabex.lecturers.home.HomeScreens.post;
import static com.cyrabex.lecturers.home.HomeScreens.refreshTopicUserInfo;
import static com.cyrabex.lecturers.home.HomeScreens.smsCode;
import static com.cyrabex.lecturers.home.HomeScreens.type;
import static com.cyrabex.lecturers.home.HomeScreens.waitFor;
import static com.cyrabex.lecturers.home.HomeScreens.waitForStarted;
import static com.cyrabex.lecturers.home.HomeScreens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps OK on the confirm dialog the activity shows. */
    static void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonAffirmDialog) {
                click(((CommonAffirmDialog) f).getDialog().findViewById(R.id.ok));
                return;
            }
        }
        throw new AssertionError("no confirm dialog on " + activity);
    }

    /** A settings row: the OptionItemView hands taps on its inner row to its listener. */
    static android.view.View row(Activity activity, int id) {
        return ((android.view.ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    private static String browserUrlAfter(Runnable tap) {
        tap.run();
        return waitForStarted(WebViewBrowserActivity.class).getStringExtra("url");
    }

    @Test
    public void bindsAndUnbindsAMobileAndTheScreenFollows() {
        loginWithWeChat();
        final SettingActivity settings = settings();
        assertVisible(settings.findViewById(R.id.change_password_item), false);

        click(row(settings, R.id.phone_item));
        Intent bindIntent = waitForStarted(BinderMobileActivity.class);
        final BinderMobileActivity binder = Robolectric.buildActivity(BinderMobileActivity.class, bindIntent).setup().get();
        String mobile = "13912340003";
        type(binder, R.id.etMobile, mobile);
        click(binder.findViewById(R.id.btn_get_code));
        waitForToast("发送验证码成功");
        type(binder, R.id.etAuthCode, smsCode(mobile));
        type(binder, R.id.etPwd, "wechat2024");
        click(binder.findViewById(R.id.btn_submit));
        waitFor("bind finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return binder.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(binder).getResultCode());

        shadowOf(settings).receiveResult(bindIntent, Activity.RESULT_OK, null);
        assertVisible(settings.findViewById(R.id.change_password_item), true);
        assertEquals(mobile, ((TextView) settings.findViewById(R.id.phone_item).findViewById(R.id.value)).getText().toString());

        click(row(settings, R.id.phone_item));
        confirm(settings);
        waitFor("unbound", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.findViewById(R.id.change_password_item).getVisibility() != android.view.View.VISIBLE;
            }
        });
        refreshTopicUserInfo();
        assertEquals("", AccountManager.getInstance().getTopicUserInfo().getMobile());
    }

    @Test
    public void changesThePasswordBySmsCodeAndTheNewOneLogsIn() {
        String mobile = "13800000002";
        login(mobile, "li123456");
        try {
            SettingActivity settings = settings();
            click(row(settings, R.id.change_password_item));
            ActivityController<VerificationCodeActivity> code = Robolectric.buildActivity(VerificationCodeActivity.class,
                    waitForStarted(VerificationCodeActivity.class)).setup();
            final TextView tip = code.get().findViewById(R.id.verification_tip_tv);
            waitFor("code sent", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return tip.getText().toString().endsWith("13800000002");
                }
            });
            type(code.get(), R.id.et_code, smsCode(mobile));
            ActivityController<PasswordChangeActivity> change = Robolectric.buildActivity(PasswordChangeActivity.class,
                    waitForStarted(PasswordChangeActivity.class)).setup();
            assertTrue(code.get().isFinishing());

            type(change.get(), R.id.new_password_et, "li87654321");
            type(change.get(), R.id.password_again_et, "li87654321");
            click(change.get().findViewById(R.id.login_tv));
            waitForToast("修改密码成功");
            assertTrue(change.get().isFinishing());

            login(mobile, "li87654321");
        } finally {
            restorePassword(mobile, "li123456");
        }
    }

    /** Puts the seed password back through the same requests the screens send. */
    private static void restorePassword(String mobile, String password) {
        AuthCodeBean sent = post("lecturer/user/sms-send",
                new AuthCodeParams(AuthCodeParams.GET_AUTH_CODE_FOR_UPDATE_PASSWORD, mobile), AuthCodeBean.class);
        post("lecturer/user/checkCode", new CheckCodeParams(mobile, smsCode(mobile), sent.getMessageId()), Object.class);
        post("lecturer/user/updatePassword", new UpdatePasswordParams(mobile, password), Object.class);
    }

    @Test
    public void passwordsUnderEightCharactersOrNotMatchingAreNotSent() {
        login("13800000001", "wang123456");
        PasswordChangeActivity change = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        TextView submit = change.findViewById(R.id.login_tv);
        assertFalse(submit.isClickable());
        type(change, R.id.new_password_et, "abc1234");
        type(change, R.id.password_again_et, "abc1234");
        assertFalse(submit.isClickable());
        type(change, R.id.new_password_et, "abc12345");
        type(change, R.id.password_again_et, "abc12346");
        assertTrue(submit.isClickable());
        click(submit);
        waitForToast("两次输入的密码不一致");
        assertFalse(change.isFinishing());

        BinderMobileActivity binder = Robolectric.buildActivity(BinderMobileActivity.class).setup().get();
        type(binder, R.id.etPwd, "abc1234");
        assertFalse(binder.findViewById(R.id.btn_submit).isEnabled());
        type(binder, R.id.etPwd, "abc12345");
        assertTrue(binder.findViewById(R.id.btn_submit).isEnabled());
    }

    @Test
    public void logoutClearsTheAccountAndReturnsToLogin() {
        login("13800000001", "wang123456");
        SettingActivity settings = settings();
        click(settings.findViewById(R.id.exit_rl));
        confirm(settings);
        Intent next = waitForStarted(LoginActivity.class);
        assertNotNull(next);
        assertFalse(AccountManager.getInstance().isLogin());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void pagesOpenInTheBrowserAndConsultLaunchesTheMiniProgram() {
        login("13800000001", "wang123456");
        final SettingActivity settings = settings();
        assertEquals(AppConstants.h5BaseUrl + "wechat/page/mine/logout-rule", browserUrlAfter(new Runnable() {
            @Override
            public void run() {
                click(row(settings, R.id.cancellation_item));
            }
        }));
        assertEquals(WebUrls.feedbackUrl, browserUrlAfter(new Runnable() {
            @Override
            public void run() {
                click(row(settings, R.id.feedback_item));
            }
        }));
        type(settings, R.id.web_et, AppConstants.h5BaseUrl + "any");
        assertEquals(AppConstants.h5BaseUrl + "any", browserUrlAfter(new Runnable() {
            @Override
            public void run() {
                click(settings.findViewById(R.id.jump_btn));
            }
        }));

        click(row(settings, R.id.about_item));
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class, waitForStarted(AboutActivity.class)).setup().get();
        int[] rows = {R.id.about_layout, R.id.user_protocol, R.id.service_protocol};
        String[] urls = {WebUrls.ABOUT_URL, WebUrls.USER_PROTOCOL_URL, WebUrls.SERVICE_PROTOCOL_URL};
        for (int i = 0; i < rows.length; i++) {
            final int row = rows[i];
            assertEquals(urls[i], browserUrlAfter(new Runnable() {
                @Override
                public void run() {
                    click(row(about, row));
                }
            }));
        }

        click(row(settings, R.id.consult_item));
        waitForStarted(WXEntryActivity.class);
    }

    @Test
    public void clearCacheEmptiesTheCacheAfterConfirming() throws Exception {
        login("13800000001", "wang123456");
        SettingActivity settings = settings();
        File cached = new File(settings.getCacheDir(), "images/cover.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(1);
        }
        click(row(settings, R.id.clear_cache_item));
        assertTrue(cached.exists());
        confirm(settings);
        assertFalse(cached.exists());
        assertEquals(0, settings.getCacheDir().listFiles().length);
        // The dialog's delayed resize, still queued after the quick confirm, must not crash.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    @Test
    public void updateRowDownloadsTheNewerVersionForTheInstaller() {
        login("13800000001", "wang123456");
        final SettingActivity settings = settings();
        click(row(settings, R.id.update_item));
        waitFor("update dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.issue) != null;
            }
        });
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.live_topic);
        assertTrue(title.getText().toString().contains("1.2.6"));

        // The package parser finds this app signed with the installed app's key in the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File apk = new File(Environment.getExternalStorageDirectory(), "new_version.apk");
        PackageInfo archive = new PackageInfo();
        archive.packageName = settings.getPackageName();
        archive.signatures = new Signature[]{new Signature("0a0b0c")};
        shadowOf(settings.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b0c")};
        click(ShadowDialog.getLatestDialog().findViewById(R.id.issue));
        final Intent[] install = new Intent[1];
        waitFor("install intent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    install[0] = next;
                }
                return install[0] != null;
            }
        });
        assertEquals(apk.getPath(), install[0].getData().getPath());
    }
}
