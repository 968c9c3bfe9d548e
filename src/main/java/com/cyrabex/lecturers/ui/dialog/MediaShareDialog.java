/*
 * Shows a share-channel chooser that enters from the right or from the bottom and reports the
 * chosen channel to a Serializable callback. The factory puts the entry side and the callback in
 * the arguments, setShareTargets adds a bitmask of channels, and onCreate reads all three.
 * onViewCreated then shows one button for each set bit. A tap on a channel, or anywhere else on
 * the root, dismisses the dialog.
 */
package com.cyrabex.lecturers.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.share.helper.ShareMedia;

import java.io.Serializable;

public class MediaShareDialog extends BaseDialogFragment {

    private int popInFrom;
    private int shareTo;
    private ShareCallback callback;

    public static MediaShareDialog newInstance(int popInFrom, ShareCallback callback) {
        Bundle args = new Bundle();
        args.putInt("popInFrom", popInFrom);
        args.putSerializable("callback", callback);
        MediaShareDialog fragment = new MediaShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ORs the given bits into one mask. The values 1, 2, 4 and 8 map to the four channel buttons
     * in onViewCreated, so passing (1, 8) gives 9. Duplicate targets change nothing, and passing
     * no targets gives 0, which hides every button. Must be called on an instance from
     * newInstance, before onCreate, because it writes into the existing arguments.
     */
    public MediaShareDialog setShareTargets(int... targets) {
        int to = 0;
        for (int target : targets) {
            to |= target;
        }
        Bundle args = getArguments();
        args.putInt("shareTo", to);
        setArguments(args);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assert getArguments() != null;
        popInFrom = getArguments().getInt("popInFrom", 0);
        // 默认显示全部分享渠道
        shareTo = getArguments().getInt("shareTo", 15);
        callback = (ShareCallback) getArguments().getSerializable("callback");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutRes;
        // A value of 1 selects the right-side layout. Every other value, including the default 0,
        // selects the bottom layout.
        switch (popInFrom) {
            case 1:
                layoutRes = R.layout.dialog_media_share_from_right;
                break;
            default:
                layoutRes = R.layout.dialog_media_share_from_bottom;
                break;
        }
        return inflater.inflate(layoutRes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root fills the window, so taps outside the channel buttons land here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        // 分享渠道可选化
        view.findViewById(R.id.mediaShareWX).setVisibility((shareTo & 1) != 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mediaShareWXCircle).setVisibility((shareTo & 2) != 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mediaShareInviteCard).setVisibility((shareTo & 4) != 0 ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.mediaShareCopyLink).setVisibility((shareTo & 8) != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Full-screen window with a transparent background, so the layout's own backdrop and
            // positioning are what the user sees.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @OnClick({R.id.mediaShareWX, R.id.mediaShareWXCircle, R.id.mediaShareInviteCard, R.id.mediaShareCopyLink})
    public void onMediaShareClick(View view) {
        // Dismisses before notifying, using the state-loss variant. The callback is used without a
        // null check, so newInstance must receive one.
        dismissAllowingStateLoss();
        switch (view.getId()) {
            case R.id.mediaShareWX:
                callback.onShareClick(ShareMedia.WEIXIN);
                break;
            case R.id.mediaShareWXCircle:
                callback.onShareClick(ShareMedia.WEIXIN_CIRCLE);
                break;
            case R.id.mediaShareInviteCard:
                callback.onShareClick(ShareMedia.INVITE_CARD);
                break;
            case R.id.mediaShareCopyLink:
                callback.onShareClick(ShareMedia.COPY);
                break;
            default:
                break;
        }
    }

    /**
     * Serializable because it is carried in the fragment arguments.
     */
    public interface ShareCallback extends Serializable {

        void onShareClick(ShareMedia shareMedia);

    }

}
