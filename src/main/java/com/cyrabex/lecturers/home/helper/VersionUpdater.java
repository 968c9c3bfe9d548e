/*
 * Asks the server for a newer version and drives the update flow: a prompt dialog, an APK download
 * with a progress dialog, a signature check, then installation. Reminder throttling is stored per
 * version code in PreferenceStore, so a non-forced prompt stays silent until a stored deadline
 * passes. The update button needs storage permissions, downloads to external storage, and hands
 * the file to ApkInstaller only if its package name and signing set match the installed app. A
 * forced update makes the prompt non-cancelable, and closing it finishes every activity.
 */
package com.cyrabex.lecturers.home.helper;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.manager.ActivityStack;
import com.cyrabex.lecturers.common.util.ApkInstaller;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.model.protocol.bean.version.VersionBean;
import com.cyrabex.lecturers.net.HttpFileRequestClient;
import com.cyrabex.lecturers.net.HttpRequestClient;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

public class VersionUpdater {

    private MainActivity activity;
    private PreferenceStore prefs;

    public VersionUpdater(MainActivity activity) {
        this.activity = activity;
        prefs = PreferenceStore.getInstance(activity);
    }

    public void checkUpdate() {
        HttpRequestClient.sendPostRequest("lecturer/common/version", null, VersionBean.class,
                new HttpRequestClient.ResultHandler(activity) {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((VersionBean) o);
                    }

                    public void handleResult(VersionBean responseBean) {
                        // Without an update config nothing happens, not even a prompt.
                        if (responseBean.getUpdateConfig() != null) {
                            // The key is per version code, so a newer version starts with no
                            // stored deadline.
                            String key = PreferenceStore.mainVersionUpdateName + "-" + responseBean.getVersionCode();
                            // Forced updates bypass the throttle entirely.
                            if (!TextUtils.equals("Y", responseBean.getForceUpdate())) {//非强制升级
                                long lastAlertTime = prefs.getLong(key, 0);
                                // The stored value is a future deadline; 0 (rule 1, or never
                                // stored) never suppresses.
                                if (lastAlertTime > 0 && lastAlertTime > System.currentTimeMillis()) {
                                    return;
                                }
                            }
                            // The rule below is applied whether or not a dialog was shown.
                            if (responseBean.check()) {//可升级通知
                                showUpdateDialog(responseBean);
                            }
                            // Rule values other than 1 and 2 leave the stored deadline unchanged.
                            switch (responseBean.getUpdateConfig().getRule()) {
                                case 1://每次启动提示一次
                                    prefs.putLong(key, 0);
                                    break;
                                case 2://n小时内不提示
                                    // For example, alertHour 24 at time T stores T + 86,400,000
                                    // ms, and launches before that return early above.
                                    long alertTime = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(responseBean.getUpdateConfig().getAlertHour());
                                    prefs.putLong(key, alertTime);
                                    break;
                            }
                        }
                    }
                });
    }

    private void showUpdateDialog(final VersionBean responseBean) {
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        dialog.setContentView(dialogView);
        dialog.show();

        // Only the exact string "Y" counts as forced.
        final boolean isForceUpdate = TextUtils.equals("Y", responseBean.getForceUpdate());
        if (isForceUpdate) {
            dialog.setCancelable(false);
        }
        TextView topic = (TextView) dialogView.findViewById(R.id.live_topic);
        TextView content = (TextView) dialogView.findViewById(R.id.describe);
        topic.setText(Html.fromHtml("<b>发现新版本 </b><small><small>" + responseBean.getVersionName() + "</small></small>"));
        content.setText(responseBean.getDescription());
        content.setMovementMethod(ScrollingMovementMethod.getInstance());

        dialogView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                // Cancelling a forced update closes every activity in ActivityStack, so the app
                // cannot be used on the old version.
                if (isForceUpdate) {//强制更新
                    ActivityStack.getInstance().finishAll();
                }
                EventLogger.logClick("home", "updateDialog", "", "closeButton", "", "");
            }
        });

        dialogView.findViewById(R.id.issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when this reports granted does the download start; otherwise the prompt
                // stays open and the user must tap again.
                boolean granted = PermissionUtil.requestPermissions(new String[]{Manifest.permission
                        .WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, activity);
                if (granted) {
                    // A forced prompt is left open under the progress dialog, so after a failed
                    // download the user is still faced with it.
                    if (!isForceUpdate) {
                        dialog.cancel();
                    }
                    showDownloadProgress(responseBean);
                }
                EventLogger.logClick("home", "updateDialog", "", "updateButton", "", "");
            }
        });
        EventLogger.logShow("home", "updateDialog");
    }

    private void showDownloadProgress(VersionBean responseBean) {
        final Dialog dialog = new Dialog(activity, R.style.MyAlertDialog);
        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_update_progress, null);
        // Non-cancelable; only onFinish and onFail dismiss it.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.show();

        TextView topic = (TextView) dialogView.findViewById(R.id.live_topic);
        final TextView progress = (TextView) dialogView.findViewById(R.id.progress);
        final ProgressBar progressBar = (ProgressBar) dialogView.findViewById(R.id.progressbar);
        topic.setText(Html.fromHtml("<b>发现新版本 </b><small><small>" + responseBean.getVersionName() + "</small></small>"));

        File sdcardDir = Environment.getExternalStorageDirectory();
        // The same path is used for every download.
        final File targetFile = new File(sdcardDir, "new_version.apk");

        HttpFileRequestClient.fileDownload(responseBean.getPackagePath(), targetFile.getPath(),
                new HttpFileRequestClient.DownloadListener() {
            @Override
            public void onStart() {
                // Reuses onProgress so the bar and label reset to 0%.
                onProgress(0);
            }

            @Override
            public void onProgress(final int loaded) {
                // View updates are posted with runOnUiThread because they must run on the main
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(loaded);
                        // loaded is shown as a percentage, e.g. 42 becomes "42%".
                        progress.setText(String.valueOf(loaded) + "%");
                    }
                });
            }

            @Override
            public void onFinish(final String targetFile) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // A file that fails the signature check is deleted and gets the same
                        // message as a failed download.
                        if (!isSignedAsThisApp(targetFile)) {
                            new File(targetFile).delete();
                            ToastUtil.show("下载失败，请重新下载");
                            return;
                        }
                        if (ApkInstaller.install(activity, targetFile)) {
                            // 系统安装Intent调用成功
                        }
                    }
                });
            }

            @Override
            public void onFail(final String errorInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ToastUtil.show("下载失败，请重新下载");
                    }
                });
            }
        });
    }

    /**
     * True only when the archive's package name equals this app's and its set of signatures equals
     * the installed set; missing archive info or empty signatures give false. Comparing sets
     * ignores order and duplicates: archive {A} against installed {A} passes, while archive {A, B}
     * against {A} fails.
     */
    private boolean isSignedAsThisApp(String apkPath) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
