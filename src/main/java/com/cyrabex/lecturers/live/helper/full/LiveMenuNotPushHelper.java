/*
 * Builds a menu from the given layout with camera, beauty, microphone, interactive and operation
 * entries, and places it in the container on request. Clicks on camera, mic, interactive and
 * operation go to a MenuNotPushListener when one is set. The beauty entry instead toggles a slider
 * panel, which an AutoHiddenHelper hides again and whose slider forwards every value change. The
 * menu view is inflated once in the constructor and reused each time setMenuVisible adds it. The
 * beauty icon tracks the panel's visibility, both from clicks here and from the auto-hide helper's
 * callback.
 */
package com.cyrabex.lecturers.live.helper.full;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.helper.AutoHiddenHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;

import java.util.Collections;

public class LiveMenuNotPushHelper implements GenericLifecycleObserver, View.OnClickListener {

    /**
     * Optional; every call site checks it for null, so events before setOnMenuChangeListener are
     * dropped, while local icon and label updates still happen.
     */
    private MenuNotPushListener menuChangeListener;

    private ImageView cameraIcon;
    private ImageView beautyIcon;
    private ImageView micIcon;

    private LinearLayout cameraLayout;
    private LinearLayout beautyLayout;
    private LinearLayout micLayout;
    private LinearLayout interactiveLayout;
    private LinearLayout operationLayout;

    private SeekBar beautySeekBar;
    private TextView beautyValueText;
    private LinearLayout beautyPanel;
    private ViewGroup parentView;
    /**
     * Inflated once with no parent; adding and removing only attach or detach this same instance,
     * so child state such as icon rotation and slider value carries over.
     */
    private View menuView;

    private AutoHiddenHelper autoHiddenHelper;

