package com.cyrabex.lecturers.live.manager;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.PreferenceStore;

public class LiveSettings {

    /**
     * Initialization-on-demand holder: the instance is built on first getInstance call, and class
     * loading makes that thread-safe without locking.
     */
    private static final class Holder {
        private static final LiveSettings instance = new LiveSettings();
    }

    private PreferenceStore preferences;

    private int bitrateLevel;
    private boolean notifyEnabled;
    private boolean captionEnabled;
    private boolean beautyEnabled;
    private boolean micEnabled;
    private boolean mirrorEnabled;
    private boolean autoPlayEnabled;
    private int layoutMode;

    /**
     * Loads every setting once from preferences; later reads come from these fields, so a value
     * written to preferences elsewhere is not seen until the process restarts.
     */
    private LiveSettings() {
        preferences = PreferenceStore.getInstance(MyApplication.getInstance().context);
        // Defaults apply only when the key is absent: level 4, notify and autoplay on, everything
        // else off, layout 0.
        bitrateLevel = preferences.getInt(PreferenceStore.fullLivePushBeautyValueName, 4);
        micEnabled = preferences.getBoolean(PreferenceStore.fullLivePushIsMuteName, false);
        notifyEnabled = preferences.getBoolean(PreferenceStore.fullLivePushIsOpenBarrageName, true);
        captionEnabled = preferences.getBoolean(PreferenceStore.fullLivePushIsPortraitName, false);
        beautyEnabled = preferences.getBoolean(PreferenceStore.fullLivePushIsBackCameraName, false);
        mirrorEnabled = preferences.getBoolean(PreferenceStore.fullLivePushIsGuideScrollName, false);
        autoPlayEnabled = preferences.getBoolean(PreferenceStore.fullLivePushIsShowScreenLiveHintName, true);
        layoutMode = preferences.getInt(PreferenceStore.fullLivePushTypeName, 0);
    }

    public static LiveSettings getInstance() {
        return Holder.instance;
    }

    public int getBitrateLevel() {
        return bitrateLevel;
    }

    /**
     * Each setter updates the field before persisting, so the getter returns the new value even if
     * the write has not finished.
     */
    public void setBitrateLevel(int bitrateLevel) {
        this.bitrateLevel = bitrateLevel;
        preferences.putInt2(PreferenceStore.fullLivePushBeautyValueName, bitrateLevel);
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
        preferences.putInt2(PreferenceStore.fullLivePushTypeName, layoutMode);
    }

    public boolean getMicEnabled() {
        return micEnabled;
    }

    /**
     * The stored key and the field name differ for several settings; keep each setter's key
     * matching the one its constructor line reads, or the value will not survive a restart.
     */
    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
        preferences.putBoolean2(PreferenceStore.fullLivePushIsMuteName, micEnabled);
    }

    public boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        preferences.putBoolean2(PreferenceStore.fullLivePushIsOpenBarrageName, notifyEnabled);
    }

    public boolean getCaptionEnabled() {
        return captionEnabled;
    }

    public void setCaptionEnabled(boolean captionEnabled) {
        this.captionEnabled = captionEnabled;
        preferences.putBoolean2(PreferenceStore.fullLivePushIsPortraitName, captionEnabled);
    }

    public boolean getBeautyEnabled() {
        return beautyEnabled;
    }

    public void setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
        preferences.putBoolean2(PreferenceStore.fullLivePushIsBackCameraName, beautyEnabled);
    }

    public boolean getMirrorEnabled() {
        return mirrorEnabled;
    }

    public void setMirrorEnabled(boolean mirrorEnabled) {
        this.mirrorEnabled = mirrorEnabled;
        preferences.putBoolean2(PreferenceStore.fullLivePushIsGuideScrollName, mirrorEnabled);
    }

    public boolean getAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
        preferences.putBoolean2(PreferenceStore.fullLivePushIsShowScreenLiveHintName, autoPlayEnabled);
    }

}
