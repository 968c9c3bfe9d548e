// Stand-in for the Tencent X5 WebView SDK (its own browser kernel needs native code): it hands on to android.webkit.WebView, so pages really load; only the members this app calls.
// Each setting goes to the system WebView's settings; those the system no longer has (zoom
// density, render priority, app cache) are kept here only.
package com.tencent.smtt.sdk;

public class WebSettings {
    public enum ZoomDensity { FAR, MEDIUM, CLOSE }

    public enum RenderPriority { NORMAL, HIGH, LOW }

    private final android.webkit.WebSettings system;
    private ZoomDensity defaultZoom = ZoomDensity.MEDIUM;
    private RenderPriority renderPriority = RenderPriority.NORMAL;
    private boolean appCacheEnabled;

    WebSettings(android.webkit.WebSettings system) {
        this.system = system;
    }

    public void setJavaScriptEnabled(boolean flag) {
        system.setJavaScriptEnabled(flag);
    }

    public boolean getJavaScriptEnabled() {
        return system.getJavaScriptEnabled();
    }

    public void setDomStorageEnabled(boolean flag) {
        system.setDomStorageEnabled(flag);
    }

    public void setDefaultTextEncodingName(String encoding) {
        system.setDefaultTextEncodingName(encoding);
    }

    public void setAllowFileAccess(boolean allow) {
        system.setAllowFileAccess(allow);
    }

    public void setSupportZoom(boolean support) {
        system.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        system.setBuiltInZoomControls(enabled);
    }

    public void setUseWideViewPort(boolean use) {
        system.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        system.setLoadWithOverviewMode(overview);
    }

    public void setDefaultZoom(ZoomDensity zoom) {
        defaultZoom = zoom;
    }

    public void setRenderPriority(RenderPriority priority) {
        renderPriority = priority;
    }

    public void setBlockNetworkImage(boolean flag) {
        system.setBlockNetworkImage(flag);
    }

    public void setAppCacheEnabled(boolean flag) {
        appCacheEnabled = flag;
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        system.setMediaPlaybackRequiresUserGesture(require);
    }

    public void setMixedContentMode(int mode) {
        system.setMixedContentMode(mode);
    }

    public void setCacheMode(int mode) {
        system.setCacheMode(mode);
    }

    public String getUserAgentString() {
        return system.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        system.setUserAgentString(ua);
    }
}
