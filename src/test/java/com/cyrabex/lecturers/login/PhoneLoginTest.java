package com.cyrabex.lecturers.login;

import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.login.activity.LoginForPhoneNumberActivity;
import com.cyrabex.lecturers.login.fragment.PasswordLoginFragment;
import com.cyrabex.lecturers.login.fragment.ValidateCodeLoginFragment;
import com.cyrabex.stubserver.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.cyrabex.lecturers.login.LoginScreens.click;
import static com.cyrabex.lecturers.login.LoginScreens.dialog;
import static com.cyrabex.lecturers.login.LoginScreens.fragment;
import static com.cyrabex.lecturers.login.LoginScreens.text;
import static com.cyrabex.lecturers.login.LoginScreens.type;
import static com.cyrabex.lecturers.login.LoginScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone login screen (password tab and SMS tab) against the backend replacement; seed accounts
 * in stubs/server/data/backend-seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    private static final String WANG = "13800000001";
    private static final String WANG_PASSWORD = "wang123456";
    private static final String LI = "13800000002";

    private final ActivityController<LoginForPhoneNumberActivity> screen =
            Robolectric.buildActivity(LoginForPhoneNumberActivity.class).setup();

    private View passwordTab() {
        return fragment(screen.get(), PasswordLoginFragment.class).getView();
    }

    private View smsTab() {
        return fragment(screen.get(), ValidateCodeLoginFragment.class).getView();
    }

    private Callable<Boolean> screenClosed() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.get().isFinishing();
            }
        };
    }

    @Test
    public void shortMobileIsRefusedBeforeSending() {
        View tab = passwordTab();
        type(tab, R.id.phone_number_et, "1380000000");
        type(tab, R.id.password_et, WANG_PASSWORD);
        click(tab.findViewById(R.id.login_tv));
        assertEquals("请输入11位的手机号码", ShadowToast.getTextOfLatestToast());

        View sms = smsTab();
        String lastCode = Backend.shared().smsCode("1380000000");
        type(sms, R.id.phone_number_et, "1380000000");
        click(sms.findViewById(R.id.get_validate_code_tv));
        assertEquals("请输入11位的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(lastCode, Backend.shared().smsCode("1380000000"));

        assertFalse(screen.get().isFinishing());
        assertFalse(AccountManager.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        View tab = passwordTab();
        type(tab, R.id.phone_number_et, LI);
        type(tab, R.id.password_et, "not-his-password");
        click(tab.findViewById(R.id.login_tv));

        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && (toast.startsWith("密码错误") || dialog(screen.get()) != null);
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("密码错误，还可尝试"));
        assertFalse(AccountManager.getInstance().isLogin());
        assertFalse(screen.get().isFinishing());
    }

    /** Status 20010 (account locked after repeated wrong passwords) comes as a dialog, not a toast. */
    @Test
    public void lockedAccountShowsTheMessageInADialog() {
        View tab = passwordTab();
        type(tab, R.id.phone_number_et, LI);
        type(tab, R.id.password_et, "still-not-his");
        try {
            for (int attempt = 0; attempt < 6 && dialog(screen.get()) == null; attempt++) {
                ShadowToast.reset();
                click(tab.findViewById(R.id.login_tv));
                waitFor("an answer", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return ShadowToast.getTextOfLatestToast() != null || dialog(screen.get()) != null;
                    }
                });
            }
            CommonAffirmDialog dialog = dialog(screen.get());
            assertNotNull("no dialog after repeated wrong passwords", dialog);
            LoginScreens.idle();
            View content = dialog.getView();
            assertEquals("温馨提示", text(content, R.id.tv_title));
            assertTrue(text(content, R.id.tv_content), text(content, R.id.tv_content).contains("账号已锁定"));
            assertFalse(AccountManager.getInstance().isLogin());
        } finally {
            unlockBySms(LI);
        }
    }

    @Test
    public void smsLoginWithTheSentCode() {
        View tab = smsTab();
        type(tab, R.id.phone_number_et, WANG);
        final TextView getCode = tab.findViewById(R.id.get_validate_code_tv);
        click(getCode);
        waitFor("the countdown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return getCode.getText().toString().startsWith("重新发送") && !getCode.isClickable();
            }
        });
        assertEquals("重新发送60s", getCode.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        String code = Backend.shared().smsCode(WANG);
        assertNotNull(code);
        type(tab, R.id.validate_code_et, code);
        click(tab.findViewById(R.id.login_tv));

        waitFor("the login to finish the screen", screenClosed());
        assertEquals("10001", AccountManager.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void wrongCodeIsRefusedByTheServer() {
        View tab = smsTab();
        type(tab, R.id.phone_number_et, WANG);
        click(tab.findViewById(R.id.login_tv));
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        click(tab.findViewById(R.id.get_validate_code_tv));
        waitFor("the code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((TextView) smsTab().findViewById(R.id.get_validate_code_tv)).isClickable();
            }
        });
        String code = Backend.shared().smsCode(WANG);
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        type(tab, R.id.validate_code_et, wrong);
        ShadowToast.reset();
        click(tab.findViewById(R.id.login_tv));
        waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.getInstance().isLogin());
        assertFalse(screen.get().isFinishing());
    }

    /** A SMS login lifts the lock (server rule); done outside the screen so the next test starts clean. */
    private static void unlockBySms(String mobile) {
        ActivityController<LoginForPhoneNumberActivity> other =
                Robolectric.buildActivity(LoginForPhoneNumberActivity.class).setup();
        final LoginForPhoneNumberActivity activity = other.get();
        View tab = fragment(activity, ValidateCodeLoginFragment.class).getView();
        type(tab, R.id.phone_number_et, mobile);
        final String before = Backend.shared().smsCode(mobile);
        click(tab.findViewById(R.id.get_validate_code_tv));
        waitFor("a new code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String now = Backend.shared().smsCode(mobile);
                return now != null && !now.equals(before);
            }
        });
        LoginScreens.waitFor("the send to settle", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !((TextView) fragment(activity, ValidateCodeLoginFragment.class).getView()
                        .findViewById(R.id.get_validate_code_tv)).isClickable();
            }
        });
        type(tab, R.id.validate_code_et, Backend.shared().smsCode(mobile));
        click(tab.findViewById(R.id.login_tv));
        waitFor("the unlocking login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        AccountManager.getInstance().clearUserInfo();
    }
}
