/*
 * A SmartRefreshLayout header that plays a looping Lottie animation with a grey status label while
 * the user pulls down to refresh. onStateChanged starts the animation and sets the label on
 * PullDownToRefresh, and cancels the animation on PullDownCanceled. onFinish cancels it when the
 * refresh ends. The remaining callbacks are no-ops or fixed answers, so drag distance and colors
 * have no effect on what is drawn.
 */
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
import com.airbnb.lottie.LottieComposition;
import com.cyrabex.lecturers.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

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
        // The layout is inflated into this view, so both lookups below search inside the header.
        View.inflate(context, R.layout.layout_smart_refresh_header, this);

        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        statusText = (TextView) findViewById(R.id.tv_status);
        statusText.setTextColor(Color.GRAY);
        animationView.loop(true);

        // The composition is loaded from the assets file "data.json" on the calling thread, so
        // constructing the header waits until the file is parsed.
        animationView.setComposition(LottieComposition.Factory.fromFileSync(getContext(), "data.json"));

    }

    /**
     * Returns 0 and cancels the animation only while it is running, matching the PullDownCanceled branch.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        if (animationView.isAnimating()) {
            animationView.cancelAnimation();
        }
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate style, as in the footer: the header moves with the content instead of staying
        // fixed.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Refreshing and ReleaseToRefresh leave the animation alone. It runs from
        // PullDownToRefresh until onFinish or a cancelled pull stops it.
        if (newState == RefreshState.PullDownToRefresh) {
            // 开始滚动
            animationView.playAnimation();
            // The label is set only here, so later states keep this text.
            statusText.setText("下拉刷新");
        } else if (newState == RefreshState.PullDownCanceled) {
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        } else if (newState == RefreshState.Refreshing) {

        } else if (newState == RefreshState.ReleaseToRefresh) {

        }
    }
}