    public LiveMenuNotPushHelper(FragmentActivity activity, ViewGroup container, int layoutId) {
        this.parentView = container;
        menuView = LayoutInflater.from(activity).inflate(layoutId, null);

        activity.getLifecycle().addObserver(this);
        cameraIcon = menuView.findViewById(R.id.iv_menu_camera);
        beautyIcon = menuView.findViewById(R.id.iv_menu_beauty);
        micIcon = menuView.findViewById(R.id.iv_menu_mic);

        cameraLayout = menuView.findViewById(R.id.layout_menu_camera);
        beautyLayout = menuView.findViewById(R.id.layout_menu_beauty);
        micLayout = menuView.findViewById(R.id.layout_menu_mic);
        interactiveLayout = menuView.findViewById(R.id.layout_menu_interactive);
        operationLayout = menuView.findViewById(R.id.layout_menu_operation);

        beautySeekBar = menuView.findViewById(R.id.sb_beauty_value);
        beautyValueText = menuView.findViewById(R.id.tv_beauty_value);
        beautyPanel = menuView.findViewById(R.id.layout_menu_beauty_panel);
        // The helper manages only the beauty panel; it is also registered with the activity
        // lifecycle below.
        autoHiddenHelper = new AutoHiddenHelper(activity, Collections.singletonList(beautyPanel));
        autoHiddenHelper.setInvisibleMode(true);
        // Keeps the beauty icon in step when the helper shows or hides the panel on its own.
        autoHiddenHelper.setOnVisibilityChangedListener(new AutoHiddenHelper.VisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean show) {
                updateBeautyIcon(show);
            }
        });
        activity.getLifecycle().addObserver(autoHiddenHelper);

        bindClickListeners();
    }

    private void bindClickListeners() {
        cameraLayout.setOnClickListener(this);
        beautyLayout.setOnClickListener(this);
        micLayout.setOnClickListener(this);
        interactiveLayout.setOnClickListener(this);
        operationLayout.setOnClickListener(this);

        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Forwards every change, including ones caused by setProgress in onClick, since
                // fromUser is not checked.
                if (menuChangeListener != null) {
                    menuChangeListener.onBeautyValueChanged(progress);
                }
                beautyValueText.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Keeps the panel visible while dragging; on release the helper is asked to hide
                // it after 1500.
                autoHiddenHelper.show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                autoHiddenHelper.hideDelayed(1500);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_menu_camera:
                if (menuChangeListener != null) {
                    menuChangeListener.onCameraClick();
                }

                rotateCameraIcon();
                break;

            case R.id.layout_menu_beauty:
                // isShown is true only when the panel and all its ancestors are visible and
                // attached, so with the menu detached the click takes the show branch.
                if (beautyPanel.isShown()) {
                    updateBeautyIcon(false);
                    beautyPanel.setVisibility(View.INVISIBLE);
                } else {
                    updateBeautyIcon(true);
                    beautyPanel.setVisibility(View.VISIBLE);
                    // Loads the stored beauty value into the slider; a changed value fires
                    // onProgressChanged, which updates the label and notifies the listener.
                    beautySeekBar.setProgress(LiveSettings.getInstance().getBeautyValue());
                    // Asks the helper to hide the untouched panel after 3000; starting a drag
                    // calls show on the helper instead.
                    autoHiddenHelper.hideDelayed(3000);
                }
                break;

            case R.id.layout_menu_mic:
                if (menuChangeListener != null) {
                    menuChangeListener.onMicClick();
                }
                break;

            case R.id.layout_menu_interactive:
                if (menuChangeListener != null) {
                    menuChangeListener.onInteractiveClick();
                }
                break;

            case R.id.layout_menu_operation:
                if (menuChangeListener != null) {
                    menuChangeListener.onOperationClick();
                }
                break;

            default:
                break;

        }
    }


    /**
     * The current angle lives in a view tag under key_switch_cam_iv, so the icon flips between 0
     * and 180 degrees on each click. E.g. first click: tag null, current 0, new 180; second click:
     * 180 back to 0.
     */
    private void rotateCameraIcon() {
        float currentRotation = 0;
        if (cameraIcon.getTag(R.id.key_switch_cam_iv) != null) {
            currentRotation = (float) cameraIcon.getTag(R.id.key_switch_cam_iv);
        }

        float newRotation = 0;
        if (currentRotation == 180) {
            newRotation = 0;
        } else {
            newRotation = 180;
        }
        cameraIcon.animate().rotation(newRotation).start();
        cameraIcon.setTag(R.id.key_switch_cam_iv, newRotation);
    }

    private void updateBeautyIcon(boolean selected) {
        if (selected) {
            beautyIcon.setImageResource(R.mipmap.ic_menu_beauty_selected);
        } else {
            beautyIcon.setImageResource(R.mipmap.ic_menu_beauty_black);
        }

    }

    /**
     * false shows the microphone-on icon, true the microphone-off icon.
     */
    public void setMicMuted(boolean muted) {
        if (!muted) {
            micIcon.setImageResource(R.mipmap.ic_menu_microphone_on_black);
        } else {
            micIcon.setImageResource(R.mipmap.ic_menu_microphone_off_black);
        }
    }


    /**
     * visible true attaches the menu and sets entry visibility from the two flags; false detaches
     * it and ignores them.
     */
    public void setMenuVisible(boolean visible, boolean isMenuShow, boolean isOpenBeauty) {
        if (visible) {
            addMenuView(isMenuShow, isOpenBeauty);
        } else {
            removeMenuView();
        }
    }

    private void removeMenuView() {
        parentView.removeView(menuView);
    }

    private void addMenuView(boolean isMenuShow, boolean isOpenBeauty) {
        // Clears every child of the parent, not just an earlier copy of this menu, so the menu is
        // the parent's only child afterwards.
        parentView.removeAllViews();
        parentView.addView(menuView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // With the menu hidden, camera, beauty and mic become INVISIBLE and keep their space;
        // interactive and operation are never changed here. With isOpenBeauty true, the beauty
        // entry is GONE and takes no space.
        if (isMenuShow) {
            cameraLayout.setVisibility(View.VISIBLE);
            if (isOpenBeauty) {
                beautyLayout.setVisibility(View.GONE);
            } else {
                beautyLayout.setVisibility(View.VISIBLE);
            }
            micLayout.setVisibility(View.VISIBLE);
        } else {
            cameraLayout.setVisibility(View.INVISIBLE);
            beautyLayout.setVisibility(View.INVISIBLE);
            micLayout.setVisibility(View.INVISIBLE);
        }

    }

    public void setOnMenuChangeListener(MenuNotPushListener menuChangeListener) {
        this.menuChangeListener = menuChangeListener;
    }


    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only logs; no views or listeners are released here.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_menu", "destroy === ");
        }
    }

    /**
     * Callbacks for the menu actions, invoked on the main thread from click or slider handling.
     */
    public interface MenuNotPushListener {
        void onCameraClick();

        void onBeautyValueChanged(int progress);

        void onMicClick();

        void onOperationClick();

        void onInteractiveClick();
    }
}
