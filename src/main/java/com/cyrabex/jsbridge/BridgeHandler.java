package com.cyrabex.jsbridge;

/**
 * A native handler the page reaches by name through {@code WebViewJavascriptBridge.callHandler}.
 */
public interface BridgeHandler {

    /**
     * @param data     the data the page sent (a JSON text or a plain string; may be null)
     * @param callback answers the page's callback; calling it is optional
     */
    void handle(String data, JsCallback callback);
}
