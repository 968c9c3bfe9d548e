/*
 * Common activity base. Before the framework onCreate, it applies the theme, registers in
 * ActivityStack, removes the title bar, colors the status bar and wraps the subclass layout in a
 * shell with a no-network banner. Network events arriving through EventBus toggle that banner, and
 * a posted loading dialog can be shown or hidden. Touches above a focused EditText hide the
 * keyboard and are forwarded to BaseFragment children. Subclasses supply getLayoutId and call
 * registerEventBus to receive network events.
 */
package com.cyrabex.lecturers.common.base;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.stack.ActivityStack;
import com.cyrabex.lecturers.common.util.KeyboardUtil;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.common.util.StatusBarUtil;
import com.cyrabex.lecturers.common.widget.loading.LoadingDialog;
import com.cyrabex.lecturers.event.NetworkEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public abstract class QLActivity extends BaseActivity{

    /**
     * Replaced each time showLoadingDialog runs and set to null when hidden; only touched inside
     * runnables posted to contentLayout.
     */
    private LoadingDialog loadingDialog;
    private NetworkStateListener networkListener;
    private int networkType = -1;
    private TextView noNetView;

    /**
     * Holds the subclass view; null until setContentView has run.
     */
    public FrameLayout contentLayout;

    /**
     * Root of the activity_base shell; views added here overlay the content.
     */
    public FrameLayout rootLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Theme and title feature are set before any content view exists, because
        // requestWindowFeature must come before setContentView.
        initWindow();
        initContentView();
        // Runs last, so BaseActivity's ButterKnife bind sees the already inflated layout.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        // Every View passed here is placed inside the shared activity_base shell instead of being
        // used as the root.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null, false);
        rootLayout = (FrameLayout) viewGroup;
        contentLayout = (FrameLayout) viewGroup.findViewById(R.id.contentLayout);
        noNetView = (TextView) viewGroup.findViewById(R.id.tv_no_net);
        noNetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-network banner opens the system settings screen.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        contentLayout.addView(view);
        super.setContentView(viewGroup);
    }

    private void initContentView() {
        setContentView(LayoutInflater.from(this).inflate(getLayoutId(), null));
    }

    private void initWindow() {
        applyTheme();
        ActivityStack.getInstance().pushActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initStatusBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.d.a.c_2.b(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A showing dialog is hidden only when the activity is going away, so ordinary pauses keep
        // it.
        if (isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                hideLoadingDialog();
            }
        }
        com.d.a.c_2.a(this);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
        // Guarded because subclasses register only by calling registerEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Keeps ActivityStack from holding destroyed activities.
        ActivityStack.getInstance().finishActivity(this);
    }

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void applyTheme() {
        setTheme(R.style.AppTheme);
    }

    /**
     * 初始化状态栏
     */
    protected void initStatusBar() {
        setStatusBarColor(ContextCompat.getColor(this, R.color.main_bg), true);
    }

    protected final void setStatusBarColor(int statusColor, boolean dark) {
        // Below Android M the status bar color is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setStatusBarColor(this, statusColor, dark);
        }
    }

    protected void setTransparentStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    /**
     * 页面布局资源id
     */
    protected abstract int getLayoutId();

    public interface NetworkStateListener {
        void onNetworkChanged(NetworkInfo networkInfo);
    }

    // region 权限请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request-code result is dispatched only when PermissionUtil accepts the grant
        // results.
        if (PermissionUtil.checkPermissionResults(this, permissions, grantResults)) {
            PermissionUtil.dispatchResult(requestCode);
        }
    }

    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNetEvent(NetworkEvent event) {
        updateNetworkState(event.getNetworkInfo());
    }

    private void updateNetworkState(NetworkInfo info) {
        // With a network available, this hides the banner, notifies the listener, then records the
        // connection type. Otherwise it only shows the banner, and networkType keeps its last
        // value, which starts at -1.
        if (info != null && info.isAvailable()) {
            Log.d("QLActivity", "网络连接成功");
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
            if (networkListener != null) {
                networkListener.onNetworkChanged(info);
            }
            networkType = info.getType();
        } else {
            Log.d("QLActivity", "网络断开");
            if(noNetView != null) {
                noNetView.setVisibility(View.VISIBLE);
            }
        }
    }

    // region Loading

    public void showLoadingDialog() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(final boolean cancelable) {
        // Posting to contentLayout runs the work on the UI thread after pending messages, which
        // keeps show and hide calls in the order they were made.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                // A dialog already showing is dismissed before a new one replaces it, so at most
                // one is referenced.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                loadingDialog = new LoadingDialog(QLActivity.this, cancelable);
                loadingDialog.setTip("正在加载");
            }
        });
    }

    public void showLoading() {
        showLoadingDialog();
    }

    public void hideLoading() {
        hideLoadingDialog();
    }

    public void dismissLoadingDialog() {
        hideLoadingDialog();
    }

    public void hideLoadingDialog() {
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    // endregion

    // region Dispatch touch event

    /**
     * dispatch touchEvent, hide soft keyboard if touch evoke above the focused EditText
     *
     * @param ev motion param
     * @return result of the default dispatch
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event with a focused EditText is examined; every event still reaches
        // super.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                // Compares the touch y with the EditText's top in the window: with the top at 600,
                // a touch at 400 triggers the callback while a touch at 700 does not.
                if (ev.getY() < leftTop[1]) {
                    onTouchOutsideEditText((EditText) v);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param v touch outside view
     * */
    protected void onTouchOutsideEditText(EditText v) {
        Log.d("QLActivity", "onDispatchTouchToHideKeyboard");

        KeyboardUtil.hideKeyboard(v);

        // Only fragments attached directly to this activity's support fragment manager are
        // notified.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment childFragment : fragments) {
            if (childFragment instanceof BaseFragment) {
                ((BaseFragment) childFragment).onTouchOutsideEditText(v);
            }
        }
    }

    // endregion

}
