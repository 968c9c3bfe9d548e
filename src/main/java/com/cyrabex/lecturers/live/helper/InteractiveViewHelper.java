/*
 * Adds a panel of interactive entries to a container supplied by the caller and handles the
 * panel's three entries. Picking a picture is done here through the Matisse picker. The bulletin
 * board and live shop entries are forwarded to a listener. show inflates a new panel and marks it
 * shown, while hide removes it and forgets it. The picked image is delivered to the activity, not
 * to this class.
 */
package com.cyrabex.lecturers.live.helper;

import android.Manifest;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.PermissionUtil;
import com.cyrabex.lecturers.configuration.MatisseImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * 互动入口处理类，包含图片选择、公告板、直播商城入口
 */
public class InteractiveViewHelper implements View.OnClickListener {
    private FragmentActivity activity;
    /**
     * Tracks whether a panel is attached. show sets it and hide clears it.
     */
    private boolean shown;
    private View interactiveView;
    private FrameLayout container;
    private InteractiveActionListener listener;

    public InteractiveViewHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void show(FrameLayout parentView) {
        container = parentView;
        // Inflated without a parent, so the params given to addView set its size: full width and
        // its own content height.
        interactiveView = LayoutInflater.from(activity).inflate(R.layout.layout_interactive, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentView.addView(interactiveView, lp);
        shown = true;
        // Each entry uses this helper as its click listener. onClick tells the entries apart by
        // view id.
        LinearLayout picLayout = (LinearLayout) interactiveView.findViewById(R.id.layout_select_pic);
        picLayout.setOnClickListener(this);
        LinearLayout bulletinBoardLayout = (LinearLayout) interactiveView.findViewById(R.id.layout_select_bulletin_board);
        bulletinBoardLayout.setOnClickListener(this);
        LinearLayout liveShopLayout = (LinearLayout) interactiveView.findViewById(R.id.layout_select_live_shop);
        liveShopLayout.setOnClickListener(this);
    }

    public void hide() {
        // Does nothing if show was never called or the panel was already removed.
        if (container != null && interactiveView != null) {
            container.removeView(interactiveView);
            shown = false;
            interactiveView = null;
        }
    }

    public boolean isShowing() {
        return shown;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        Log.d("InteractiveViewHelper", "onClick: " + viewId);
        // Picture selection is handled inside this helper. The other two entries need the listener
        // and are ignored without one.
        if (viewId == R.id.layout_select_pic) {// 图片选择
            openImagePicker();
        } else if (viewId == R.id.layout_select_bulletin_board) {
            if (listener != null) {
                listener.onBulletinBoardClick();
            }
        } else if (viewId == R.id.layout_select_live_shop) {
            if (listener != null) {
                listener.onLiveShopClick();
            }
        }
    }

    private void openImagePicker() {
        // Camera and storage permissions are requested because the picker can also take a photo.
        // If PermissionUtil.requestPermissions does not report true, the panel stays open and
        // nothing is launched.
        boolean hasPermission = PermissionUtil.requestPermissions(new String[]{
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, activity);

        if (hasPermission) {
            // Allows a single image and lets the user take a photo, shared through the given
            // FileProvider authority. forResult(0) starts the picker for a result, so the choice
            // returns to the activity's onActivityResult with request code 0.
            Matisse.from(activity).choose(MimeType.ofImage()).showSingleMediaType(true).countable(true)
                    .maxSelectable(1)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.cyrabex.lecturers.fileProvider"))
                    .restrictOrientation(-1).thumbnailScale(0.85f)
                    .theme(R.style.Matisse_Dracula).imageEngine(new MatisseImageEngine()).forResult(0);

            // The panel is closed only after the picker has been launched.
            hide();
        }
    }

    public void setListener(InteractiveActionListener listener) {
        this.listener = listener;
    }

    public interface InteractiveActionListener {
        void onBulletinBoardClick();

        void onLiveShopClick();
    }
}
