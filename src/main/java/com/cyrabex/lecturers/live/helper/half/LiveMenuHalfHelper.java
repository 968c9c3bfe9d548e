/*
 * Builds the half-screen bottom menu. It inflates a layout with input, interactive and operation
 * buttons plus a content area, and opens a text-input panel or an interactive panel inside that
 * area. Each button click closes the other panel, so the two are not left open together, and logs
 * a click event. Sent text, bulletin-board and shop taps, and operation clicks go to the
 * LiveMenuHalfListener passed to the constructor. On activity destroy any open panel is hidden.
 */
package com.cyrabex.lecturers.live.helper.half;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.helper.InteractiveViewHelper;
import com.cyrabex.lecturers.live.helper.TextInputViewHelper;
import com.cyrabex.lecturers.log.EventLogger;

/**
 * 半屏模式下直播间底部菜单的辅助工具
 */
public class LiveMenuHalfHelper implements GenericLifecycleObserver, View.OnClickListener {
    private LinearLayout inputLayout;
    private LinearLayout interactiveLayout;
    private LinearLayout operationLayout;
    private FrameLayout contentLayout;

    private InteractiveViewHelper interactivePanel;
    private TextInputViewHelper inputPanel;

    private LiveMenuHalfListener listener;

    public interface LiveMenuHalfListener {
        void onBulletinBoardClicked();

        void onMessageSent(String message);

        void onLiveShopClicked();

        void onOperationClicked();
    }

    /**
     * The layout must contain the four ids looked up below. Both panel helpers are created before
     * bindClicks, so inputPanel exists when its send listener is attached.
     */
    public LiveMenuHalfHelper(FragmentActivity activity, ConstraintLayout parentView, int resFile, LiveMenuHalfListener listener) {
        this.listener = listener;
        View view = LayoutInflater.from(activity).inflate(resFile, null);
        parentView.addView(view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.getLifecycle().addObserver(this);

        inputLayout = (LinearLayout) view.findViewById(R.id.layout_menu_input);
        interactiveLayout = (LinearLayout) view.findViewById(R.id.layout_menu_interactive);
        operationLayout = (LinearLayout) view.findViewById(R.id.layout_menu_operation);
        contentLayout = (FrameLayout) view.findViewById(R.id.layout_menu_content);

        inputPanel = new TextInputViewHelper(activity);
        interactivePanel = new InteractiveViewHelper(activity);
        // Each interactive action notifies the listener first and then closes the panel if it is
        // open.
        interactivePanel.setListener(new InteractiveViewHelper.InteractiveActionListener() {
            @Override
            public void onBulletinBoardClick() {
                if (LiveMenuHalfHelper.this.listener != null)
                    LiveMenuHalfHelper.this.listener.onBulletinBoardClicked();
                if (interactivePanel.isShowing()) interactivePanel.hide();
            }

            @Override
            public void onLiveShopClick() {
                if (LiveMenuHalfHelper.this.listener != null)
                    LiveMenuHalfHelper.this.listener.onLiveShopClicked();
                if (interactivePanel.isShowing()) interactivePanel.hide();
            }
        });

        bindClicks();
    }

    private void bindClicks() {
        inputLayout.setOnClickListener(this);
        interactiveLayout.setOnClickListener(this);
        operationLayout.setOnClickListener(this);

        inputPanel.setOnSendListener(new TextInputViewHelper.TextSendListener() {
            @Override
            public void onSend(String message) {
                // Empty or null text is dropped without reaching the listener.
                if (TextUtils.isEmpty(message)) return;
                if (listener != null) {
                    listener.onMessageSent(message);
                }
            }
        });
    }

    /**
     * The interactive and input buttons toggle their own panel, while the operation button closes
     * both and then notifies. Example: with the input panel open, tapping interactive hides input
     * and shows interactive, and tapping interactive again hides it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_menu_interactive:
                if (inputPanel.isShowing()) {
                    inputPanel.hide();
                }
                if (interactivePanel.isShowing()) {
                    interactivePanel.hide();
                } else {
                    interactivePanel.show(contentLayout);
                }
                //半屏 互动按钮
                EventLogger.logClick("liveRoomPage", "navigationBar", "", "interactive", "", "");
                break;
            case R.id.layout_menu_operation:
                if (interactivePanel.isShowing()) {
                    interactivePanel.hide();
                }
                if (inputPanel.isShowing()) {
                    inputPanel.hide();
                }
                //半屏  运营
                if (listener != null) listener.onOperationClicked();
                EventLogger.logClick("liveRoomPage", "navigationBar", "", "operation", "", "");
                break;
            case R.id.layout_menu_input:
                if (inputPanel.isShowing()) {
                    inputPanel.hide();
                } else {
                    inputPanel.show(contentLayout);
                }
                // Hiding the interactive panel after the input toggle leaves at most the input
                // panel open.
                if (interactivePanel.isShowing()) interactivePanel.hide();
                //半屏  发送文本按钮
                EventLogger.logClick("liveRoomPage", "navigationBar", "", "text", "", "");
                break;
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Hides any open panel when the activity is destroyed, so none is left showing.
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("live_menu_half", "destroy === ");
            if (interactivePanel.isShowing()) {
                interactivePanel.hide();
            }
            if (inputPanel.isShowing()) {
                inputPanel.hide();
            }
        }
    }
}
