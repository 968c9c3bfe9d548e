// Backend replacement (test side): a small server on 127.0.0.1 that plays the app's backend for tests
// and for the start command. HTTP API, h5 pages, files and the live-room socket share one port.
package com.cyrabex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The app's backend, played on this machine.
 * <ul>
 * <li>API: every call is POST /&lt;path&gt; (e.g. /lecturer/user/mobile-login) with the request envelope
 * {id, timestamp, encrypt, sign, data, client, user{userId,sid}, etag}. The sign must be
 * md5hex(id + ":" + appKey + ":" + timestamp), appKey = System property lecturers.appKey
 * (default lecturers-local-key). The answer is {state:{code,msg},data}; code 0 = ok, 20005 = the
 * session is gone, 40001 = bad sign, 40004 = unknown path; other non-zero codes carry a message.</li>
 * <li>Raw (no envelope): POST /api/server/getfaceid (face check order), POST /upload/image (multipart
 * part "file" -> {state, data:{url}, url}), POST /sls/ (the log service: keys from
 * lecturer/common/stsLogConfig, see {@link UserApi#logUpload}).</li>
 * <li>GET /h5/** plain pages (see {@link Pages}), POST /h5/action/** page forms, GET /files/&lt;name&gt;
 * uploads, GET /download/&lt;apk&gt; the newer version's package.</li>
 * <li>GET /socket with the Upgrade header: the live-room WebSocket (see {@link Socket}), headers
 * sid + userId of a live session.</li>
 * </ul>
 * State lives in {@link Store}, seeded from backend-seed.json (stubs/server/data); SMS codes are random
 * and written to the log as an SMS gateway would send them. Seeded lecturers (mobile / password):
 * 10001 王老师 13800000001 / wang123456, identity passed, owns live 20001 (topics 30001 half video,
 * 30002 full video, 30003 audio; shop goods, a tips card); 10002 李老师 13800000002 / li123456, not
 * verified, no live, guest of 30001 and compere of 30003; 10003 the WeChat user (any WeChat stand-in
 * code), no mobile; 10004 赵老师 13800000004 / zhao123456, identity rejected, owns live 20002 (in
 * arrears) with topic 30004. Rules per area: {@link UserApi}, {@link LiveApi}, {@link Socket}, {@link Pages}.
 */
public class Backend {

    private static Backend shared;

    /** Starts the server once per class loader (port: System property lecturers.port, 0 = any free one). */
    public static synchronized Backend shared() {
        if (shared == null) {
            shared = new Backend(Integer.getInteger("lecturers.port", 0));
        }
        return shared;
    }

    public static void main(String[] args) throws Exception {
        Backend backend = shared();
        System.out.println("Backend replacement on " + backend.baseUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    /** Error answer of a handler: state.code + state.msg. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API call: the envelope's data, the caller (null when not logged in) and its sid. */
    static class Call {
        JsonObject data;
        Store.Account user;
        String sid;
        RecordedRequest request;

        String str(String key) {
            return Store.str(data, key).trim();
        }

        /** The raw value, without trimming (passwords). */
        String raw(String key) {
            return Store.str(data, key);
        }

        int num(String key, int def) {
            try {
                String s = str(key);
                return s.isEmpty() ? def : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long longNum(String key) {
            try {
                String s = str(key);
                return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        JsonObject obj(String key) {
            JsonElement e = data == null ? null : data.get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** Page number and size of a PageParams object under "page" (1-based; size falls back to def). */
        int[] page(int defSize) {
            JsonObject p = obj("page");
            int page = firstInt(p, 1, "page", "pageNum", "pageIndex", "index", "num");
            int size = firstInt(p, defSize, "size", "pageSize", "limit", "count");
            return new int[]{Math.max(page, 1), size > 0 ? size : defSize};
        }

        private static int firstInt(JsonObject o, int def, String... keys) {
            for (String k : keys) {
                JsonElement e = o.get(k);
                if (e != null && e.isJsonPrimitive()) {
                    try {
                        return (int) e.getAsDouble();
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            return def;
        }

        Store.Account me() {
            return user;
        }
    }

    interface Handler {
        Object handle(Call call);
    }

    private static class Route {
        final boolean needsUser;
        final Handler handler;

        Route(boolean needsUser, Handler handler) {
            this.needsUser = needsUser;
            this.handler = handler;
        }
    }

    static final int SESSION_GONE = 20005;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final Store store = new Store();
    final Socket socket;
    final Pages pages;
    final MockWebServer server = new MockWebServer();
    private final Map<String, Route> routes = new HashMap<>();
    final byte[] apk;
    final String apkName;

    private Backend(int port) {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        socket = new Socket(this);
        pages = new Pages(this);
        apkName = "lecturers-" + store.seed.getAsJsonObject("version").get("versionName").getAsString() + ".apk";
        apk = makeApk();
        store.files.put("live-licence", "live licence (local stand-in)".getBytes(StandardCharsets.UTF_8));
        new UserApi(this).register();
        new LiveApi(this).register();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The server keeps every request it took; this one is answered now, so drop them.
                while (true) {
                    try {
                        if (server.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS) == null) break;
                    } catch (InterruptedException e) {
                        break;
                    }
                }
                try {
                    return Backend.this.dispatch(request);
                } catch (RuntimeException e) {
                    log("error on " + request.getPath() + ": " + e);
                    e.printStackTrace();
                    return json(500, envelope(500, "服务器内部错误", null));
                }
            }
        });
        try {
            server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not start on port " + port, e);
        }
        log("started on " + baseUrl());
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** The last SMS code sent to this mobile, or null. */
    public String smsCode(String mobile) {
        synchronized (store) {
            return store.lastCode.get(mobile);
        }
    }

    /** User id of the session that holds the topic's stream (pushes it), or null when nobody pushes. */
    public String streamPusher(String topicId) {
        synchronized (store) {
            Store.Topic t = store.topics.get(topicId);
            return t == null ? null : t.pusherUserId;
        }
    }

    /** Id of the category tag a live room is filed under, or null. */
    public String liveTag(String liveId) {
        synchronized (store) {
            return store.liveTags.get(liveId);
        }
    }

    /** Template ids of the WeChat template messages pushed so far, oldest first. */
    public List<String> templatePushes() {
        synchronized (store) {
            return new ArrayList<>(store.templatePushes);
        }
    }

    /** Event log records the log service took (one JSON text each), oldest first. */
    public List<String> uploadedLogs() {
        synchronized (store) {
            return new ArrayList<>(store.logLines);
        }
    }

    public void stop() {
        socket.stop();
        try {
            server.shutdown();
        } catch (IOException e) {
            log("stop: " + e);
        }
        synchronized (Backend.class) {
            if (shared == this) shared = null;
        }
    }

    void api(String path, boolean needsUser, Handler handler) {
        routes.put(path, new Route(needsUser, handler));
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- dispatch

    private MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        int q = path.indexOf('?');
        String query = q >= 0 ? path.substring(q + 1) : "";
        path = (q >= 0 ? path.substring(0, q) : path).replaceAll("^/+", "").replaceAll("/{2,}", "/");
        String method = request.getMethod();

        if (path.equals("socket")) {
            return socket.upgrade(request);
        }
        if (path.startsWith("h5/action/") && "POST".equals(method)) {
            synchronized (store) {
                return pages.action(path.substring("h5/action/".length()), request);
            }
        }
        if (path.equals("h5") || path.startsWith("h5/")) {
            synchronized (store) {
                return pages.page(path.length() > 3 ? path.substring(3) : "", query, request);
            }
        }
        if (path.startsWith("files/") && "GET".equals(method)) {
            byte[] bytes;
            synchronized (store) {
                bytes = store.files.get(path.substring("files/".length()));
            }
            if (bytes == null) return text(404, "text/plain", "not found");
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(bytes));
        }
        if (path.equals("download/" + apkName) && "GET".equals(method)) {
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(apk));
        }
        if (!"POST".equals(method)) {
            return text(404, "text/plain", "not found");
        }
        synchronized (store) {
            if (path.equals("api/server/getfaceid")) {
                return UserApi.faceId(this, request);
            }
            if (path.equals("upload/image")) {
                return LiveApi.upload(this, request);
            }
            if (path.equals("sls") || path.startsWith("sls/")) {
                return UserApi.logUpload(this, request);
            }
            return callApi(path, request);
        }
    }

    private MockResponse callApi(String path, RecordedRequest request) {
        Route route = routes.get(path);
        if (route == null) {
            log("unknown path " + path);
            return json(404, envelope(40004, "接口不存在: " + path, null));
        }
        JsonObject env;
        try {
            JsonElement parsed = new JsonParser().parse(request.getBody().readUtf8());
            env = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            env = null;
        }
        if (env == null) {
            return json(200, envelope(40000, "请求格式错误", null));
        }
        String appKey = System.getProperty("lecturers.appKey", "lecturers-local-key");
        String id = Store.str(env, "id");
        String timestamp = Store.str(env, "timestamp");
        if (id.isEmpty() || timestamp.isEmpty() || !md5(id + ":" + appKey + ":" + timestamp).equalsIgnoreCase(Store.str(env, "sign"))) {
            log(path + ": bad sign");
            return json(200, envelope(40001, "签名校验失败", null));
        }
        Call call = new Call();
        call.request = request;
        JsonElement data = env.get("data");
        call.data = data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonElement user = env.get("user");
        if (user != null && user.isJsonObject()) {
            String sid = Store.str(user.getAsJsonObject(), "sid");
            String userId = Store.str(user.getAsJsonObject(), "userId");
            Long ends = store.sessionEnds.get(sid);
            if (ends != null && ends < System.currentTimeMillis()) {
                store.sessions.remove(sid);
                store.sessionEnds.remove(sid);
                socket.sessionEnded(sid);
            }
            String owner = store.sessions.get(sid);
            if (owner != null && owner.equals(userId)) {
                call.sid = sid;
                call.user = store.accounts.get(userId);
            }
        }
        if (route.needsUser && call.user == null) {
            log(path + ": no live session");
            return json(200, envelope(SESSION_GONE, "登录已失效，请重新登录", null));
        }
        try {
            Object result = route.handler.handle(call);
            return json(200, envelope(0, "操作成功", result));
        } catch (ApiError e) {
            log(path + ": " + e.code + " " + e.getMessage());
            return json(200, envelope(e.code, e.getMessage(), null));
        }
    }

    // ---- answers

    static JsonObject envelope(int code, String msg, Object data) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("msg", msg);
        JsonObject out = new JsonObject();
        out.add("state", state);
        out.add("data", GSON.toJsonTree(data));
        return out;
    }

    static MockResponse json(int status, JsonElement body) {
        return text(status, "application/json; charset=utf-8", GSON.toJson(body));
    }

    static MockResponse text(int status, String type, String body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", type).setBody(body);
    }

    /** An ordered map for a JSON object: map("a", 1, "b", "x"). */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> list(List<?> items) {
        return map("dataList", items);
    }

    static ApiError fail(int code, String msg) {
        return new ApiError(code, msg);
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Host and port the app reaches this server on, e.g. "127.0.0.1:41234". */
    String hostPort() {
        return "127.0.0.1:" + server.getPort();
    }

    /** A relative address ("h5/...") made absolute on this server. */
    String absolute(String url) {
        if (url == null || url.isEmpty() || url.contains("://")) return url;
        return baseUrl() + url.replaceAll("^/+", "");
    }

    /** The newer version's package: a zip with a manifest and a notes file, made at start. */
    private byte[] makeApk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.write(("<manifest package=\"com.cyrabex.lecturers\" android:versionName=\""
                        + store.seed.getAsJsonObject("version").get("versionName").getAsString() + "\"/>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("assets/release-notes.txt"));
                zip.write(store.seed.getAsJsonObject("version").get("description").getAsString().getBytes(StandardCharsets.UTF_8));
                byte[] filler = new byte[64 * 1024];
                for (int i = 0; i < filler.length; i++) filler[i] = (byte) (i * 31 + 7);
                zip.putNextEntry(new ZipEntry("classes.dex"));
                zip.write(filler);
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
