/*
 * Shows a horizontal progress bar as a child of this JS-bridge web view. Each constructor inflates
 * the bar, and callers then feed load progress through setProgress, which hides the bar once
 * loading is complete.
 */
package com.cyrabex.lecturers.web.webview;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.cyrabex.jsbridge.BridgeWebView;
import com.cyrabex.lecturers.R;

public class ProgressWebView extends BridgeWebView {

    /**
     * Created in initView during every constructor, so it is never null once construction
     * finishes.
     */
    private ProgressBar progressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ProgressWebView(Context context) {
        super(context);
        initView();
    }

    /**
     * Private, so the same-named initView in a subclass does not override it; this one runs inside
     * the super() call before any subclass constructor body.
     */
    private void initView() {
        // Passing this as root with attach false gives the bar layout params from this view, and
        // addView then attaches it as a child.
        progressBar = (ProgressBar) LayoutInflater.from(getContext())
                .inflate(R.layout.web_progressbar_horizontal, this, false);
        addView(progressBar);
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        progressBar.setProgress(progress);
        // Only exactly 100 hides the bar. For example, 40 fills 40% and stays visible. Values
        // outside 0-100 are only flagged by the annotation and are passed through unchanged.
        progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
    }
}
