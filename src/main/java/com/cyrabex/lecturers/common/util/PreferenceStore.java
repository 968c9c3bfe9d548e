package com.cyrabex.lecturers.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (one SharedPreferences file) and the names of its keys.
 */
public class PreferenceStore {

    public static final String userCacheName = "userCache";
    public static final String topicUserCacheName = "topicUserCache";
    public static final String liveIdName = "liveId";
    public static final String fullLiveHighlightTipIsClickName = "fullLiveHighlightTipIsClick";
    public static final String mainRealNameAuthPassName = "mainRealNameAuthPass";
    public static final String mainVersionUpdateName = "mainVersionUpdate";
    public static final String appConfigImgAlertName = "appConfigImgAlert";
    public static final String fullLivePushBeautyValueName = "fullLivePushBeautyValue";
    public static final String fullLivePushIsMuteName = "fullLivePushIsMute";
    public static final String fullLivePushIsOpenBarrageName = "fullLivePushIsOpenBarrage";
    public static final String fullLivePushIsPortraitName = "fullLivePushIsPortrait";
    public static final String fullLivePushIsBackCameraName = "fullLivePushIsBackCamera";
    public static final String fullLivePushIsGuideScrollName = "fullLivePushIsGuideScroll";
    public static final String fullLivePushIsShowScreenLiveHintName = "fullLivePushIsShowScreenLiveHint";
    public static final String fullLivePushTypeName = "fullLivePushType";

    private static final String FILE_NAME = "lecturers_preferences";

    private static volatile PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
