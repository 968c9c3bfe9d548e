/*
 * Launch entry point that reads any scheme link from the launching intent and routes it. When
 * activities already exist and the user is logged in, the link goes straight to PageRouter.
 * Otherwise it is parked in PageRouter.lastUrl while MainActivity or LoginActivity starts. It
 * always finishes itself.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.stack.ActivityStack;
import com.cyrabex.lecturers.home.activity.MainActivity;
import com.cyrabex.lecturers.login.activity.LoginActivity;
import com.cyrabex.lecturers.navigation.PageRouter;

/**
 * 启动入口：根据登录状态和 scheme 链接分发跳转
 */
public class InitActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        if (!isTaskRoot()) {
            finish();
        }
        super.onCreate(savedInstanceState);

        String schemeUrl = null;
        // Only a non-empty data URI counts as a link; otherwise schemeUrl stays null, and null is
        // what gets handed on.
        if(null!=getIntent().getData()&&!getIntent().getData().toString().isEmpty()){
            schemeUrl = getIntent().getData().toString();
        }

        if (ActivityStack.getActivityCount()>0&& AccountManager.getInstance().isLogin()){
            PageRouter.openUrl(this,schemeUrl);
        }else {
            PageRouter.lastUrl = schemeUrl;
            if (AccountManager.getInstance().isLogin()) {
                MainActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
        }
        finish();
    }
}
