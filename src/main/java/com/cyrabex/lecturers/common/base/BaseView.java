/*
 * Contract a presenter uses to drive its screen, implemented by BaseMvpActivity: loading UI,
 * closing the page and context access.
 */
package com.cyrabex.lecturers.common.base;

import android.content.Context;

/**
 * 基础View
 */
public interface BaseView {

    void showLoading(boolean cancelable);

    void showDefaultLoading();

    void hideLoading();

    void closePage();

    Context getContext();

}
