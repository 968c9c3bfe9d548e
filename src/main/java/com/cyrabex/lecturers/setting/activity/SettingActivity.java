/*
 * Implements the settings screen as one click handler that dispatches on view id to account,
 * cache, update, feedback and logout actions. The cached mobile number decides whether the
 * change-password row is shown and whether the phone row opens binding or unbinding. Logout sends
 * the server request and a package-restricted broadcast, then returns to LoginActivity through
 * goToLogin. The update check fetches version data, offers a dialog, downloads the APK with
 * progress shown on the UI thread, and installs it only if the download's signatures match those
 * of the installed app.
 */
package com.cyrabex.lecturers.setting.activity;

import android.Manifest;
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
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.model.protocol.bean.TopicUserInfoBean;
import com.cyrabex.lecturers.account.model.protocol.param.TopicUserInfoParams;
import com.cyrabex.lecturers.common.base.QLActivity;
import com.cyrabex.lecturers.common.stack.ActivityStack;
import com.cyrabex.lecturers.common.util.ApkInstaller;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.common.widget.optionitem.OptionItemView;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.config.WebUrls;
import com.cyrabex.lecturers.log.EventLogger;
import com.cyrabex.lecturers.login.activity.LoginActivity;
import com.cyrabex.lecturers.model.protocol.bean.version.VersionBean;
import com.cyrabex.lecturers.model.protocol.param.NoDataParams;
import com.cyrabex.lecturers.net.HttpFileRequestClient;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.exception.ApiException;
import com.cyrabex.lecturers.web.WebViewBrowserActivity;
import com.cyrabex.lecturers.wxapi.WeChatLauncher;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class SettingActivity extends QLActivity implements View.OnClickListener {

  @BindView(R.id.phone_item)
  OptionItemView phone_item;
  @BindView(R.id.cancellation_item)
  OptionItemView cancellation_item;
  @BindView(R.id.change_password_item)
  OptionItemView change_password_item;
  @BindView(R.id.clear_cache_item)
  OptionItemView clear_cache_item;
  @BindView(R.id.about_item)
  OptionItemView about_item;
  @BindView(R.id.feedback_item)
  OptionItemView feedback_item;
  @BindView(R.id.update_item)
  OptionItemView update_item;
  @BindView(R.id.consult_item)
  OptionItemView consult_item;
  @BindView(R.id.exit_rl)
  View exit_rl;
  @BindView(R.id.web_et)
  EditText web_et;
  @BindView(R.id.jump_btn)
  Button jump_btn;

  /**
   * Holds the animated suffix for the download percentage. onProgress cycles it "." → ".." → "..."
   * → "." on every callback.
   */
  private String loadingDots = ".";//更新版本加载点

  private String mobile;
  private static final String LOGOUT_RULE_URL = AppConstants.h5BaseUrl + "wechat/page/mine/logout-rule";

  private static final int REQUEST_BIND_MOBILE = 1;

  public static void start(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The change-password row appears only when the cached topic user info has a non-empty mobile
    // number. refreshMobile repeats this check after new account data arrives.
    mobile = AccountManager.getInstance().getTopicUserInfo().getMobile();
    if (TextUtils.isEmpty(mobile)) {
      change_password_item.setVisibility(View.GONE);
    } else {
      change_password_item.setVisibility(View.VISIBLE);
    }
    initListeners();
  }

  /**
   * Registers this activity as the single listener for every row; onClick then tells the rows
   * apart by view id.
   */
  private void initListeners() {
    phone_item.setOnClickListener(this);
    change_password_item.setOnClickListener(this);
    cancellation_item.setOnClickListener(this);
    clear_cache_item.setOnClickListener(this);
    about_item.setOnClickListener(this);
    feedback_item.setOnClickListener(this);
    update_item.setOnClickListener(this);
    consult_item.setOnClickListener(this);
    exit_rl.setOnClickListener(this);
    jump_btn.setOnClickListener(this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.phone_item:
        onPhoneItemClick();
        break;

      case R.id.change_password_item:
        checkBindAndChangePassword();
        break;
      case R.id.cancellation_item:
        WebViewBrowserActivity.startBrowserWithMore(SettingActivity.this, LOGOUT_RULE_URL, false);
        EventLogger.logClick("settingPage", "closeAccount");
        break;

      case R.id.clear_cache_item:
        showClearCacheDialog();
        break;
      case R.id.feedback_item:
        WebViewBrowserActivity.startBrowser(SettingActivity.this, WebUrls.feedbackUrl);
        EventLogger.logClick("settingPage", "feedback");
        break;
      case R.id.update_item:
        checkUpdate();
        EventLogger.logClick("settingPage", "update");
        break;
      case R.id.consult_item:
        EventLogger.logEvent("settingPage", "", "", "consultGuide", "", "");
        WeChatLauncher.launchDefaultMiniProgram();
        break;

      case R.id.about_item:
        AboutActivity.start(SettingActivity.this);
        EventLogger.logClick("settingPage", "about");
        break;
      case R.id.jump_btn:
        // The typed text is opened as a URL only when the field is not empty.
        if (!TextUtils.isEmpty(web_et.getText())) {
          WebViewBrowserActivity.startBrowser(this, web_et.getText().toString());
        }
        break;
      case R.id.exit_rl:
        showLogoutDialog();
        EventLogger.logClick("settingPage", "logOut");
        break;

      default:
        break;
    }
  }

  private void showLogoutDialog() {
    CommonAffirmDialog.newInstance(2).setTitleText("是否退出？")
        .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
          @Override
          public void onConfirm() {
            // The logout request and the broadcast start together. The broadcast does not wait for
            // the server's reply, and the loading dialog stays open until goToLogin or
            // showMessage hides it.
            showLoadingDialog();
            requestLogout();
            sendLogoutBroadcast();
          }

          @Override
          public void onCancel() {
          }
        }).show(getSupportFragmentManager(), "");
  }

  /**
   * 向其它进程发送广播,退出所有进程
   */
  private void sendLogoutBroadcast() {
    Intent intent = new Intent("js.msg.receiver.interprocess");
    // setPackage limits delivery to receivers inside this app's own package.
    intent.setPackage("com.cyrabex.lecturers");
    intent.putExtra("logout", "killProcess");
    sendBroadcast(intent);
  }

  private void requestLogout() {
    HttpRequestClient.sendPostRequest("lecturer/user/logout", new NoDataParams(), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {

      @Override
      public void onSuccess(Object response) {
        AccountManager.getInstance().clearUserInfo();
        goToLogin();
      }

      @Override
      public void onFailure(Throwable e) {
        // An ApiException means the server answered with an error. The local session is still
        // cleared and the user goes to login. Any other failure only hides the loading dialog and
        // shows a toast.
        if (e instanceof ApiException) {
          //请求错误直接退出登录
          AccountManager.getInstance().clearUserInfo();
          goToLogin();
        } else {
          showMessage("");
        }
      }
    });
  }

  /**
   * Hides the loading dialog and starts LoginActivity. It then finishes every tracked activity
   * except LoginActivity, and finally finishes itself.
   */
  public void goToLogin() {
    hideLoadingDialog();
    LoginActivity.start(this);
    ActivityStack.getInstance().finishActivitiesExcept(LoginActivity.class);
    finish();
  }

  /**
   * 检查绑定手机号
   */
  private void checkBindAndChangePassword() {
    // Fetches fresh user info instead of trusting the cached mobile number, so a number bound
    // elsewhere since onCreate is taken into account.
    TopicUserInfoParams params = new TopicUserInfoParams(AccountManager.getInstance().getUserInfo().getUserId());
    HttpRequestClient.sendPostRequest("lecturer/user/get", params, TopicUserInfoBean.class, new HttpRequestClient.ResultHandler(this) {

      @Override
      public void onSuccess(Object response) {
        TopicUserInfoBean topicUserInfoBean = (TopicUserInfoBean) response;
        handleUserInfo(topicUserInfoBean);
      }

      public void handleUserInfo(TopicUserInfoBean topicUserInfoBean) {
        AccountManager.getInstance().saveTopicUserInfo(topicUserInfoBean);
        // With a mobile number on the server, the user moves on to verification. Without one, the
        // cache is refreshed so the change-password row hides, and the user is asked to bind a
        // number first.
        if (!TextUtils.isEmpty(topicUserInfoBean.getMobile())) {
          VerificationCodeActivity.start(SettingActivity.this);
        } else {
          refreshMobile();
          ToastUtil.show("请先绑定手机号");
        }
      }
    });
  }

  private void refreshMobile() {
    mobile = AccountManager.getInstance().getTopicUserInfo().getMobile();
    if (TextUtils.isEmpty(mobile)) {
      change_password_item.setVisibility(View.GONE);
    } else {
      change_password_item.setVisibility(View.VISIBLE);
    }
    // The phone row displays the refreshed number, or an empty value when none is bound.
    phone_item.setContent(mobile);
  }

  private void checkUpdate() {
    HttpRequestClient.sendPostRequest("lecturer/common/version", new NoDataParams(), VersionBean.class, new HttpRequestClient.ResultHandler(this) {

      @Override
      public void onSuccess(Object response) {
        VersionBean versionBean = (VersionBean) response;
        handleVersion(versionBean);
      }

      public void handleVersion(VersionBean versionBean) {
        // An empty version code, or one the server does not flag as new, leads to the up-to-date
        // message; a flagged code reaches showUpdateDialog, which also checks the number.
        if (!TextUtils.isEmpty(versionBean.getVersionCode())) {

          boolean isMever = "Y".equals(versionBean.getHasNewVersion());

          if (125 < Integer.parseInt(versionBean.getVersionCode()) && isMever) {
            showUpdateDialog(versionBean);
          } else {
            showMessage("已是最新版本");
          }
        } else {
          showMessage("已是最新版本");
        }
      }
    });
  }

  public void showMessage(String data) {
    hideLoadingDialog();
    ToastUtil.show(data);
  }

  private void showUpdateDialog(final VersionBean mVersionBean) {
    // The dialog appears only when the server's code parses to more than 125. For example, "130"
    // opens it and "120" shows the up-to-date toast. A code that is not numeric makes
    // Integer.parseInt throw.
    if (125 < Integer.parseInt(mVersionBean.getVersionCode())) {
      final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
      final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
      dialog.setContentView(contentView);
      dialog.show();
      TextView textViewVersion = (TextView) contentView.findViewById(R.id.live_topic);
      TextView description = (TextView) contentView.findViewById(R.id.describe);
      textViewVersion
          .setText(Html.fromHtml("<b>发现新版本 </b><small><small>" + mVersionBean.getVersionName() + "</small></small>"));
      description.setText(mVersionBean.getDescription());
      description.setMovementMethod(ScrollingMovementMethod.getInstance());
      contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          dialog.cancel();
        }
      });
      contentView.findViewById(R.id.issue).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // If the storage permissions are not already granted, the method returns and leaves the
          // dialog open. The download starts only after a tap where the request reports success.
          if (!PermissionUtil
              .requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                  SettingActivity.this)) {
            return;
          }
          dialog.cancel();
          downloadApk(mVersionBean);
        }
      });
    } else {
      ToastUtil.show("已是最新版本");
    }
  }

  private void downloadApk(VersionBean versionBean) {
    final Dialog dialog = new Dialog(this, R.style.MyAlertDialog);
    final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_update_progress, null);
    // The progress dialog cannot be cancelled; only onFinish or onFail dismisses it.
    dialog.setCancelable(false);
    dialog.setContentView(contentView);
    dialog.show();
    TextView textViewVersion = (TextView) contentView.findViewById(R.id.live_topic);
    final TextView textProgress = (TextView) contentView.findViewById(R.id.progress);
    final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.progressbar);
    textViewVersion.setText(Html.fromHtml("<b>发现新版本 </b><small><small>" + versionBean.getVersionName() + "</small></small>"));
    File file = new File(Environment.getExternalStorageDirectory(), "new_version.apk");
    HttpFileRequestClient.fileDownload(versionBean.getPackagePath(), file.getPath(), new HttpFileRequestClient.DownloadListener() {

      @Override
      public void onStart() {
        // Every download callback posts its view updates through runOnUiThread, so the dialog
        // views are changed only on the main thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progressBar.setProgress(0);
            textProgress.setText("0%" + loadingDots);
          }
        });
      }

      @Override
      public void onProgress(final int progress) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            if (TextUtils.equals(loadingDots, ".")) {
              loadingDots = "..";
            } else if (TextUtils.equals(loadingDots, "..")) {
              loadingDots = "...";
            } else {
              loadingDots = ".";
            }
            progressBar.setProgress(progress);
            // For example, progress 40 arriving while the dots are ".." advances them to "...", so
            // the text reads "40%...".
            textProgress.setText(progress + "%" + loadingDots);
          }
        });
      }

      @Override
      public void onFinish(final String filePath) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            dialog.dismiss();
            // A file whose signatures do not match the installed app is reported as a failed
            // download and is not passed to the installer.
            if (!isSignedBySameKey(filePath)) {
              ToastUtil.show("下载失败，请重新下载");
              return;
            }
            if (ApkInstaller.installApk(SettingActivity.this, filePath)) {
            }
          }
        });
      }

      @Override
      public void onFail(String errorInfo) {
        runOnUiThread(new Runnable() {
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
   * Returns true only when the APK has the same package name as this app and exactly the same set
   * of signing signatures. An archive that cannot be parsed, or that has no signatures, counts as
   * a mismatch.
   */
  private boolean isSignedBySameKey(String apkPath) {
    PackageManager pm = getPackageManager();
    try {
      PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
      PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
      if (archive == null || archive.signatures == null || archive.signatures.length == 0
          || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
        return false;
      }
      // Comparing sets ignores order and duplicates, so [A, B] matches [B, A], but [A] does not
      // match [A, B].
      return new HashSet<>(Arrays.asList(archive.signatures)).equals(new HashSet<>(Arrays.asList(installed.signatures)));
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  private void showClearCacheDialog() {
    CommonAffirmDialog.newInstance(2).setContentText("清除缓存将会同时清除已下载的缓存内容,确定要清除缓存？")
        .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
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
    deleteChildren(getCacheDir());
    deleteChildren(getExternalCacheDir());
  }

  private static void deleteChildren(File dir) {
    File[] children = dir == null ? null : dir.listFiles();
    if (children == null) {
      return;
    }
    for (File child : children) {
      deleteChildren(child);
      child.delete();
    }
  }

  public void onPhoneItemClick() {
    // With no mobile number cached, the phone row opens binding; with one, it asks the user to
    // confirm unbinding that number.
    if (TextUtils.isEmpty(mobile)) {
      Intent intent = new Intent(SettingActivity.this, BinderMobileActivity.class);
      startActivityForResult(intent, REQUEST_BIND_MOBILE);
    } else {
      CommonAffirmDialog.newInstance(2).setContentText("已经绑定手机号码" + mobile + ",是否确认解除绑定?")
          .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
            @Override
            public void onConfirm() {
              showLoadingDialog();
              unbindMobile();
            }

            @Override
            public void onCancel() {
            }
          }).show(getSupportFragmentManager(), "");
    }
  }

  private void unbindMobile() {
    HttpRequestClient.sendPostRequest("lecturer/user/mobile-unbind", new NoDataParams(), Object.class, new HttpRequestClient.ResultHandler<Object>(this) {

      @Override
      public void onSuccess(Object response) {
        // After the server unbinds the number, the mobile number in the saved TopicUserInfoBean is
        // set to empty, the bean is stored again through AccountManager and the rows follow it.
        TopicUserInfoBean userInfoBean = AccountManager.getInstance().getTopicUserInfo();
        userInfoBean.setMobile("");
        AccountManager.getInstance().saveTopicUserInfo(userInfoBean);
        hideLoadingDialog();
        refreshMobile();
      }

      @Override
      public void onFailure(Throwable e) {
        super.onFailure(e);
        hideLoadingDialog();
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_BIND_MOBILE && resultCode == RESULT_OK) {
      refreshMobile();
    }
  }
}
