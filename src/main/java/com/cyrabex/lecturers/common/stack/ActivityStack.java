/*
 * Process-wide registry of live activities, kept in a static stack that QLActivity pushes to on
 * creation and removes from on destruction. It can also finish groups of activities or end the
 * process. Logout clears account data, finishes every activity and opens the login screen.
 */
package com.cyrabex.lecturers.common.stack;

import android.app.Activity;
import android.content.Context;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.login.activity.LoginActivity;

import java.util.Stack;

/**
 * Activity栈, 用于Activity状态控制
 */
public class ActivityStack {

    private static Stack<Activity> activities;
    private static ActivityStack instance;

    private ActivityStack() {
        // The static stack exists only after the first getInstance call, which is why
        // getActivityCount checks it for null.
        if (activities == null)
            activities = new Stack<Activity>();
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public static int getActivityCount() {
        return activities != null ? activities.size() : 0;
    }

    // 关联Activity, 入栈
    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void addActivity(Activity activity) {
        pushActivity(activity);
    }

    // Takes an activity off the stack without finishing it
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    // 当前Activity
    public Activity currentActivity() {
        // The most recently pushed activity, or null when the stack is empty.
        return activities.size() == 0 ? null
                : activities.lastElement();
    }

    // 退出期望退出的Activity
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivitiesExcept(Class<?> clazz) {
        int length = activities.size();
        for (int i = 0; i < length; i++) {
            if (activities.get(i) != null) {
                // Finishes every activity whose class differs from clazz, or all of them when
                // clazz is null.
                if (clazz != null && !activities.get(i).getClass().equals(clazz)) {
                    activities.get(i).finish();
                } else if (clazz == null) {
                    activities.get(i).finish();
                }
            }
        }
        // Finished activities are taken off the stack; an activity spared from finishing stays
        // tracked.
        if (clazz == null) {
            activities.clear();
        } else {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (activities.get(i) == null || !activities.get(i).getClass().equals(clazz)) {
                    activities.remove(i);
                }
            }
        }
    }

    public void finishAllExcept(Class<?> clazz) {
        finishActivitiesExcept(clazz);
    }

    public void finishAll() {
        finishActivitiesExcept(null);
    }

    // 程序终止, 退出所有Activity
    public void exitApp() {
        try {
            finishActivitiesExcept(null);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs in finally, so the process is killed even when finishing fails and the catch
            // returns.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    // 重新登录, 关闭所有Activity, 跳转到登录界面
    public void logout(Context mContext) {
        AccountManager.getInstance().clearUserInfo();
        ActivityStack.getInstance().finishActivitiesExcept(null);
        LoginActivity.start(mContext);
    }

    public void exitToLogin(Context mContext) {
        logout(mContext);
    }

}
