package com.cyrabex.lecturers.live.helper.full;

import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.dialog.LiveMenuSettingDialog;
import com.cyrabex.lecturers.live.manager.LiveSettings;

/**
 * Owns three menu helpers (not pushing, pushing, playing) on one parent layout and shows at most
 * one of them at a time; every user action is passed on through a single FullMenuListener.
 */
public class LiveMenuFullHelper {
    private FragmentActivity activity;
    private LiveMenuNotPushHelper notPushMenu;
    private LiveMenuPushingHelper pushingMenu;
    private LiveMenuPlayingHelper playingMenu;

    private boolean switchOn;
    /**
     * Starts at 0 but is overwritten by loadSettings from the saved bitrate level before the
     * constructor returns.
     */
    private int menuMode = 0;

    private FullMenuListener listener;

    private boolean interactiveOn;
    private boolean speakerOn;

    public interface FullMenuListener {
        void onStartLive();

        void onMenuModeChanged(int menuMode);

        void onInteractiveChanged(boolean interactive);

        void onSoundToggled();

        void onSpeakerToggled(boolean speakerOn);

        void onSettingsRequested();

        void onInputRequested();

        void onPushStopRequested();

        void onEndRequested();
    }

    /**
     * True only while the "menu_pushing_screen" menu is shown; the settings dialog is created with
     * its negation.
     */
    private boolean screenMode;

    public LiveMenuFullHelper(FragmentActivity activity, ConstraintLayout parentView) {
        this.activity = activity;

        notPushMenu = new LiveMenuNotPushHelper(activity, parentView, R.layout.layout_live_room_full_live_menu);
        // The not-push menu's callbacks are mapped onto different listener events than their names
        // suggest, so this table is the only place that says which click reaches which callback.
        notPushMenu.setOnMenuChangeListener(new LiveMenuNotPushHelper.MenuNotPushListener() {
            @Override
            public void onCameraClick() {
                if (listener != null) listener.onStartLive();
            }

            @Override
            public void onMicClick() {
                toggleInteractive();
            }

            @Override
            public void onBeautyValueChanged(int beautyValue) {
                // The value from the beauty control goes through setMenuMode, so it becomes the
                // menu mode and is saved as the bitrate level (the beauty value key).
                setMenuMode(beautyValue);
            }

            @Override
            public void onOperationClick() {
                if (listener != null) listener.onInputRequested();
            }

            @Override
            public void onInteractiveClick() {
                if (listener != null) listener.onEndRequested();
            }
        });

        pushingMenu = new LiveMenuPushingHelper(activity, parentView, R.layout.layout_live_room_full_live_menu_pushing);
        pushingMenu.setOnMenuChangeListener(new LiveMenuPushingHelper.MenuPushingListener() {
            @Override
            public void onInputClick() {
                if (listener != null) listener.onPushStopRequested();
            }

            @Override
            public void onInteractiveClick() {
                if (listener != null) {
                    listener.onEndRequested();
                }
            }

            @Override
            public void onSettingClick() {
                showSettingDialog();
            }

            @Override
            public void onOperationClick() {
                if (listener != null) listener.onInputRequested();
            }
        });

        playingMenu = new LiveMenuPlayingHelper(activity, parentView, R.layout.layout_live_room_full_live_menu_playing);
        playingMenu.setOnMenuChangeListener(new LiveMenuPlayingHelper.MenuPlayingListener() {
            @Override
            public void onInputClick() {
                if (listener != null) listener.onPushStopRequested();
            }

            @Override
            public void onInteractiveClick() {
                if (listener != null) listener.onEndRequested();
            }

            @Override
            public void onOperationClick() {
                if (listener != null) listener.onInputRequested();
            }
        });

        // Runs after all three menus exist, because it pushes the saved mic state into
        // notPushMenu.
        loadSettings();
    }

    /**
     * The four fields are read back from settings keys whose names differ from the fields: beauty
     * goes to switchOn, bitrate to menuMode, mic to interactiveOn, notify to speakerOn.
     */
    private void loadSettings() {
        switchOn = LiveSettings.getInstance().isBackCamera();
        menuMode = LiveSettings.getInstance().getBeautyValue();
        interactiveOn = LiveSettings.getInstance().isMuted();
        speakerOn = LiveSettings.getInstance().isBarrageOpen();

        notPushMenu.setMicOn(interactiveOn);
    }

