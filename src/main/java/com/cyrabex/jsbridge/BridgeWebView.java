package com.cyrabex.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Web view with a two-way bridge between the page's JavaScript and native handlers.
 * <p>
 * Native side: {@link #registerHandler} names a handler the page can call, {@link #callHandler}
 * calls a handler the page registered. Page side (injected after every page load, see
 * {@link #JS_BRIDGE}): {@code window.WebViewJavascriptBridge} with {@code callHandler(name, data,
 * callback)} and {@code registerHandler(name, function(data, callback))}; the page is told with a
 * {@code WebViewJavascriptBridgeReady} document event.
 * <p>
 * Messages are JSON objects {handlerName, data, callbackId} or answers {responseId, responseData}.
 * The page sends them through the JavaScript interface {@link #JS_INTERFACE_NAME}; native sends
 * them by evaluating {@code WebViewJavascriptBridge._handleMessageFromNative(json)}.
 */
public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";

    /** Name of the native object the injected script posts its messages to. */
    public static final String JS_INTERFACE_NAME = "CyrabexJsBridge";

    static final String JS_BRIDGE = "(function() {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var handlers = {};\n"
            + "  var callbacks = {};\n"
            + "  var uniqueId = 1;\n"
            + "  var defaultHandler = null;\n"
            + "  function toText(data) {\n"
            + "    return (data === undefined || data === null || typeof data === 'string') ? data : JSON.stringify(data);\n"
            + "  }\n"
            + "  function send(message) {\n"
            + "    window." + JS_INTERFACE_NAME + ".send(JSON.stringify(message));\n"
            + "  }\n"
            + "  function callHandler(handlerName, data, responseCallback) {\n"
            + "    var message = { handlerName: handlerName, data: toText(data) };\n"
            + "    if (responseCallback) {\n"
            + "      var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();\n"
            + "      callbacks[callbackId] = responseCallback;\n"
            + "      message.callbackId = callbackId;\n"
            + "    }\n"
            + "    send(message);\n"
            + "  }\n"
            + "  function registerHandler(handlerName, handler) { handlers[handlerName] = handler; }\n"
            + "  function init(handler) { defaultHandler = handler; }\n"
            + "  function _handleMessageFromNative(messageJSON) {\n"
            + "    var message = JSON.parse(messageJSON);\n"
            + "    if (message.responseId) {\n"
            + "      var callback = callbacks[message.responseId];\n"
            + "      if (callback) { delete callbacks[message.responseId]; callback(message.responseData); }\n"
            + "      return;\n"
            + "    }\n"
            + "    var responseCallback = function() {};\n"
            + "    if (message.callbackId) {\n"
            + "      var callbackId = message.callbackId;\n"
            + "      responseCallback = function(responseData) {\n"
            + "        send({ responseId: callbackId, responseData: toText(responseData) });\n"
            + "      };\n"
            + "    }\n"
            + "    var handler = handlers[message.handlerName] || defaultHandler;\n"
            + "    if (handler) { handler(message.data, responseCallback); }\n"
            + "  }\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    registerHandler: registerHandler,\n"
            + "    callHandler: callHandler,\n"
            + "    init: init,\n"
            + "    _handleMessageFromNative: _handleMessageFromNative\n"
            + "  };\n"
            + "  var readyEvent = document.createEvent('Events');\n"
            + "  readyEvent.initEvent('WebViewJavascriptBridgeReady', false, false);\n"
            + "  readyEvent.bridge = window.WebViewJavascriptBridge;\n"
            + "  document.dispatchEvent(readyEvent);\n"
            + "})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();

    private final Map<String, JsCallback> responseCallbacks = new HashMap<>();

    private BridgeHandler defaultHandler = new DefaultHandler();

    /** Messages for the page held until its side of the bridge is injected; null once it is. */
    private List<String> startupMessages = new ArrayList<>();

    private long uniqueId = 0;

    /** The page's messages arrive on the web view's own thread; handlers run on the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new BridgeInterface(), JS_INTERFACE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Handles the page's messages whose handler name is not registered.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Makes a native handler callable from the page under this name; a later one replaces it.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls a handler the page registered; the page's answer reaches callback (may be null).
     */
    public void callHandler(String handlerName, String data, JsCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + handlerName, e);
            return;
        }
        queueMessage(message.toString());
    }

    private void queueMessage(String messageJson) {
        if (startupMessages != null) {
            startupMessages.add(messageJson);
        } else {
            dispatchMessage(messageJson);
        }
    }

    private void dispatchMessage(String messageJson) {
        // A JSON text quoted as a JSON string is a JavaScript string literal too; the two line
        // separators JSON allows raw are escaped for older script engines.
        String literal = JSONObject.quote(messageJson)
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + literal + ");", null);
    }

    /**
     * A new page is loading: its bridge script is not there yet, so messages wait for it.
     */
    void onBridgePageStarted() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /**
     * Injects the page side of the bridge and sends the messages that waited for it.
     */
    void injectBridge() {
        evaluateJavascript(JS_BRIDGE, null);
        List<String> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (String messageJson : waiting) {
                dispatchMessage(messageJson);
            }
        }
    }

    /**
     * One message from the page: an answer to a native call, or a call of a native handler.
     */
    void handleMessageFromPage(String messageJson) {
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from page: " + messageJson, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            JsCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallBack(message.isNull("responseData") ? null : message.optString("responseData"));
            }
            return;
        }

        final String callbackId = message.optString("callbackId", null);
        JsCallback answer;
        if (callbackId != null) {
            answer = new JsCallback() {
                @Override
                public void onCallBack(String data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException e) {
                        Log.e(TAG, "answer " + callbackId, e);
                        return;
                    }
                    queueMessage(response.toString());
                }
            };
        } else {
            answer = new JsCallback() {
                @Override
                public void onCallBack(String data) {
                    // the page asked for no answer
                }
            };
        }

        String handlerName = message.optString("handlerName", null);
        BridgeHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handle(message.isNull("data") ? null : message.optString("data"), answer);
        }
    }

    /**
     * The object the page's script reaches as {@code window.CyrabexJsBridge}.
     */
    public class BridgeInterface {

        @JavascriptInterface
        public void send(final String messageJson) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(messageJson);
                }
            });
        }
    }
}
