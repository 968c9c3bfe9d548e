/*
 * Runs the lecturer settings screen: setAppTheme routes clicks from eight bound views into
 * onClick, and each branch opens a screen, asks for confirmation, or posts a request whose
 * callback updates UserManager and the views. Logout clears user data and leaves the login screen;
 * unbinding blanks the mobile in both stored user beans and refreshes the rows. The update path
 * fetches version data, downloads the APK with a live progress dialog, and installs it only when
 * its signatures match the running app's. The mobile field caches the number shared by onCreate,
 * refreshMobileDisplay and initActivity.
 */
package com.cyrabex.lecturers.ui.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.config.ApiUrls;
import com.cyrabex.lecturers.analytics.EventTracker;
import com.cyrabex.lecturers.common.util.PermissionUtils;
import com.cyrabex.lecturers.util.ApkInstaller;
import com.cyrabex.lecturers.util.ToastUtils;
import com.cyrabex.lecturers.manager.ActivityStack;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.model.protocol.bean.login.TopicUserInfoBean;
import com.cyrabex.lecturers.model.protocol.bean.login.UserInfoBean;
import com.cyrabex.lecturers.model.protocol.bean.version.VersionBean;
import com.cyrabex.lecturers.model.protocol.param.NoDataParams;
import com.cyrabex.lecturers.model.protocol.param.TopicUserInfoParams;
import com.cyrabex.lecturers.net.ApiException;
import com.cyrabex.lecturers.net.request.HttpFileRequestClient;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.QLActivity;
import com.cyrabex.lecturers.ui.activity.init.LoginActivity;
import com.cyrabex.lecturers.ui.activity.init.VerificationCodeActivity;
import com.cyrabex.lecturers.ui.activity.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.ui.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.ui.view.SettingItemView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class SettingActivity extends QLActivity implements View.OnClickListener {

    /**
     * Built once when the class loads by appending the page path to ApiUrls.WEB_BASE_URL; opened
     * without the extra option that WebViewBrowserActivity.open takes as false.
     */
    private static final String logoutRuleUrl = ApiUrls.WEB_BASE_URL + "wechat/page/mine/logout-rule";

    @BindView(R.id.phone_item)
    SettingItemView phone_item;
    @BindView(R.id.change_password_item)
    SettingItemView change_password_item;
    @BindView(R.id.cancellation_item)
    SettingItemView cancellation_item;
    @BindView(R.id.clear_cache_item)
    SettingItemView clear_cache_item;
    @BindView(R.id.about_item)
    SettingItemView about_item;
    @BindView(R.id.update_item)
    SettingItemView update_item;
    @BindView(R.id.exit_rl)
    View exit_rl;
    @BindView(R.id.web_et)
    EditText web_et;
    @BindView(R.id.jump_btn)
    Button jump_btn;

    /**
     * Cached mobile number read from the stored topic user info; initActivity uses it to choose
     * between binding and unbinding, so it must be refreshed after any change.
     */
    private String mobile;
    /**
     * Progress animation suffix that cycles ".", "..", "..." on each progress callback; as a field
     * it keeps its place across downloads rather than resetting in onStart.
     */
    private String dotsSuffix = ".";

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bound views are used right after super.onCreate, so they must be non-null by then;
        // an empty or null mobile hides the change-password row.
        mobile = UserManager.getInstance().getTopicUserInfo().getMobile();

        if (TextUtils.isEmpty(mobile)) {
            change_password_item.setVisibility(View.GONE);
        } else {
            change_password_item.setVisibility(View.VISIBLE);
        }

        setAppTheme();
    }

    /**
     * Registers this activity as the single click listener for all eight interactive views, so
     * every tap ends up in the onClick switch.
     */
    private void setAppTheme() {
        phone_item.setOnClickListener(this);
        change_password_item.setOnClickListener(this);
        cancellation_item.setOnClickListener(this);
        clear_cache_item.setOnClickListener(this);
        about_item.setOnClickListener(this);
        update_item.setOnClickListener(this);
        exit_rl.setOnClickListener(this);
        jump_btn.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.phone_item:
                initActivity();
                break;
            case R.id.change_password_item:
                checkMobileThenVerify();
                break;
            case R.id.cancellation_item:
                WebViewBrowserActivity.open(this, logoutRuleUrl, false);
                EventTracker.track("settingPage", "closeAccount");
                break;
            case R.id.clear_cache_item:
                showClearCacheDialog();
                break;
            case R.id.about_item:
                AboutActivity.start(this);
                EventTracker.track("settingPage", "about");
                break;
            case R.id.update_item:
                checkUpdate();
                EventTracker.track("settingPage", "update");
                break;
            case R.id.jump_btn:
                // The typed text is used as a URL unchanged; an empty field is ignored so no blank
                // page is opened.
                if (!TextUtils.isEmpty(web_et.getText())) {
                    WebViewBrowserActivity.open(this, web_et.getText().toString());
                }
                break;
            case R.id.exit_rl:
                showLogoutDialog();
                EventTracker.track("settingPage", "logOut");
                break;
        }
    }

    private void showLogoutDialog() {
        CommonAffirmDialog
                .newInstance(2)
                .setTitle("是否退出？")
                .setListener(new CommonAffirmDialog.ActionCallback() {
                    @Override
                    public void onConfirm() {
                        // The logout request is sent and the broadcast fired right away, without
                        // waiting for the server reply.
                        showLoading();
                        requestLogout();
                        sendLogoutBroadcast();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .show(getSupportFragmentManager(), "");
    }

    private void sendLogoutBroadcast() {
        // The explicit package limits delivery to receivers in this app; the "logout" extra
        // carries the value "killProcess" for that receiver to act on.
        Intent intent = new Intent("js.msg.receiver.interprocess");
        intent.setPackage("com.cyrabex.lecturers");
        //发送的内容
        intent.putExtra("logout", "killProcess");
        sendBroadcast(intent);
    }

    private void requestLogout() {
        // On success the local user data is cleared before navigating, so the login screen starts
        // with no stored session.
        HttpRequestClient.sendPostRequest("lecturer/user/logout", new NoDataParams(), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                //清除用户信息

                UserManager.getInstance().clearUserInfo();

                initLayout();
            }

            @Override
            public void onFailure(Throwable e) {
                // An ApiException also clears the session and goes to login, so a server-side
                // rejection still logs out locally; any other Throwable only hides the loading
                // indicator and shows a toast.
                if (e instanceof ApiException) {
                    UserManager.getInstance().clearUserInfo();
                    initLayout();
                } else {
                    showMessage("");
                }
            }
        });
    }
    /**
     * Starts LoginActivity, then asks ActivityStack to finish everything except LoginActivity, and
     * finishes this screen as well so it cannot remain underneath.
     */
    public void initLayout() {
        hideLoading();

        LoginActivity.start(this);
        ActivityStack.getInstance().finishAllExcept(LoginActivity.class);
        finish();
    }
    private void checkMobileThenVerify() {
        // Fetches fresh user data for the current user id instead of trusting the cached mobile,
        // because the number may have changed since onCreate; the handler is raw, so onSuccess
        // receives Object and casts it.
        HttpRequestClient.sendPostRequest("lecturer/user/get", new TopicUserInfoParams(UserManager.getInstance().getUserInfo().getUserId()), TopicUserInfoBean.class, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object o) {
                onUserInfoLoaded((TopicUserInfoBean) o);
            }

            public void onUserInfoLoaded(TopicUserInfoBean o) {
                // The server result replaces the stored topic user info before the branch, so
                // refreshMobileDisplay below reads the new value.
                UserManager.getInstance().setTopicUserInfo(o);

                if (!TextUtils.isEmpty(o.getMobile())) {
                    VerificationCodeActivity.start(SettingActivity.this);
                } else {
                    refreshMobileDisplay();
                    ToastUtils.show("请先绑定手机号");
                }
            }
        });
    }

    /**
     * Rereads the mobile from UserManager into the cached field, toggles the change-password row,
     * and shows the number (possibly empty) on the phone row.
     */
    private void refreshMobileDisplay() {
        mobile = UserManager.getInstance().getTopicUserInfo().getMobile();

        if (TextUtils.isEmpty(mobile)) {
            change_password_item.setVisibility(View.GONE);
        } else {
            change_password_item.setVisibility(View.VISIBLE);
        }
        phone_item.setContent(mobile);
    }

    private void checkUpdate() {
        HttpRequestClient.sendPostRequest("lecturer/common/version", new NoDataParams(), VersionBean.class, new HttpRequestClient.ResultHandler(this) {
            @Override
            public void onSuccess(Object o) {
                onVersionLoaded((VersionBean) o);
            }

            public void onVersionLoaded(VersionBean o) {
                // An empty version code means no update. Otherwise both conditions must hold:
                // hasNewVersion is exactly "Y" and the code is above 102. Example: code "105" with
                // "Y" opens the dialog; "105" with "N", or "102" with "Y", shows the up-to-date
                // toast.
                if (TextUtils.isEmpty(o.getVersionCode())) {
                    showMessage("已是最新版本");
                } else {
                    boolean isNewVersion = "Y".equals(o.getHasNewVersion());
                    // Integer.parseInt throws NumberFormatException for a non-numeric version
                    // code, so the server must send a decimal integer string here.
                    if (102 < Integer.parseInt(o.getVersionCode()) && isNewVersion) {
                        showUpdateDialog(o);
                    } else {
                        showMessage("已是最新版本");
                    }
                }
            }
        });
    }

    /**
     * Hides the loading indicator before the toast so no spinner is left showing after a result.
     */
    public void showMessage(String message) {
        hideLoading();
        ToastUtils.show(message);
    }

    private void showUpdateDialog(final VersionBean versionBean) {
        // Repeats the version-code test so the dialog is shown only for codes above 102, even when
        // this method is reached from another caller.
        if (102 < Integer.parseInt(versionBean.getVersionCode())) {
            final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
            dialog.setContentView(view);
            dialog.show();

            TextView live_topic = view.findViewById(R.id.live_topic);
            TextView describe = view.findViewById(R.id.describe);

            live_topic.setText(Html.fromHtml("<b>发现新版本 </b><small><small>" + versionBean.getVersionName() + "</small></small>"));

            describe.setText(versionBean.getDescription());
            // Lets long release notes scroll inside the fixed-size text view.
            describe.setMovementMethod(ScrollingMovementMethod.getInstance());

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            view.findViewById(R.id.issue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download starts only when checkPermissions returns true for both storage
                    // permissions; otherwise the dialog stays open so the user can tap again.
                    if (PermissionUtils.checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, SettingActivity.this)) {
                        dialog.cancel();
                        downloadApk(versionBean);
                    }
                }
            });
        } else {
            ToastUtils.show("已是最新版本");
        }
    }

    private void downloadApk(final VersionBean versionBean) {
        final Dialog progressDialog = new Dialog(this, R.style.MyAlertDialog);
        View progressView = LayoutInflater.from(this).inflate(R.layout.dialog_update_progress, null);
        // Not cancelable, so the user cannot dismiss it while the download runs; only onFinish or
        // onFail close it.
        progressDialog.setCancelable(false);
        progressDialog.setContentView(progressView);
        progressDialog.show();

        TextView live_topic = progressView.findViewById(R.id.live_topic);
        final TextView progressText = progressView.findViewById(R.id.progress);
        final ProgressBar progressBar = progressView.findViewById(R.id.progressbar);

        live_topic.setText(Html.fromHtml("<b>发现新版本 </b><small><small>" + versionBean.getVersionName() + "</small></small>"));

        // Always written to the same name at the external storage root, so each download reuses
        // that path.
        final File saveFile = new File(Environment.getExternalStorageDirectory(), "new_version.apk");

        HttpFileRequestClient.fileDownload(versionBean.getPackagePath(), saveFile.getPath(), new HttpFileRequestClient.DownloadListener() {
            @Override
            public void onStart() {
                // Each download callback posts its work through runOnUiThread so the views are
                // touched on the main thread whichever thread the client calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(0);
                        progressText.setText("0%" + dotsSuffix);
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the suffix one step per call. Example: starting from ".",
                        // progress 10, 20, 30 shows "10%..", "20%...", "30%.".
                        if (TextUtils.equals(dotsSuffix, ".")) {
                            dotsSuffix = "..";
                        } else if (TextUtils.equals(dotsSuffix, "..")) {
                            dotsSuffix = "...";
                        } else {
                            dotsSuffix = ".";
                        }

                        progressBar.setProgress(progress);
                        progressText.setText(progress + "%" + dotsSuffix);
                    }
                });
            }

            @Override
            public void onFinish(final String destinationPath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // A file whose signatures do not match the installed app is reported as a
                        // failed download and is not passed to the installer.
                        if (!isSignedBySameKey(destinationPath)) {
                            ToastUtils.show("下载失败，请重新下载");
                            return;
                        }
                        // Installs from the path reported by the download client, not from
                        // saveFile, after the signature check has passed.
                        boolean result = ApkInstaller.install(SettingActivity.this, destinationPath);
                        if (result) {
                        }
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtils.show("下载失败，请重新下载");
                    }
                });
            }
        });
    }

    /**
     * True only when the APK has this app's package name and exactly its set of signatures.
     */
    private boolean isSignedBySameKey(String apkPath) {
        // Reads signatures both from the downloaded archive and from this app's installed package
        // and compares them.
        PackageManager pm = getPackageManager();
        try {
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Rejects an unreadable archive (null info), an archive with no signatures, an
            // installed package with no signatures, or a package name different from this app's.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Compared as sets, so order and duplicates do not matter. Example: archive {A,B}
            // against installed {B,A} gives true; {A} against {A,B} gives false.
            return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showClearCacheDialog() {
        CommonAffirmDialog.newInstance(2).setContent("清除缓存将会同时清除已下载的缓存内容,确定要清除缓存？").setListener(new CommonAffirmDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                clearCache();
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), "");
    }

    private void clearCache() {
    }

    /**
     * With no cached mobile the phone row opens the binding screen; with one it asks to confirm
     * unbinding and shows the current number in the prompt.
     */
    public void initActivity() {
        if (TextUtils.isEmpty(mobile)) {
            startActivity(new Intent(this, BinderMobileActivity.class));
        } else {
            CommonAffirmDialog
                    .newInstance(2)
                    .setContent("已经绑定手机号码" + mobile + ",是否确认解除绑定?")
                    .setListener(new CommonAffirmDialog.ActionCallback() {
                        @Override
                        public void onConfirm() {
                            showLoading();
                            unbindMobile();
                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .show(getSupportFragmentManager(), "");
        }
    }

    private void unbindMobile() {
        // On success the mobile is blanked in both UserInfoBean and TopicUserInfoBean and each is
        // stored back, so every reader of either bean sees no number.
        HttpRequestClient.sendPostRequest("lecturer/user/mobile-unbind", new NoDataParams(), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();
                userInfoBean.setMobile("");
                UserManager.getInstance().setUserInfo(userInfoBean);
                TopicUserInfoBean topicUserInfo = UserManager.getInstance().getTopicUserInfo();
                topicUserInfo.setMobile("");
                UserManager.getInstance().setTopicUserInfo(topicUserInfo);
                hideLoading();
                // Rereads the now-empty mobile, which hides the change-password row and clears the
                // phone row text.
                refreshMobileDisplay();
            }

            @Override
            public void onFailure(Throwable e) {
                // Failure handling is left entirely to the base ResultHandler.
                super.onFailure(e);
            }
        });
    }
}