    private void showSettingDialog() {
        // Opened with !screenMode, so the dialog gets false only while the pushing screen menu is
        // shown.
        LiveMenuSettingDialog dialog = LiveMenuSettingDialog.newInstance(!screenMode);
        dialog.setListener(new LiveMenuSettingDialog.MenuActionListener() {
            @Override
            public void onCameraClick() {
                // Flips the stored beauty flag first, then fires onSoundToggled, so the listener
                // reads the new value through isSwitchOn.
                switchOn = !switchOn;
                LiveSettings.getInstance().setBackCamera(switchOn);
                if (listener != null) listener.onSoundToggled();
            }

            @Override
            public void onScreenShareClick() {
                if (listener != null) listener.onSettingsRequested();
            }

            @Override
            public void onBeautyProgressChanged(int beautyValue) {
                setMenuMode(beautyValue);
            }

            @Override
            public void onMicClick() {
                toggleInteractive();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "settingDialog");
    }

    /**
     * A null or unknown name hides all three menus. Every branch sets screenMode again, so the
     * last call alone decides it. "menu_end" and "menu_not_push" give the same result.
     */
    public void switchMenu(String menuName, boolean animated) {
        if (menuName == null) {
            //关闭
            screenMode = false;
            notPushMenu.setMenuVisible(false, animated, false);
            pushingMenu.setMenuShown(false);
            playingMenu.setMenuShown(false);
        } else if (menuName.equals("menu_end")) {
            //结束
            screenMode = false;
            notPushMenu.setMenuVisible(true, animated, false);
            pushingMenu.setMenuShown(false);
            playingMenu.setMenuShown(false);
        } else if (menuName.equals("menu_not_push")) {
            //非推流直播
            screenMode = false;
            notPushMenu.setMenuVisible(true, animated, false);
            pushingMenu.setMenuShown(false);
            playingMenu.setMenuShown(false);
        } else if (menuName.equals("menu_not_push_screen")) {
            //非推流 screen 菜单
            screenMode = false;
            notPushMenu.setMenuVisible(true, animated, true);
            pushingMenu.setMenuShown(false);
            playingMenu.setMenuShown(false);
        } else if (menuName.equals("menu_pushing")) {
            //推流直播
            screenMode = false;
            notPushMenu.setMenuVisible(false, animated, false);
            pushingMenu.setMenuShown(true);
            playingMenu.setMenuShown(false);
        } else if (menuName.equals("menu_pushing_screen")) {
            //推流 screen 菜单
            screenMode = true;
            notPushMenu.setMenuVisible(false, animated, true);
            pushingMenu.setMenuShown(true);
            playingMenu.setMenuShown(false);
        } else if (menuName.equals("menu_playing")) {
            //播放直播
            screenMode = false;
            notPushMenu.setMenuVisible(false, animated, false);
            pushingMenu.setMenuShown(false);
            playingMenu.setMenuShown(true);
        } else {
            screenMode = false;
            notPushMenu.setMenuVisible(false, animated, false);
            pushingMenu.setMenuShown(false);
            playingMenu.setMenuShown(false);
        }
    }

    /**
     * Flips the flag, saves it as the notify setting, and then reports the new value.
     */
    public void toggleSpeaker() {
        speakerOn = !speakerOn;
        LiveSettings.getInstance().setBarrageOpen(speakerOn);
        if (listener != null) listener.onSpeakerToggled(speakerOn);
    }

    /**
     * The same toggle runs for the mic click in the menu and in the dialog. Afterwards notPushMenu
     * is updated so its mic icon keeps matching the saved state.
     */
    private void toggleInteractive() {
        interactiveOn = !interactiveOn;
        LiveSettings.getInstance().setMuted(interactiveOn);
        if (listener != null) listener.onInteractiveChanged(interactiveOn);

        notPushMenu.setMicOn(interactiveOn);
    }

    /**
     * The new value is saved as the bitrate level, where loadSettings reads menuMode back from.
     */
    private void setMenuMode(int menuMode) {
        this.menuMode = menuMode;
        LiveSettings.getInstance().setBeautyValue(this.menuMode);
        if (listener != null) listener.onMenuModeChanged(menuMode);
    }

    public boolean isInteractive() {
        return interactiveOn;
    }

    public int getMenuMode() {
        return menuMode;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setListener(FullMenuListener listener) {
        this.listener = listener;
    }
}
