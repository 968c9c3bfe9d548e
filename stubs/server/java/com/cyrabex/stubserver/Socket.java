// Backend replacement (test side): the live-room WebSocket. One group per topic; JSON frames only.
package com.cyrabex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.cyrabex.stubserver.Backend.map;

/**
 * GET /socket with headers sid and userId of a live session (else 401). The client sends
 * {"msgType":"JOIN_IN_THE_TOPIC","data":{"topicId":..}} to enter a topic's group and may send the
 * text "c" as a heartbeat (ignored, never echoed). The server sends
 * {id, category:"SERVER", msgType, data, sendTime:"&lt;ms&gt;"} to a topic's clients after each change:
 * ONLINE_USER and PUSH_MSG on join/leave (PUSH_MSG also every 30 s), LIVE_STATUS when the topic's stream is taken or freed, and
 * whatever {@link LiveApi} and {@link Pages} report (SPEAK, COMMENT, LIVE_END, TOPIC_STATUS, ...).
 * A socket that leaves frees the stream its session held in that topic.
 */
class Socket {

    static class Client {
        final String sid, userId;
        WebSocket ws;
        String topicId;

        Client(String sid, String userId) {
            this.sid = sid;
            this.userId = userId;
        }
    }

    private final Backend b;
    private final Store s;
    private final List<Client> clients = new ArrayList<>();
    private final ScheduledExecutorService timer;
    private int idx;

