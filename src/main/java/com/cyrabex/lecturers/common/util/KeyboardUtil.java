/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager.
 */
package com.cyrabex.lecturers.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *
 * 键盘操作工具类
 */
public class KeyboardUtil {


    /**
     * 显示软键盘
     *
     * @param view
     */
    public static void showKeyboard(View view) {
        // The view takes focus first, because showSoftInput attaches the keyboard to the focused
        // view.
        view.requestFocus();
        InputMethodManager inputMgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view
     */
    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Hiding goes by the view's window token, so it closes the keyboard for that whole
            // window.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

}
