/*
 * Bottom dialog that offers up to four share targets and reports the one tapped. newInstance
 * stores the pop-in style in the arguments, and setShareTargets ORs the chosen flags into the same
 * Bundle. onCreate reads both values back. onCreateView then picks a layout from the style, and
 * onViewCreated hides every target whose flag is absent. A tap on a target dismisses the dialog
 * and passes that single flag to the listener, while a tap on the root view only dismisses it.
 */
package com.cyrabex.lecturers.share.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;

/**
 * 分享弹窗
 */
public class MediaShareDialog extends BaseDialogFragment {

    /**
     * The flags are distinct bits (1, 2, 4, 8), so any set packs into one int; for example,
     * SHARE_TO_WX | SHARE_TO_COPY_LINK is 9.
     */
    public static final int SHARE_TO_WX = 1;

    public static final int SHARE_TO_WX_CIRCLE = 1 << 1;

    public static final int SHARE_TO_INVITE_CARD = 1 << 2;

    public static final int SHARE_TO_COPY_LINK = 1 << 3;

    /**
     * Receives exactly one SHARE_TO_ flag per tap, never a combination.
     */
    public interface ShareTargetListener {
        void onShareTarget(int shareTarget);
    }

    /** 弹出方式 */
    private int popInFrom;

    /** 待分享类型 */
    private int shareTo;

    /** 分享回调 */
    private ShareTargetListener mShareListener;

    public static MediaShareDialog newInstance(int popInFrom) {
        Bundle bundle = new Bundle();
        bundle.putInt("popInFrom", popInFrom);

        MediaShareDialog shareDialog = new MediaShareDialog();
        shareDialog.setArguments(bundle);

        return shareDialog;
    }

    /**
     * Call after newInstance and before the dialog is shown, because the value is read only in
     * onCreate. It reuses the existing arguments so popInFrom is kept. With no flags the result is
     * 0 and every target is hidden, and a repeated flag changes nothing. Example:
     * setShareTargets(SHARE_TO_WX, SHARE_TO_INVITE_CARD) stores 5.
     */
    public MediaShareDialog setShareTargets(int... flags) {
        int shareTargets = 0;
        for (int flag : flags) {
            shareTargets |= flag;
        }

        Bundle bundle = this.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("shareTo", shareTargets);
        this.setArguments(bundle);

        return this;
    }

    /**
     * With no listener, a tap on a target only dismisses the dialog.
     */
    public void setShareListener(ShareTargetListener shareListener) {
        mShareListener = shareListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        popInFrom = getArguments().getInt("popInFrom", 0);
        // If setShareTargets was never called, the default is all four flags (15), so every target
        // shows.
        shareTo =
            getArguments().getInt("shareTo", SHARE_TO_WX | SHARE_TO_WX_CIRCLE | SHARE_TO_INVITE_CARD | SHARE_TO_COPY_LINK);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId;
        // popInFrom 1 selects the _lan layout; 0 and every other value get the default bottom
        // layout.
        switch (popInFrom) {
            case 1:
                layoutId = R.layout.dialog_media_share_from_bottom_lan;
                break;
            default:
                layoutId = R.layout.dialog_media_share_from_bottom;
                break;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Taps on the root view that are not on a target close the dialog without a result.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Each target is visible only if its bit is set. For example, shareTo 5 shows mediaShareWX
        // and mediaShareInviteCard and makes the other two GONE, so they take no space.
        view.findViewById(R.id.mediaShareWX).setVisibility((shareTo & SHARE_TO_WX) != 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mediaShareWXCircle).setVisibility((shareTo & SHARE_TO_WX_CIRCLE) != 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mediaShareInviteCard).setVisibility((shareTo & SHARE_TO_INVITE_CARD) != 0 ? View.VISIBLE
            : View.GONE);
        view.findViewById(R.id.mediaShareCopyLink).setVisibility((shareTo & SHARE_TO_COPY_LINK) != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A full-size transparent window pinned to the bottom lets the layout decide where the
        // sheet sits, and lets the root view receive taps across the screen.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        if ((getDialog() != null) && (getDialog().getWindow() != null) && (getDialog().getWindow().getAttributes() != null)) {
            getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;   //添加动画
        }
    }

    @OnClick
    public void onMediaShareClick(View view) {
        // Dismissal is requested before the listener runs; dismissAllowingStateLoss does not throw
        // when the host's state was already saved.
        dismissAllowingStateLoss();
        // Target ids map one-to-one to flags; any other id is ignored.
        switch (view.getId()) {
            case R.id.mediaShareWX:
                if (mShareListener != null) {
                    mShareListener.onShareTarget(SHARE_TO_WX);
                }
                break;
            case R.id.mediaShareWXCircle:
                if (mShareListener != null) {
                    mShareListener.onShareTarget(SHARE_TO_WX_CIRCLE);
                }
                break;
            case R.id.mediaShareInviteCard:
                if (mShareListener != null) {
                    mShareListener.onShareTarget(SHARE_TO_INVITE_CARD);
                }
                break;
            case R.id.mediaShareCopyLink:
                if (mShareListener != null) {
                    mShareListener.onShareTarget(SHARE_TO_COPY_LINK);
                }
                break;
            default:
                break;
        }
    }
}
