/*
 * Wraps the shared WebSocketClient for live topics. connect configures and opens it with the
 * signed-in user's session headers, joinTopic sends a JSON join message over it, and disconnect
 * tears it down and drops the reference. joinTopic needs connect to have run first.
 */
package com.cyrabex.lecturers.live.manager;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.live.model.protocol.param.TopicInitSendParams;
import com.cyrabex.lecturers.websocket.WebSocketClient;
import com.cyrabex.lecturers.websocket.model.protocol.param.JoinTopicSocketParams;

import java.util.Random;

public class WebSocketManager {

    private static WebSocketManager instance;
    private WebSocketClient webSocketClient;

    private WebSocketManager() {
    }

    public static WebSocketManager getInstance() {
        if (instance == null) {
            instance = new WebSocketManager();
        }
        return instance;
    }

    /**
     * Reads sid and userId from the account's current user info, so getUserInfo must return a
     * value here. The os header is the device's SDK level as a decimal string.
     */
    public void connect() {
        String sid = AccountManager.getInstance().getUserInfo().getSid();
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        webSocketClient = WebSocketClient.getInstance();
        webSocketClient.setUrl(AppConstants.socketUrl)
                .addHeader("sid", sid)
                .addHeader("userId", userId)
                .addHeader("ver", "125")
                .addHeader("os", Build.VERSION.SDK_INT + "")
                .addHeader("platform", "android")
                .addHeader("caller", "lecturer_app")
                .connect();
    }

    /**
     * A second call, or a call before connect, does nothing because the field is null.
     */
    public void disconnect() {
        if (webSocketClient != null) {
            webSocketClient.disconnectAndClear();
            webSocketClient = null;
        }
    }

    public void joinTopic(String topicId) {
        Log.d("WebSocketManager", "joinTopic: ");
        // Example: with sendTime 123456 and nextInt returning 7, the suffix is 107 and msgId is
        // "123456107". The suffix always has three digits, and the same sendTime is also sent in
        // its own field.
        long sendTime = System.currentTimeMillis();
        // message id: send time followed by a random number in [100, 200)
        String msgId =String.valueOf(sendTime) + (new Random().nextInt(100) + 100);
        JoinTopicSocketParams joinTopicSocketParams = new JoinTopicSocketParams();
        joinTopicSocketParams.setTopicId(topicId);
        TopicInitSendParams topicInitSendParams = new TopicInitSendParams();
        topicInitSendParams.setId(msgId);
        topicInitSendParams.setCategory("CLIENT");
        topicInitSendParams.setMsgType("JOIN_IN_THE_TOPIC");
        topicInitSendParams.setData(joinTopicSocketParams);
        topicInitSendParams.setSendTime(String.valueOf(sendTime));
        // Any exception from sending, including the NullPointerException when connect has not run,
        // is printed and swallowed, so the caller is not told the join failed.
        try {
            webSocketClient.sendMessage(new Gson().toJson(topicInitSendParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
