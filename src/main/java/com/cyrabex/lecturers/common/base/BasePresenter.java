/*
 * Presenter base holding its view from construction, with resume and pause hooks that
 * BaseMvpActivity calls.
 */
package com.cyrabex.lecturers.common.base;

/**
 * 基础Presenter
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public abstract void onResume();

    public abstract void onPause();

}
