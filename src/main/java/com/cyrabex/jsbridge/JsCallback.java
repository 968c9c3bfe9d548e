package com.cyrabex.jsbridge;

/**
 * Carries one answer across the bridge: from native to the page's callback, or from the page's
 * handler back to the native caller.
 */
public interface JsCallback {

    void onCallBack(String data);
}
