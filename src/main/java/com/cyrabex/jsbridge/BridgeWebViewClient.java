package com.cyrabex.jsbridge;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Page client of a {@link BridgeWebView}: it injects the page side of the bridge after each
 * page load. Subclasses hook link handling with {@link #overrideUrlLoading} and page loads with
 * {@link #onPageLoaded} (called once the bridge is in the page).
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrlLoading(view, url);
    }

    /**
     * @return true when the link was handled here and the web view must not load it
     */
    protected boolean overrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.onBridgePageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
        onPageLoaded(view, url);
    }

    /**
     * Called after a page has finished loading and the bridge has been injected into it.
     */
    protected void onPageLoaded(WebView view, String url) {
    }
}
