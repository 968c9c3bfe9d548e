/*
 * Base activity that binds ButterKnife views after super.onCreate and unbinds them in onDestroy.
 */
package com.cyrabex.lecturers.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindButterKnife();
    }

    private void bindButterKnife() {
        // Runs after QLActivity has already set the content view, so the bound views exist.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached the binding step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
