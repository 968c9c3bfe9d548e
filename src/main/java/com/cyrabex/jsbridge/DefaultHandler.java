package com.cyrabex.jsbridge;

/**
 * Receives the page's messages that name no registered handler; it leaves them unanswered.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handle(String data, JsCallback callback) {
    }
}
