/*
 * Infers soft keyboard visibility from how much of the root view's height the visible window frame
 * leaves uncovered. It notifies registered listeners only when that state flips. The constructor
 * registers it on the root view's tree observer, so every layout pass measures again.
 */
package com.cyrabex.lecturers.common.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * 软键盘高度监听
 * <p>
 * 软键盘弹出时，回调onKeyboardShown；软键盘隐藏时，回调onKeyboardHidden
 *
 */

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Covered-height threshold, compared in the same units as view heights; gaps up to this value
     * count as no keyboard.
     */
    private static final int LIMIT_HEIGHT = 108; // 此值会受屏幕分辨率影响

    private final View rootView;
    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private boolean keyboardShown;
    private int keyboardHeight;

    public SoftKeyboardListener(View rootView) {
        this(rootView, false);
    }

    public SoftKeyboardListener(View rootView, boolean keyboardShown) {
        this.rootView = rootView;
        // Initial state; passing true means the first layout with a small gap reports hidden
        // instead of staying silent.
        this.keyboardShown = keyboardShown;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int screenHeight = rootView.getRootView().getHeight();
        // Root height minus visible frame height; for example, a root of 1920 with a visible frame
        // from 0 to 1100 gives 820, which is above the threshold, so the keyboard counts as shown.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        // Checking the current state makes each transition dispatch once, even though layout
        // passes repeat.
        if (!keyboardShown && keypadHeight > LIMIT_HEIGHT) {
            // 软键盘弹出
            keyboardShown = true;
            dispatchKeyboardShown(keypadHeight);
        } else if (keyboardShown && keypadHeight <= LIMIT_HEIGHT) {
            // 软键盘隐藏
            keyboardShown = false;
            dispatchKeyboardHidden();
        }
    }

    /**
     * 添加监听
     *
     * @param listener
     */
    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    /**
     * 移除监听
     *
     * @param listener
     */
    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 分发消息，软键盘弹出
     *
     * @param keyboardHeight
     */
    private void dispatchKeyboardShown(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;

        for (SoftKeyboardStateListener listener : listeners) {
            // Null entries added to the list are skipped instead of being called.
            if (listener != null) {
                listener.onKeyboardShown(keyboardHeight);
            }
        }
    }

    /**
     * 分发消息，软键盘隐藏
     */
    private void dispatchKeyboardHidden() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }

    /**
     * 软键盘显示状态监听器
     */
    public interface SoftKeyboardStateListener {

        /**
         * 软键盘隐藏回调
         */
        void onKeyboardHidden();

        /**
         * 软键盘显示回调
         *
         * @param keyboardHeight
         */
        void onKeyboardShown(int keyboardHeight);
    }

}
