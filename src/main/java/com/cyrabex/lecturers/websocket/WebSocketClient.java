/*
 * Keeps one OkHttp WebSocket open to the live server and rebuilds it when it is lost. Callers set
 * the url and at least one header, then call connect(). doConnect builds the request and opens the
 * socket, and the current ClientListener writes open and closed state into shared volatile flags
 * and forwards text frames to EventBus. A heartbeat runnable on a private HandlerThread checks
 * those flags every 25 seconds, rebuilding the connection or queueing a heartbeat frame. Outgoing
 * text also passes through that handler, so every send happens on the one background thread.
 */
package com.cyrabex.lecturers.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import okio.ByteString;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.NetworkUtil;
import com.cyrabex.lecturers.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 直播webSocket连接
 */
public class WebSocketClient {

    /**
     * Bound to the looper of the "WebSocket service" thread; heartbeat runs and every send execute
     * there, never on the caller's thread.
     */
    private ClientHandler handler;
    private static WebSocketClient instance;
    //日志
    private static String logTag = "WebSocketClient";

    /**
     * Built on the first doConnect and reused by every later connection.
     */
    private OkHttpClient okHttpClient;
    //真正在工作的socket
    private WebSocket webSocket;
    //当前连接的监听；断开或重连后旧连接的回调不再生效
    private volatile ClientListener listener;

