package com.cyrabex.lecturers.common.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment base: inflates getLayoutId, binds ButterKnife, then calls initView and initViews.
 * Loading goes through the host QLActivity.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState, View view);

    protected void initViews(Bundle savedInstanceState, View view) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(savedInstanceState, view);
        initViews(savedInstanceState, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showLoading() {
        if (getActivity() instanceof QLActivity) {
            ((QLActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof QLActivity) {
            ((QLActivity) getActivity()).hideLoading();
        }
    }

    /**
     * Called by the host when a touch above the focused EditText hid the keyboard.
     */
    public void onTouchOutsideEditText(EditText editText) {
    }

    public void onHideKeyboard(EditText editText) {
        onTouchOutsideEditText(editText);
    }
}
