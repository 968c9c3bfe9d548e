/*
 * A SmartRefreshLayout footer that shows a looping Lottie animation while the user pulls up to
 * load more. Only onStateChanged and onFinish do work: the animation starts on PullUpToLoad and is
 * cancelled on PullUpCanceled or when loading finishes. Every other callback is a no-op or returns
 * a fixed answer, and the footer serves as its own view with the Translate spinner style.
 */
package com.cyrabex.refreshrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.cyrabex.lecturers.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class CustomLoadMoreFooter extends LinearLayout implements RefreshFooter {

    private LottieAnimationView loadingView;

    public CustomLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CustomLoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as its root, so the lookup below finds
        // load_more_view inside this footer.
        View.inflate(context, R.layout.layout_more_progress, this);

        loadingView = (LottieAnimationView) findViewById(R.id.load_more_view);
        // Looping is set once here, so a started animation runs until one of the cancel calls
        // stops it.
        loadingView.loop(true);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    /**
     * Returns 0 and cancels the animation only while it is running, the same stop path as PullUpCanceled.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (loadingView.isAnimating()) {
            loadingView.cancelAnimation();
        }
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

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
    public boolean setNoMoreData(boolean noMoreData) {
        // Reports the flag as handled without changing the view.
        return true;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // With the Translate style, the layout moves the footer together with the content as the
        // user drags.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Loading and ReleaseToLoad leave the animation as it is. It keeps running from
        // PullUpToLoad until the load finishes and onFinish cancels it.
        if (newState == RefreshState.PullUpToLoad) {
            // 开始滚动
            loadingView.playAnimation();
        } else if (newState == RefreshState.PullUpCanceled) {
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
            }
        } else if (newState == RefreshState.Loading) {

        } else if (newState == RefreshState.ReleaseToLoad) {

        }
    }
}
