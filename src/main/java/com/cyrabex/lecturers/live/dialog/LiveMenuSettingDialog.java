/*
 * Shows a bottom-anchored live settings menu. The camera, screen-share and mic entries each report
 * to MenuActionListener and close the dialog, while the beauty entry swaps the menu for a seek-bar
 * panel in the same dialog. The screen-share flag from newInstance selects the layout and gates
 * both the screen-share and beauty entries. Seek-bar moves are forwarded as beauty values, and an
 * AutoHiddenHelper watching the beauty panel dismisses the whole dialog once it reports the panel
 * hidden. Hide delays are 3000 ms on opening the panel and 1500 ms after each drag.
 */
package com.cyrabex.lecturers.live.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.live.helper.AutoHiddenHelper;
import com.cyrabex.lecturers.live.manager.LiveSettings;

import java.util.Collections;

public class LiveMenuSettingDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_interactive_title)
    TextView tvInteractiveTitle;
    @BindView(R.id.layout_menu_camera)
    LinearLayout layoutMenuCamera;
    @BindView(R.id.layout_menu_screen)
    LinearLayout layoutMenuScreen;
    @BindView(R.id.iv_live_screen_share)
    ImageView ivLiveScreenShare;
    @BindView(R.id.tv_live_screen_share)
    TextView tvLiveScreenShare;
    @BindView(R.id.layout_menu_beauty)
    LinearLayout layoutMenuBeauty;
    @BindView(R.id.layout_menu_mic)
    LinearLayout layoutMenuMic;
    @BindView(R.id.iv_menu_mic)
    ImageView ivMenuMic;
    @BindView(R.id.layout_interactive_menu)
    ConstraintLayout layoutInteractiveMenu;
    @BindView(R.id.tv_beauty_value)
    TextView tvBeautyValue;
    @BindView(R.id.sb_beauty_value)
    SeekBar sbBeautyValue;
    @BindView(R.id.layout_interactive_beauty_panel)
    ConstraintLayout layoutInteractiveBeautyPanel;

    Unbinder unbinder;

    private FragmentActivity activity;
    /**
     * Read from LiveSettings once in onViewCreated; a mic click closes the dialog, so it is never
     * refreshed while the dialog is open.
     */
    private boolean micMuted;
    private boolean canClickScreenShare;
    private MenuActionListener listener;

    /**
     * Watches only layoutInteractiveBeautyPanel, and stays null until onViewCreated has run.
     */
    private AutoHiddenHelper autoHiddenHelper;

    public static LiveMenuSettingDialog newInstance(boolean isCanClickScreenShare) {
        Bundle args = new Bundle();
        args.putBoolean("isCanClickScreenShare", isCanClickScreenShare);
        LiveMenuSettingDialog fragment = new LiveMenuSettingDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface MenuActionListener {
        void onCameraClick();

        void onBeautyProgressChanged(int progress);

        void onScreenShareClick();

        void onMicClick();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (FragmentActivity) context;
        if (getArguments() != null) {
            canClickScreenShare = getArguments().getBoolean("isCanClickScreenShare");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Either layout is bound by the same binding, which requires all twelve ids, so both
        // layouts must contain them.
        View view = inflater.inflate(canClickScreenShare ? R.layout.dialog_live_menu_setting : R.layout.dialog_live_menu_setting_in_screen_mode, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //取初始值
        micMuted = LiveSettings.getInstance().isMuted();
        // The menu branch does not touch autoHiddenHelper, which is only created below; the beauty
        // branch needs it, so it must not run before that point.
        updateInteractivePanel(true);
        updateMicIcon();

        layoutMenuCamera.setOnClickListener(this);
        layoutMenuScreen.setOnClickListener(this);
        layoutMenuBeauty.setOnClickListener(this);
        layoutMenuMic.setOnClickListener(this);

        //美颜面板定时隐藏
        autoHiddenHelper = new AutoHiddenHelper(activity, Collections.singletonList(layoutInteractiveBeautyPanel));
        autoHiddenHelper.setInvisibleMode(true);
        // Once the helper reports the beauty panel as not visible, the whole dialog closes instead
        // of returning to the menu.
        autoHiddenHelper.setOnVisibilityChangedListener(visible -> {
            if (!visible) {
                LiveMenuSettingDialog.this.dismiss();
            }
        });
        // Registers the helper as an observer on the activity's lifecycle, not the fragment's, so
        // it is removed again in onDestroyView.
        activity.getLifecycle().addObserver(autoHiddenHelper);

        sbBeautyValue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so the setProgress call in updateInteractivePanel also
                // reaches the listener whenever it changes the value, and the label follows it.
                if (null != listener) {
                    listener.onBeautyProgressChanged(progress);
                }
                tvBeautyValue.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Asks the helper to show the panel while the thumb is held.
                autoHiddenHelper.show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // After the thumb is released, the panel is set to hide in 1500 ms, which ends the
                // dialog through the visibility listener.
                autoHiddenHelper.hideDelayed(1500L);
            }
        });
    }

    private void updateMicIcon() {
        if (!micMuted) {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_on_transparent);
        } else {
            ivMenuMic.setImageResource(R.mipmap.ic_menu_microphone_off_transparent);
        }
    }

    /**
     * true shows the menu and hides the panel. false does the reverse, loads the stored beauty
     * value into the seek bar and starts a 3000 ms hide, so an untouched panel closes the dialog
     * after three seconds.
     */
    private void updateInteractivePanel(boolean showMenu) {
        if (showMenu) {
            tvInteractiveTitle.setText("直播设置");

            layoutInteractiveMenu.setVisibility(View.VISIBLE);
            layoutInteractiveBeautyPanel.setVisibility(View.GONE);
        } else {
            tvInteractiveTitle.setText("美颜");

            layoutInteractiveMenu.setVisibility(View.GONE);
            layoutInteractiveBeautyPanel.setVisibility(View.VISIBLE);

            sbBeautyValue.setProgress(LiveSettings.getInstance().getBeautyValue());
            autoHiddenHelper.hideDelayed(3000L);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Same window setup as the push-type dialog, except that the height always wraps content,
        // whatever the orientation.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final Window win = getDialog().getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.dimAmount = 0.0f;
            win.setAttributes(winParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the null check covers a view destroyed before
        // onViewCreated created the helper.
        unbinder.unbind();
        if (autoHiddenHelper != null) {
            activity.getLifecycle().removeObserver(autoHiddenHelper);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_menu_camera:
                if (null != listener) {
                    listener.onCameraClick();
                }
                dismiss();
                break;

            // With screen sharing disabled this click is ignored and the dialog stays open.
            case R.id.layout_menu_screen:
                if (canClickScreenShare) {
                    //打开屏幕分享
                    if (null != listener) {
                        listener.onScreenShareClick();
                    }
                    dismiss();
                }
                break;

            case R.id.layout_menu_beauty:
                // The beauty entry is gated by the same flag; when allowed, it keeps the dialog
                // open and switches to the panel instead of dismissing.
                if (canClickScreenShare) {
                    //展开美颜级别
                    updateInteractivePanel(false);
                }
                break;

            // Only the click is reported; the dialog does not flip micMuted or the icon itself.
            case R.id.layout_menu_mic:
                if (null != listener) {
                    listener.onMicClick();
                }
                dismiss();
                break;
        }
    }

    /**
     * The listener is not kept in the arguments, so it is null after recreation until set again;
     * clicks still dismiss without it.
     */
    public void setListener(MenuActionListener listener) {
        this.listener = listener;
    }

}
