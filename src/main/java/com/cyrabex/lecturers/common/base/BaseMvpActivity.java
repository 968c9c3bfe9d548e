/*
 * Activity base that creates a presenter during onCreate and forwards resume and pause to it. It
 * implements BaseView by delegating the loading UI to QLActivity's dialog methods.
 */
package com.cyrabex.lecturers.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 基础MVP
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends QLActivity implements BaseView {

    protected T presenter;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so the layout is inflated and bound before the presenter
        // exists. createPresenter must not return null, because onResume and onPause call the
        // presenter without a check.
        presenter = createPresenter();
        context = this;
    }

    protected abstract T createPresenter();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    // region BaseView接口方法实现

    @Override
    public void showDefaultLoading() {
        // The default loading dialog is cancelable.
        showLoadingDialog();
    }

    @Override
    public void showLoading(boolean cancelable) {
        showLoadingDialog(cancelable);
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, stored in onCreate.
        return context;
    }


    // endregion

}
