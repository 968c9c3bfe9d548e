/*
 * Builds three bottom menus for the full-screen live room, one each for the not-push, pushing and
 * playing states, all inflated into the same parent, and routes their clicks to one
 * FullMenuListener. Camera side, beauty level, mute and barrage flags are cached in fields. Every
 * change to them is written to the LiveSettings singleton and then reported to the listener.
 * switchMenu decides which menu is visible and whether the setting dialog opened from the pushing
 * menu runs in screen mode. The listener may be set after construction, and every callback checks
 * it for null, so clicks before setListener only update state.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.dialog.LiveMenuSettingDialog;
import com.cyrabex.lecturers.live.manager.LiveSettings;

public class LiveMenuFullHelper {
    private FragmentActivity activity;
    private LiveMenuNotPushHelper notPushMenu;
    private LiveMenuPushingHelper pushingMenu;
    private LiveMenuPlayingHelper playingMenu;

    /**
     * Which camera the listener should use. It is loaded from LiveSettings and flipped only by the
     * setting dialog's camera action.
     */
    private boolean backCamera;
    /**
     * Starts at 0 but is overwritten by loadSettings from the saved beauty value before the
     * constructor returns.
     */
    private int beautyValue = 0;

    private FullMenuListener listener;

    /**
     * Loaded from LiveSettings in the constructor and flipped by toggleMute and toggleBarrage,
     * which save the new value before notifying the listener.
     */
    private boolean muted;
    private boolean barrageOpen;

    public interface FullMenuListener {
        void onStartLive();

        void onBeautyValueChanged(int beautyValue);

        void onMuteChanged(boolean muted);

        void onCameraSwitched();

        void onBarrageToggled(boolean barrageOpen);

        void onScreenShareRequested();

        void onLiveFunctionRequested();

        void onChatInputToggled();

        void onLiveManageRequested();
    }

    /**
     * True only after switchMenu("menu_pushing_screen"). Every other menu name, and null, resets
     * it to false. showSettingDialog passes its negation to the dialog.
     */
    private boolean screenMode;

    public LiveMenuFullHelper(FragmentActivity activity, ConstraintLayout parentView) {
        this.activity = activity;

        notPushMenu = new LiveMenuNotPushHelper(activity, parentView, R.layout.layout_live_room_full_live_menu);
        notPushMenu.setOnMenuChangeListener(new LiveMenuNotPushHelper.MenuNotPushListener() {
            @Override
            public void onCameraClick() {
                // The camera button in this menu starts the live stream rather than switching
                // cameras. In this class, switching is offered only by the setting dialog.
                if (listener != null) listener.onStartLive();
            }

            @Override
            public void onMicClick() {
                toggleMute();
            }

            @Override
            public void onBeautyValueChanged(int beautyValue) {
                setBeautyValue(beautyValue);
            }

            @Override
            public void onOperationClick() {
                if (listener != null) listener.onLiveFunctionRequested();
            }

            @Override
            public void onInteractiveClick() {
                if (listener != null) listener.onLiveManageRequested();
            }
        });

        pushingMenu = new LiveMenuPushingHelper(activity, parentView, R.layout.layout_live_room_full_live_menu_pushing);
        pushingMenu.setOnMenuChangeListener(new LiveMenuPushingHelper.MenuPushingListener() {
            @Override
            public void onInputClick() {
                if (listener != null) listener.onChatInputToggled();
            }

            @Override
            public void onInteractiveClick() {
                if (listener != null) {
                    listener.onLiveManageRequested();
                }
            }

            @Override
            public void onSettingClick() {
                // Only the pushing menu opens the setting dialog. The other two menus have no
                // setting callback.
                showSettingDialog();
            }

            @Override
            public void onOperationClick() {
                if (listener != null) listener.onLiveFunctionRequested();
            }
        });

        playingMenu = new LiveMenuPlayingHelper(activity, parentView, R.layout.layout_live_room_full_live_menu_playing);
        playingMenu.setOnMenuChangeListener(new LiveMenuPlayingHelper.MenuPlayingListener() {
            @Override
            public void onInputClick() {
                if (listener != null) listener.onChatInputToggled();
            }

            @Override
            public void onInteractiveClick() {
                if (listener != null) listener.onLiveManageRequested();
            }

            @Override
            public void onOperationClick() {
                if (listener != null) listener.onLiveFunctionRequested();
            }
        });

        // Must run after the menus exist, because it pushes the saved mute state into notPushMenu.
        loadSettings();
    }

    /**
     * Copies the four saved settings into fields. The getters return these cached values, so
     * writes to LiveSettings made outside this class are not seen here.
     */
    private void loadSettings() {
        backCamera = LiveSettings.getInstance().isBackCamera();
        beautyValue = LiveSettings.getInstance().getBeautyValue();
        muted = LiveSettings.getInstance().isMuted();
        barrageOpen = LiveSettings.getInstance().isBarrageOpen();

        notPushMenu.setMicMuted(muted);
    }

    private void showSettingDialog() {
        // In screen mode (menu_pushing_screen) the dialog gets false, and in every other mode it
        // gets true. Each click builds and shows a new dialog under the tag "settingDialog".
        LiveMenuSettingDialog dialog = LiveMenuSettingDialog.newInstance(!screenMode);
        dialog.setListener(new LiveMenuSettingDialog.MenuActionListener() {
            @Override
            public void onCameraClick() {
                // Flips the stored back-camera flag first, then fires onCameraSwitched, so the listener
                // reads the new value through isBackCamera.
                backCamera = !backCamera;
                LiveSettings.getInstance().setBackCamera(backCamera);
                if (listener != null) listener.onCameraSwitched();
            }

            @Override
            public void onScreenShareClick() {
                if (listener != null) listener.onScreenShareRequested();
            }

            @Override
            public void onBeautyProgressChanged(int beautyValue) {
                // Beauty changes from the dialog and from notPushMenu both go through
                // setBeautyValue, so the cached value, the saved setting and the listener stay in
                // step.
                setBeautyValue(beautyValue);
            }

            @Override
            public void onMicClick() {
                toggleMute();
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "settingDialog");
    }

    /**
     * Unknown names fall through to the last branch, which hides all three menus just as a null
     * name does. The animated flag reaches only notPushMenu, because the other two are switched
     * through setMenuShown, which takes no such flag. Example: "menu_pushing_screen" hides
     * notPushMenu with its third argument true, shows pushingMenu and sets screenMode, so the next
     * setting dialog gets false.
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
            // Ending the live shows the same not-push menu with the same arguments as
            // menu_not_push.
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
     * Flips the flag, saves it as the barrage setting, and then reports the new value.
     */
    public void toggleBarrage() {
        barrageOpen = !barrageOpen;
        LiveSettings.getInstance().setBarrageOpen(barrageOpen);
        if (listener != null) listener.onBarrageToggled(barrageOpen);
    }

    /**
     * Called from both the not-push mic button and the dialog mic action. The saved setting is
     * written before the listener runs, and the not-push mic icon is updated last.
     */
    private void toggleMute() {
        muted = !muted;
        LiveSettings.getInstance().setMuted(muted);
        if (listener != null) listener.onMuteChanged(muted);

        notPushMenu.setMicMuted(muted);
    }

    /**
     * The field is set before the listener is told, so getBeautyValue called inside
     * onBeautyValueChanged already returns the new value.
     */
    private void setBeautyValue(int beautyValue) {
        this.beautyValue = beautyValue;
        LiveSettings.getInstance().setBeautyValue(this.beautyValue);
        if (listener != null) listener.onBeautyValueChanged(beautyValue);
    }

    /**
     * The getters return the fields loaded in the constructor and changed only through this
     * helper.
     */
    public boolean isMuted() {
        return muted;
    }

    public int getBeautyValue() {
        return beautyValue;
    }

    public boolean isBackCamera() {
        return backCamera;
    }

    public void setListener(FullMenuListener listener) {
        this.listener = listener;
    }
}
