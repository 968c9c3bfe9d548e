package com.cyrabex.refreshrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.b.b_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Load-more footer that plays a Lottie animation from layout_more_progress; most callbacks are
 * left empty.
 */
public class CustomLoadMoreFooter extends LinearLayout implements f {

    private LottieAnimationView loadingView;

    public CustomLoadMoreFooter(Context context) {
        this(context, null);
    }

    public CustomLoadMoreFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadMoreFooter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.layout_more_progress, this);

        loadingView = (LottieAnimationView) findViewById(R.id.load_more_view);
        loadingView.b(true);
    }

    @Override
    public void a(float percent, int offset, int footerHeight) {

    }

    /**
     * Returns 0 and calls e() only when c() returns true, the same stop path as PullUpCanceled.
     */
    @Override
    public int a(@NonNull j refreshLayout, boolean success) {
        if (loadingView.c()) {
            loadingView.e();
        }
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull i kernel, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * Returns true whatever noMoreData is.
     */
    @Override
    public boolean a(boolean noMoreData) {
        return true;
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    @NonNull
    public c_2 getSpinnerStyle() {
        // Always the same style, whatever the state.
        return c_2.a;
    }

    @Override
    public void a(@NonNull j refreshLayout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void b(@NonNull j refreshLayout, int footerHeight, int maxDragHeight) {

    }

    /**
     * Only PullUpToLoad and PullUpCanceled touch the animation; Loading and ReleaseToLoad leave it
     * as it is.
     */
    @Override
    public void a(@NonNull j refreshLayout, @NonNull b_2 oldState, @NonNull b_2 newState) {
        if (newState == b_2.PullUpToLoad) {
            // 开始滚动
            loadingView.b();
        } else if (newState == b_2.PullUpCanceled) {
            if (loadingView.c()) {
                loadingView.e();
            }
        } else if (newState == b_2.Loading) {

        } else if (newState == b_2.ReleaseToLoad) {

        }
    }
}
