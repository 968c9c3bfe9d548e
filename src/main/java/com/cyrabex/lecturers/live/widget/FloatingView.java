/*
 * Floating overlay built from a layout resource, with an optional popup menu anchored on it. show
 * and hide add this view to the overlay window and remove it, and isAdded stops either from
 * happening twice. A single tap closes the popup and shows it again. When an outside touch closed
 * the popup less than 80 ms earlier, the tap leaves it closed, so the same tap does not reopen it
 * at once. getPopupView needs setPopupWindow to have run first, and setOnPopupItemClickListener
 * does nothing without it; hide clears the item listeners again.
 */
package com.cyrabex.lecturers.live.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrabex.lecturers.common.util.ScreenUtil;

/**
 * 全局悬浮窗口
 */

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class FloatingView extends BaseFloatingView {

    private PopupWindow popupWindow;    // 悬浮菜单
    private boolean isAdded = false;    //是否已经添加在屏幕上了
    /**
     * Time in milliseconds of the last dismissal caused by an outside touch. It stays zero until
     * one happens, so the first tap always passes the 80 ms check.
     */
    private long lastDismissTime;

    public FloatingView(Context context, int layoutId) {
        super(context);

        // Inflates the given layout as this view's own content.
        inflate(context, layoutId, this);
    }

    public void setPopupWindow(int windowLayoutId) {
        // The content view passed here is replaced further down by the inflated menu layout.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ScreenUtil.dpToPx(40.0F));
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        View v = LayoutInflater.from(this.getContext()).inflate(windowLayoutId, null);
        popupWindow.setContentView(v);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handled = false;
                // The popup is not focusable, so taps outside it arrive as ACTION_OUTSIDE. The
                // dismissal time recorded here lets onSingleTapUp skip reopening for the same
                // touch.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    lastDismissTime = System.currentTimeMillis();
                    handled = true;
                }
                return handled;
            }
        });
    }

    public View getPopupView() {
        return popupWindow.getContentView();
    }

    public void setOnPopupItemClickListener(View.OnClickListener listener) {
        if (popupWindow != null) {
            ViewGroup layout = (ViewGroup) popupWindow.getContentView();
            // Only direct children of the content layout get the listener, not nested views. The
            // content must be a ViewGroup, or the cast above throws.
            for (int i=0; i<layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                child.setOnClickListener(listener);
            }
        }
    }

    public void show() {
        if(!isAdded) {
            super.showInWindow(this);
        }
        // Set after the first add so that later calls do not add the same view again.
        isAdded = true;
    }

    public void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (isAdded) {
            super.hideFromWindow();
        }
        isAdded = false;

        // Nothing to clear if setPopupWindow was never called. Listeners are cleared so the popup's
        // children stop referencing the caller.
        if (popupWindow == null) {
            return;
        }
        ViewGroup layout = (ViewGroup) popupWindow.getContentView();
        for (int i=0; i<layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setOnClickListener(null);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // Example: an outside touch closes the popup at t=1000 and the tap lands at t=1050. Since
        // 50 < 80, the popup stays closed. A tap at t=1100 reopens it.
        if (popupWindow != null && System.currentTimeMillis() - lastDismissTime >= 80) {
            // Gravity 0 means no gravity, so the popup is placed at x 50 dp and y 0.
            popupWindow.showAtLocation(this, 0, ScreenUtil.dpToPx(50.0F), 0);
        }

        return false;
    }
}
