/*
 * Shows a bottom-anchored menu with two choices, switching the camera or starting screen sharing,
 * and reports the choice through PushTypeListener. newInstance puts the screen-share flag and the
 * portrait flag into the arguments bundle, and onAttach reads them back. onCreateView uses the
 * portrait flag to pick one of two layouts, and onViewCreated uses the screen-share flag to style
 * the screen-share entry as enabled or disabled. onActivityCreated then sizes and places the
 * dialog window, and onDestroyView releases the ButterKnife bindings made in onCreateView.
 */
package com.cyrabex.lecturers.live.dialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.util.ScreenUtil;

public class LiveMenuChangePushTypeDialog extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.layout_change_camera)
    LinearLayout layoutChangeCamera;
    @BindView(R.id.layout_screen_share)
    LinearLayout layoutScreenShare;
    @BindView(R.id.iv_live_screen_share)
    ImageView ivLiveScreenShare;
    @BindView(R.id.tv_live_screen_share)
    TextView tvLiveScreenShare;

    Unbinder unbinder;

    /**
     * Host activity, set in onAttach; it supplies the drawables and the requested orientation read
     * in onActivityCreated.
     */
    private FragmentActivity activity;
    /**
     * When false, the screen-share entry is shown greyed out and its clicks are ignored; both
     * flags stay false if no arguments were set.
     */
    private boolean canClickScreenShare;
    private boolean portrait;

    private PushTypeListener listener;

    /**
     * The flags go through the arguments bundle rather than fields, so onAttach can read them
     * again after the fragment is recreated.
     */
    public static LiveMenuChangePushTypeDialog newInstance(boolean isCanClickScreenShare, boolean isPortrait) {
        Bundle args = new Bundle();
        args.putBoolean("isCanClickScreenShare", isCanClickScreenShare);
        args.putBoolean("isPortrait", isPortrait);
        LiveMenuChangePushTypeDialog fragment = new LiveMenuChangePushTypeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public interface PushTypeListener {
        void onChangeCamera();

        void onScreenShare();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a FragmentActivity.
        activity = (FragmentActivity) context;
        if (getArguments() != null) {
            canClickScreenShare = getArguments().getBoolean("isCanClickScreenShare");
            portrait = getArguments().getBoolean("isPortrait");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A true portrait flag picks the portrait layout; anything else, including missing
        // arguments, picks the _lan layout.
        View view = inflater.inflate(portrait ? R.layout.dialog_live_menu_change_push_type : R.layout.dialog_live_menu_change_push_type_lan, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both entries get click listeners either way, and onClick repeats the canClickScreenShare
        // check. The disabled text colour is still white, but with alpha 0x4d, which is about 30%
        // opacity.
        if (canClickScreenShare) {
            ivLiveScreenShare.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_live_screen_share));
            tvLiveScreenShare.setTextColor(Color.parseColor("#ffffffff"));
        } else {
            ivLiveScreenShare.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.ic_live_screen_share_enable));
            tvLiveScreenShare.setTextColor(Color.parseColor("#4dffffff"));
        }

        layoutChangeCamera.setOnClickListener(this);
        layoutScreenShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_change_camera:
                if (null != listener) {
                    listener.onChangeCamera();
                }
                // The listener is optional; the dialog closes after a camera click even when none
                // is set.
                dismiss();
                break;

            case R.id.layout_screen_share:
                // A click on a disabled screen-share entry does nothing and leaves the dialog
                // open.
                if (canClickScreenShare) {
                    if (null != listener) {
                        listener.onScreenShare();
                    }
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // Height follows the activity's requested orientation, not the portrait argument. Only
            // SCREEN_ORIENTATION_PORTRAIT gives a wrap-content height; any other value, such as
            // landscape, fixes the height at 180 dp converted to pixels.
            int requestedOrientation = activity.getRequestedOrientation();
            boolean isPortrait = requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            int dialogSize = isPortrait ? ViewGroup.LayoutParams.WRAP_CONTENT : ScreenUtil.dpToPx(180.0F);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dialogSize);

            final Window win = getDialog().getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            // A dim amount of 0 leaves the screen behind the dialog undimmed.
            winParams.dimAmount = 0.0f;
            win.setAttributes(winParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the binding throws IllegalStateException if unbind runs a second
        // time.
        unbinder.unbind();
    }

    /**
     * The listener is not stored in the arguments, so after recreation it stays null until it is
     * set again.
     */
    public void setListener(PushTypeListener listener) {
        this.listener = listener;
    }

}
