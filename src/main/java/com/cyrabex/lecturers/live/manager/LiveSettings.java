/*
 * Keeps the push-live preferences both in memory and in a PreferenceStore. The single instance
 * loads every value once when it is first requested. Getters return the cached fields, and each
 * setter updates its field and writes the same key back. Values that other code writes to those
 * keys after loading are not seen here.
 */
package com.cyrabex.lecturers.live.manager;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.PreferenceStore;

public class LiveSettings {

    /**
     * Holder idiom: the instance is created when getInstance first touches Holder, and the JVM's
     * class initialisation makes that creation happen once even with several threads.
     */
    private static final class Holder {
        private static final LiveSettings instance = new LiveSettings();
    }

    /**
     * Obtained from the application's context in the constructor, so MyApplication.getInstance()
     * must return a ready instance before the first getInstance call.
     */
    private PreferenceStore preferences;

    private int beautyValue;
    private boolean barrageOpen;
    private boolean portrait;
    private boolean backCamera;
    private boolean muted;
    private boolean guideScrolled;
    private boolean showScreenLiveHint;
    /**
     * Cached copy of the stored push type, kept and returned as a plain int with no range check.
     */
    private int pushType;

    private LiveSettings() {
        preferences = PreferenceStore.getInstance(MyApplication.getInstance().context);
        // Defaults apply only when the key is absent: beauty 4, barrage and screen-live hint on,
        // everything else off, push type 0.
        beautyValue = preferences.getInt(PreferenceStore.fullLivePushBeautyValueName, 4);
        muted = preferences.getBoolean(PreferenceStore.fullLivePushIsMuteName, false);
        barrageOpen = preferences.getBoolean(PreferenceStore.fullLivePushIsOpenBarrageName, true);
        portrait = preferences.getBoolean(PreferenceStore.fullLivePushIsPortraitName, false);
        backCamera = preferences.getBoolean(PreferenceStore.fullLivePushIsBackCameraName, false);
        guideScrolled = preferences.getBoolean(PreferenceStore.fullLivePushIsGuideScrollName, false);
        showScreenLiveHint = preferences.getBoolean(PreferenceStore.fullLivePushIsShowScreenLiveHintName, true);
        pushType = preferences.getInt(PreferenceStore.fullLivePushTypeName, 0);
    }

    /**
     * Returns the same object on every call.
     */
    public static LiveSettings getInstance() {
        return Holder.instance;
    }

    public int getBeautyValue() {
        return beautyValue;
    }

    /**
     * Updates the cache, then the store. Any int is accepted, so a later getBeautyValue returns
     * exactly what was passed.
     */
    public void setBeautyValue(int beautyValue) {
        this.beautyValue = beautyValue;
        preferences.putInt(PreferenceStore.fullLivePushBeautyValueName, beautyValue);
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
        preferences.putInt(PreferenceStore.fullLivePushTypeName, pushType);
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * Keep each setter's key matching the one its constructor line reads, or the value will not
     * survive a restart.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
        preferences.putBoolean(PreferenceStore.fullLivePushIsMuteName, muted);
    }

    public boolean isBarrageOpen() {
        return barrageOpen;
    }

    public void setBarrageOpen(boolean barrageOpen) {
        this.barrageOpen = barrageOpen;
        preferences.putBoolean(PreferenceStore.fullLivePushIsOpenBarrageName, barrageOpen);
    }

    public boolean isPortrait() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
        preferences.putBoolean(PreferenceStore.fullLivePushIsPortraitName, portrait);
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void setBackCamera(boolean backCamera) {
        this.backCamera = backCamera;
        preferences.putBoolean(PreferenceStore.fullLivePushIsBackCameraName, backCamera);
    }

    public boolean isGuideScrolled() {
        return guideScrolled;
    }

    /**
     * Like every setter here, it writes through at once with no batching, so each call makes one
     * store write.
     */
    public void setGuideScrolled(boolean guideScrolled) {
        this.guideScrolled = guideScrolled;
        preferences.putBoolean(PreferenceStore.fullLivePushIsGuideScrollName, guideScrolled);
    }

    public boolean isShowScreenLiveHint() {
        return showScreenLiveHint;
    }

    public void setShowScreenLiveHint(boolean showScreenLiveHint) {
        this.showScreenLiveHint = showScreenLiveHint;
        preferences.putBoolean(PreferenceStore.fullLivePushIsShowScreenLiveHintName, showScreenLiveHint);
    }

}