    Socket(Backend backend) {
        this.b = backend;
        this.s = backend.store;
        // Rooms also get their counters every 30 s, as a live server pushes them.
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "backend-counters");
            thread.setDaemon(true);
            return thread;
        });
        timer.scheduleAtFixedRate(() -> {
            synchronized (s) {
                Set<String> rooms = new HashSet<>();
                for (Client c : clients) if (c.topicId != null) rooms.add(c.topicId);
                for (String id : rooms) if (s.topics.containsKey(id)) sendCounts(s.topics.get(id));
            }
        }, 30, 30, TimeUnit.SECONDS);
    }

    void stop() {
        timer.shutdownNow();
        synchronized (s) {
            for (Client c : new ArrayList<>(clients)) if (c.ws != null) c.ws.close(1001, "server stopped");
        }
    }

    MockResponse upgrade(RecordedRequest request) {
        String sid = request.getHeader("sid");
        String userId = request.getHeader("userId");
        synchronized (s) {
            if (sid == null || userId == null || !userId.equals(s.sessions.get(sid))) {
                Backend.log("socket refused: no live session");
                return Backend.text(401, "text/plain", "session gone");
            }
        }
        final Client client = new Client(sid, userId);
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (s) {
                    client.ws = webSocket;
                    clients.add(client);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                synchronized (s) {
                    received(client, text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                synchronized (s) {
                    left(client);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                synchronized (s) {
                    left(client);
                }
            }
        });
    }

    private void received(Client client, String text) {
        if (text == null || text.trim().equals("c")) return;   // heartbeat
        JsonObject frame;
        try {
            JsonElement e = new JsonParser().parse(text);
            frame = e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            frame = null;
        }
        if (frame == null) return;
        if ("JOIN_IN_THE_TOPIC".equals(Store.str(frame, "msgType"))) {
            JsonElement data = frame.get("data");
            String topicId = data != null && data.isJsonObject() ? Store.str(data.getAsJsonObject(), "topicId") : "";
            Store.Topic t = s.topics.get(topicId);
            if (t == null) return;
            if (client.topicId != null && !client.topicId.equals(topicId)) left(client);
            boolean wasOnline = online(topicId).containsKey(client.userId);
            client.topicId = topicId;
            t.browsers.add(client.userId);
            if (!wasOnline) send(topicId, "ONLINE_USER", onlineUser(t, client.userId, "Y"), client.userId);
            sendCounts(t);
        }
    }

    private void left(Client client) {
        if (!clients.remove(client)) return;
        String topicId = client.topicId;
        Store.Topic t = topicId == null ? null : s.topics.get(topicId);
        if (t == null) return;
        if (!online(topicId).containsKey(client.userId)) send(topicId, "ONLINE_USER", onlineUser(t, client.userId, "N"), client.userId);
        boolean sessionStillThere = false;
        for (Client c : clients) sessionStillThere |= client.sid.equals(c.sid) && topicId.equals(c.topicId);
        if (client.sid.equals(t.pusherSid) && !sessionStillThere) releaseStream(t);
        sendCounts(t);
    }

    /** The session logged out: its sockets close and the streams it held are freed. */
    void sessionEnded(String sid) {
        for (Client c : new ArrayList<>(clients)) {
            if (sid.equals(c.sid) && c.ws != null) c.ws.close(1000, "logout");
        }
        for (Store.Topic t : s.topics.values()) {
            if (sid.equals(t.pusherSid)) releaseStream(t);
        }
    }

    /** The session takes the topic's stream: the topic's other clients hear LIVE_STATUS 1. */
    void takeStream(Store.Topic t, String sid, String userId) {
        boolean changed = !sid.equals(t.pusherSid);
        t.pusherSid = sid;
        t.pusherUserId = userId;
        if (changed) {
            Backend.log("topic " + t.id + ": stream taken by " + userId);
            sendExceptSession(t.id, "LIVE_STATUS", map("topicId", t.id, "pushStatus", 1), sid);
            sendCounts(t);
        }
    }

    void releaseStream(Store.Topic t) {
        if (t.pusherSid == null) return;
        String sid = t.pusherSid;
        t.pusherSid = null;
        t.pusherUserId = null;
        Backend.log("topic " + t.id + ": stream freed");
        sendExceptSession(t.id, "LIVE_STATUS", map("topicId", t.id, "pushStatus", 0), sid);
        sendCounts(t);
    }

    /** Users in the topic's group now, userId -> account, in join order. */
    Map<String, Store.Account> online(String topicId) {
        Map<String, Store.Account> out = new LinkedHashMap<>();
        for (Client c : clients) {
            if (topicId.equals(c.topicId) && s.accounts.containsKey(c.userId)) out.put(c.userId, s.accounts.get(c.userId));
        }
        return out;
    }

    void sendCounts(Store.Topic t) {
        int comments = 0;
        for (Store.Comment c : s.comments.values()) if (c.topicId.equals(t.id)) comments++;
        int online = online(t.id).size();
        send(t.id, "PUSH_MSG", map("onLineNum", t.browsers.size(), "topicOnLineNum", online, "commentNum", comments,
                "status", t.pusherSid == null ? 0 : 1, "idx", ++idx, "currentTimeMillis", System.currentTimeMillis(),
                "topicId", t.id), null);
    }

    private Map<String, Object> onlineUser(Store.Topic t, String userId, String enter) {
        Store.Account a = s.accounts.get(userId);
        return map("userId", userId, "topicId", t.id, "name", a == null ? "" : a.name,
                "headImgUrl", a == null ? "" : a.headImgUrl, "enter", enter);
    }

    /** Sends a frame to the topic's clients, leaving out those of exceptUserId (null = none). */
    void send(String topicId, String msgType, Object data, String exceptUserId) {
        String text = frame(msgType, data);
        for (Client c : clients) {
            if (topicId.equals(c.topicId) && c.ws != null && !c.userId.equals(exceptUserId)) c.ws.send(text);
        }
    }

    private void sendExceptSession(String topicId, String msgType, Object data, String exceptSid) {
        String text = frame(msgType, data);
        for (Client c : clients) {
            if (topicId.equals(c.topicId) && c.ws != null && !c.sid.equals(exceptSid)) c.ws.send(text);
        }
    }

    private String frame(String msgType, Object data) {
        long now = System.currentTimeMillis();
        return Backend.GSON.toJson(map("id", now + s.randomDigits(3), "category", "SERVER", "msgType", msgType,
                "data", data, "sendTime", String.valueOf(now)));
    }
}
