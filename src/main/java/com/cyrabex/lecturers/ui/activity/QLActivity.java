/*
 * Base activity that, before the parent onCreate runs, applies the app theme, adds itself to
 * ActivityStack, drops the title bar, colors the status bar and inflates the subclass layout from
 * getLayoutId into a shared frame that also holds a no-network banner. NetworkEvent posts show or
 * hide that banner and report reconnections to a listener, but only for subclasses that call
 * registerEventBus. A loading dialog is created and dismissed through posts to the content frame.
 * Touches above a focused EditText hide the keyboard and notify each BaseFragment. onDestroy
 * dismisses the dialog, unregisters from EventBus and removes the activity from the stack.
 */
package com.cyrabex.lecturers.ui.activity;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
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

import com.c.a.c;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.event.NetworkEvent;
import com.cyrabex.lecturers.common.base.BaseActivity;
import com.cyrabex.lecturers.common.base.BaseFragment;
import com.cyrabex.lecturers.common.permission.PermissionUtils;
import com.cyrabex.lecturers.util.KeyboardUtils;
import com.cyrabex.lecturers.manager.ActivityStack;
import com.cyrabex.lecturers.manager.StatusBarUtils;
import com.cyrabex.lecturers.common.widget.loading.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public abstract class QLActivity extends BaseActivity {

    /**
     * Holds the subclass layout. It is null until setContentView runs, and showLoadingDialog and
     * hideLoading post through it.
     */
    public FrameLayout contentLayout;

    private TextView tvNoNet;
    /**
     * Starts at -1 and takes the type of the most recently available network; a disconnect does
     * not change it.
     */
    private int networkType = -1;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the theme and the no-title feature must be set before any content is
        // added, and the content is set before the parent onCreate runs.
        initActivity();
        initLayout();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(View view) {
        // Every view passed here is wrapped. The base layout supplies contentLayout and the banner
        // that opens settings when tapped, and the caller's view goes inside contentLayout.
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null, false);
        contentLayout = rootView.findViewById(R.id.contentLayout);
        tvNoNet = rootView.findViewById(R.id.tv_no_net);
        tvNoNet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This action opens the system Settings screen so the user can fix the connection.
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        });
        contentLayout.addView(view);
        // Calling super keeps the wrapper itself from being wrapped again.
        super.setContentView(rootView);
    }

    private void initLayout() {
        // Because the parent is null, the root's layout_ attributes are not applied. Once added,
        // the view takes FrameLayout's default match_parent size.
        View view = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(view);
    }

    private void initActivity() {
        setAppTheme();
        ActivityStack.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setStatusBarColor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        c.b(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 此时finish有可能loadingDialog没有关闭
        if (isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            hideLoading();
        }
        c.a(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed synchronously here, unlike hideLoading, which posts, so its
        // window closes before the activity is torn down.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
        // The check skips unregistering for subclasses that never called registerEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // 把自己清除掉
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void setAppTheme() {
        setTheme(R.style.AppTheme);
    }

    protected void setStatusBarColor() {
        // Defaults to the main_bg color with a light status bar, and subclasses can override this
        // method.
        setStatusBar(ContextCompat.getColor(this, R.color.main_bg), true);
    }

    /**
     * 设置状态栏相关属性
     */
    protected final void setStatusBar(int colorInt, boolean isLightStatus) {
        // Below API 23 the call is skipped and the status bar keeps its default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setColor(this, colorInt, isLightStatus);
        }
    }

    // 处理权限管理回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a fully granted request is forwarded, by request code. Partial or denied results
        // end here with nothing done.
        if (PermissionUtils.isAllGranted(this, permissions, grantResults)) {
            PermissionUtils.onGranted(requestCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNetEvent(NetworkEvent event) {
        handleNetworkChange(event.getNetworkInfo());
    }

    private void handleNetworkChange(NetworkInfo info) {
        // A null info counts as disconnected. The listener hears only reconnections, never losses,
        // and tvNoNet is checked because only setContentView sets it.
        if (info == null || !info.isAvailable()) {
            Log.d("QLActivity", "网络断开");
            if (tvNoNet != null) {
                tvNoNet.setVisibility(View.VISIBLE);
            }
        } else {
            Log.d("QLActivity", "网络连接成功");
            if (tvNoNet != null) {
                tvNoNet.setVisibility(View.GONE);
            }

            if (networkListener != null) {
                networkListener.onNetworkChanged(info);
            }
            networkType = info.getType();
        }
    }

    /* Loading相关 */
    private LoadingDialog loadingDialog;

    public void showLoading() {
        showLoadingDialog(true);
    }

    public void showLoadingDialog(final boolean cancelable) {
        // Posting runs the body on the UI thread, so this can be called from any thread once
        // contentLayout exists. A dialog that is already showing is dismissed and replaced; one
        // that exists but is not showing is simply overwritten.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }

                loadingDialog = new LoadingDialog(QLActivity.this, cancelable);
                loadingDialog.show("正在加载");
            }
        });
    }

    public void hideLoading() {
        // This is also posted, so a hide requested right after a show runs after it, in posting
        // order.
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
    /* Loading相关 */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the down event of a gesture is checked, and every event is then passed on
        // unchanged. Both values are window coordinates: if the focused EditText's top is at
        // y=600, a tap at y=300 hides the keyboard, while a tap at y=650 does not.
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                int[] xy = new int[2];
                focus.getLocationInWindow(xy);
                if (ev.getY() < xy[1]) {
                    hideKeyboard((EditText) focus);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    protected void hideKeyboard(EditText editText) {
        Log.d("QLActivity", "onDispatchTouchToHideKeyboard");
        KeyboardUtils.hideSoftInput(editText);
        //通知fragment处理软键盘
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // getFragments lists only this manager's fragments, so nested child fragments are not
        // notified.
        for (Fragment f : fragments) {
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).onHideKeyboard(editText);
            }
        }
    }

    /**
     * Called on the main thread with the network's info each time an available network is
     * reported.
     */
    public interface NetworkListener {
        void onNetworkChanged(NetworkInfo networkInfo);
    }
    private NetworkListener networkListener;
}
