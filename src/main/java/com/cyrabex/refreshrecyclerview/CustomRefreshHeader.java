package com.cyrabex.refreshrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.d_2;
import com.scwang.smartrefresh.layout.a.g;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Pull-to-refresh header pairing a Lottie view with a gray status line; only state changes drive
 * the animation.
 */
public class CustomRefreshHeader extends LinearLayout implements g {

    private LottieAnimationView animationView;
    private TextView statusText;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_smart_refresh_header, this);

        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        statusText = (TextView) findViewById(R.id.tv_status);
        statusText.setTextColor(Color.GRAY);
        animationView.b(true);

        // The composition "data.json" is set once here; nothing else in this class replaces it.
        animationView.setComposition(d_2.a_2.a(getContext(), "data.json"));

    }

    /**
     * Returns 0 and calls e() only when c() returns true, matching the PullDownCanceled branch.
     */
    @Override
    public int a(@NonNull j refreshLayout, boolean success) {

        if (animationView.c()) {
            animationView.e();
        }
        return 0;
    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull i kernel, int height, int extendHeight) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        // Always the same style, whatever the state.
        return c_2.a;
    }

    @Override
    public void a(@NonNull j refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void b(j refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void a(j refreshLayout, b_2 oldState, b_2 newState) {
        if (newState == b_2.PullDownToRefresh) {
            // 开始滚动
            animationView.b();
            // Text is set only on PullDownToRefresh, so it stays "下拉刷新" through release and
            // refresh.
            statusText.setText("下拉刷新");
        } else if (newState == b_2.PullDownCanceled) {
            if (animationView.c()) {
                animationView.e();
            }
        } else if (newState == b_2.Refreshing) {

        } else if (newState == b_2.ReleaseToRefresh) {

        }
    }
}
