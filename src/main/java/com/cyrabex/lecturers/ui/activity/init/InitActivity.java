/*
 * Launch entry point that reads any scheme link from the launching intent and routes it. When
 * activities already exist and the user is logged in, the link goes straight to SchemeHelper.
 * Otherwise it is parked in SchemeHelper.pendingUrl while MainActivity or LoginActivity starts. It
 * always finishes itself.
 */
package com.cyrabex.lecturers.ui.activity.init;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyrabex.lecturers.common.scheme.SchemeHelper;
import com.cyrabex.lecturers.manager.ActivityStack;
import com.cyrabex.lecturers.manager.UserManager;
import com.cyrabex.lecturers.ui.activity.MainActivity;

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

        if (ActivityStack.getActivityCount()>0&& UserManager.getInstance().isLogin()){
            SchemeHelper.handle(this,schemeUrl);
        }else {
            SchemeHelper.pendingUrl = schemeUrl;
            if (UserManager.getInstance().isLogin()) {
                MainActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
        }
        finish();
    }
}
