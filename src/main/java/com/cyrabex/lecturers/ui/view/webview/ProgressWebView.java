/*
 * Web view from the jsbridge library extended with a horizontal ProgressBar. Every constructor
 * inflates the bar and adds it as a child. Callers drive the bar through setProgress, which also
 * hides the bar once loading reaches 100.
 */
package com.cyrabex.lecturers.ui.view.webview;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import com.cyrabex.jsbridge.BridgeWebView;
import com.cyrabex.lecturers.R;

/**
 * BridgeWebView with a horizontal loading progress bar.
 */
public class ProgressWebView extends BridgeWebView {

    private ProgressBar progressBar;

    public ProgressWebView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        initProgressBar();
    }

    public ProgressWebView(Context context,
                           AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initProgressBar();
    }

    public ProgressWebView(Context context) {
        super(context);
        initProgressBar();
    }

    private void initProgressBar() {
        // With attachToRoot false, inflate returns the bar itself, so the cast holds, and addView
        // then attaches it with the layout params inflated against this parent.
        progressBar = (ProgressBar) LayoutInflater.from(getContext())
                .inflate(R.layout.web_progressbar_horizontal, this, false);
        addView(progressBar);
    }

    /**
     * Expects 0 to 100, and exactly 100 hides the bar. For example, 40 shows the bar at 40, 100
     * sets it GONE, and a later 10 shows it again.
     */
    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress == 100 ? GONE : VISIBLE);
    }
}