    /**
     * True only from an onOpen of the current listener until its onClosed or onFailure, or until
     * closeWebSocket; sendToServer drops frames while it is false.
     */
    private volatile boolean connected = false;
    /**
     * Starts true, so a first socket that has not opened by the first tick gets rebuilt. onOpen
     * and incoming frames clear it; close, failure and a tick that finds connected false set it.
     */
    private volatile  boolean needReconnect = true;
    //处理重连
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            // Example: the socket fails at 0 s, and onFailure sets needReconnect. The next tick
            // rebuilds it. If onOpen arrives before the following tick, that tick sees connected
            // and sends a heartbeat instead.
            if(needReconnect){
                reconnect();
            }
            if(connected){
                handler.sendEmptyMessage(4);
            }else{
                needReconnect = true;
            }
            // Replaces the 15-second post that a reconnect's doConnect has just made, so the next
            // tick is 25 s away and only one copy is ever pending.
            handler.removeCallbacks(heartbeatTask);
            handler.postDelayed(heartbeatTask,25*1000);
        }

    };


    /**
     * Static and kept across disconnectAndClear; only setUrl changes it.
     */
    private static String url;
    //请求头，键不区分大小写
    Map<String,String> headers = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);


    /**
     * Starts the background thread whose looper drives ClientHandler and the heartbeat.
     */
    private WebSocketClient(){
        HandlerThread handlerThread = new HandlerThread("WebSocket service");
        handlerThread.start();
        handler = new ClientHandler(handlerThread.getLooper());
    }

    public static WebSocketClient getInstance(){
        if(instance==null){
            instance = new WebSocketClient();
        }
        return instance;
    }


    public WebSocketClient setUrl(String url) {
        this.url = url;
        return this;
    }


    /**
     * Keys compare case-insensitively, so adding "SID" after "sid" replaces the value under the
     * first spelling.
     */
    public WebSocketClient addHeader(String key, String values) {
        headers.put(key,values);
        return this;
    }

    public void connect() {
        // Returns silently until both a url and at least one header are set.
        if(TextUtils.isEmpty(url) || headers.size() ==0){//初始化工作没有做好
            return ;
        }
        //先清理旧的任务和连接
        clearHandler();
        // Clearing the listener here makes late callbacks from the old socket return early.
        closeWebSocket();
        webSocket = null;
        doConnect();
    }


    private void doConnect() {
        Request.Builder requestBuilder = new Request.Builder().url(url);
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<String, String> entry = iterator.next();
            requestBuilder.addHeader(entry.getKey(),entry.getValue());
        }
        Request request = requestBuilder.build();
        if (okHttpClient == null) {
            Log.d(logTag,"new  okHttpClient");
            // A read timeout of 0 means no timeout, so an idle socket is not cut between
            // heartbeats. Failed connects are not retried by OkHttp; the heartbeat handles
            // retrying.
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                    .readTimeout(0L, TimeUnit.MILLISECONDS)
                    .writeTimeout(0L, TimeUnit.MILLISECONDS);
            clientBuilder.retryOnConnectionFailure(false);
            okHttpClient = clientBuilder.build();
        }
        //清空连接池
        okHttpClient.connectionPool().evictAll();
        Log.d(logTag,"call newWebSocket");
        // Assigned before newWebSocket so this listener's callbacks pass the identity check; from
        // here on the previous listener's callbacks are ignored.
        listener = new ClientListener();
        okHttpClient.newWebSocket(request,listener);
        // Each doConnect replaces any pending heartbeat, so only one chain runs at a time.
        handler.removeCallbacks(heartbeatTask);
        // The first tick comes 15 s after each connect, which outlasts the 10 s connect timeout,
        // so the handshake has finished or failed before needReconnect is checked.
        handler.postDelayed(heartbeatTask,15*1000);
    }

    //有网络时丢弃当前socket并重新连接
    private void reconnect(){
        Log.d(logTag,"reConnect");
        // With no network nothing changes and needReconnect stays set, so a later tick tries
        // again.
        if(NetworkUtil.isNetworkAvailable(MyApplication.getInstance().context)){
            // cancel drops the socket at once without a closing handshake.
            if(webSocket!=null)
                webSocket.cancel();
            handler.removeMessages(0);
            doConnect();
        }
    }


    private void clearHandler(){
        Log.d(logTag,"disConnectData");
        // A null token removes every pending callback and message, including the heartbeat and any
        // queued sends.
        handler.removeCallbacksAndMessages(null);
    }

    private void closeWebSocket(){
        // Nulled first, so the closing socket's own onClosed returns early and a deliberate close
        // does not set needReconnect. The 1000 passed below is the normal-closure status code.
        listener = null;
        Log.d(logTag,"disconnectWebsocket");
        if (webSocket != null) {
            try {
                webSocket.close(1000,"close");
                webSocket = null;
                connected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 断开连接，清空队列
     */
    public void disconnectAndClear(){
        Log.d(logTag,"disConnectWithClearData");
        //清空所有数据和消息
        handler.removeCallbacksAndMessages(null);
        closeWebSocket();
        clearHandler();
        // With headers empty, connect() returns early until addHeader is called again; the url is
        // kept.
        headers.clear();
    }

    public void sendMessage(String message){
        // Callable from any thread. The text travels to the handler thread under what 2 and is
        // sent there in posting order.
        Message msg = new Message();
        msg.obj = message;
        msg.what = 2;
        handler.sendMessage(msg);
    }

    private void sendToServer(String message){
        // Frames are dropped without error while no socket is open or connected is false; nothing
        // is kept for later.
        if (webSocket != null && connected) {
            try {
                Log.d(logTag, "sendTo:" + message);
                webSocket.send(message);
            } catch (Exception e) {
                //webSocket抛出IllegalStateEception，该异常一般是由于当前的一些状态如状态不合法造成，
                if(e instanceof IllegalStateException){
                    // Runs on the handler thread, so the rebuild happens before the next queued
                    // send is handled.
                    reconnect();
                }
                e.printStackTrace();
            }
        }
    }

    private  class ClientListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            if (this != listener) {
                // A socket that opens for a replaced or cleared listener is closed at once, so
                // only the current socket stays referenced.
                webSocket.close(1000, "close");
                return;
            }
            // The socket is stored only on open, so during the handshake webSocket is null and
            // sends are dropped.
            WebSocketClient.this.webSocket = webSocket;
            WebSocketClient.this.connected = true;
            WebSocketClient.this.needReconnect = false;
            // Subscribers learn of each successful open through this one-argument event; text
            // frames use the two-argument form below.
            EventBus.getDefault().post(new MessageEvent(1));
            Log.d(logTag,"onOpen");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (this != listener) {
                return;
            }
            super.onMessage(webSocket, text);
            // Each text frame of the current socket is posted unparsed. Clearing needReconnect
            // marks the link as live.
            EventBus.getDefault().post(new MessageEvent(0,text));
            needReconnect = false;
            Log.d(logTag,"onMessage:"+text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Binary frames are only logged and mark the link as live; nothing is posted.
            super.onMessage(webSocket, bytes);
            needReconnect = false;
            Log.d(logTag,"onMessage,bytes ="+bytes.toString());
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Only logs; state changes wait for onClosed.
            super.onClosing(webSocket, code, reason);
            Log.d(logTag,"onClosing:"+reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            if (this != listener) {
                return;
            }
            super.onClosed(webSocket, code, reason);
            //该回调调用说明，当前的socket关闭了，那么需要重新连接，
            WebSocketClient.this.connected = false;
            WebSocketClient.this.needReconnect = true;
            Log.d(logTag,"onClose:"+reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            if (this != listener) {
                return;
            }
            super.onFailure(webSocket, t, response);
            //该回调调用说明，当前的socket关闭了，也可以是服务器网络关闭了，那么需要重新连接，
            WebSocketClient.this.connected = false;
            WebSocketClient.this.needReconnect = true;
            if(t!=null)
                Log.d(logTag,"onFailure:"+t.getMessage());
            else
                Log.d(logTag,"onFailure");
        }
    }

    private final class ClientHandler extends Handler{
        public ClientHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            try {
                // what 2 carries caller text in obj and 4 sends the literal heartbeat "c"; any
                // other value is ignored. The catch keeps an exception from escaping handleMessage
                // onto the looper thread.
                switch (msg.what){
                    case 2:
                        sendToServer((String) msg.obj);
                        break;
                    case 4:
                        //心跳
                        sendToServer("c");
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
