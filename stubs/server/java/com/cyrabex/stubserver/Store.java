// Backend replacement (test side): the server's state, all in memory, seeded from backend-seed.json.
package com.cyrabex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Every record the server keeps. Callers hold the Backend lock while they touch it. */
class Store {

    static class Account {
        String userId, name, headImgUrl = "", mobile = "", password = "", possibleMobile = "";
        boolean wechat;
        String identity = "none";           // pass / reject / sys_reject / awaiting / none
        int faceAttempts;
        String rejectReasons = "";
        int loginFailures;
        long lockedUntil;
    }

    static class Sms {
        String messageId, mobile, type, code;
        long expiresAt;
        boolean used;
    }

    static class Live {
        String id, name, logo = "", owner, introduce = "", isChargeLive = "N", tagId = "";
        Set<String> managers = new LinkedHashSet<>();
        int fansNum, freeBrowseNum, totalBrowseNum;
        Set<String> functionWhite = new HashSet<>();
        Set<String> bannedUsers = new HashSet<>();
        long createTime;
    }

    static class Topic {
        String id, liveId, createBy, topic, style = "videoLive", type = "public", password = "", backgroundUrl = "";
        String status = "beginning", isBanned = "N", barrageFlag = "Y", productRecommend = "N", isNeedAuth = "Y";
        String isAutoShareOpen = "N", remark = "";
        int money, autoSharePercent, browseNum;
        long startTime, createTime;
        Map<String, String> guests = new LinkedHashMap<>();   // userId -> guest / compere
        Set<String> collectedBy = new HashSet<>();
        Set<String> browsers = new HashSet<>();
        String streamCode;
        String pusherSid, pusherUserId;                        // who holds the stream, null = free
    }

    static class Speak {
        String id, topicId, liveId, createBy, type, content, commentId = "", fileId = "", second = "";
        String commentCreateByName = "", commentContent = "", isReply = "N";
        double rewardMoney;
        long createTime;
        Set<String> likes = new HashSet<>();
    }

    static class Comment {
        String id, topicId, liveId, createBy, content, isQuestion = "N", parentId = "";
        long createTime;
    }

    static class Product {
        String businessId, liveId, title, productType, type, backgroundUrl = "", url = "";
        double price, promotion;
        JsonArray channelChargeConfigs = new JsonArray();
        Set<String> onSaleTopics = new HashSet<>();
        String topTopic;                // at most one topic shows it on top
        long expireTime;                // 0 = no time limit
    }

    static class TipsCard {
        String id, liveId, topicId, style, cardUrl = "", url = "", extend = "", refStatus = "down", createBy;
        long createTime, updateTime;
    }

    static class Order {
        String id, userId, type, channel, prepayId, status = "unpaid";
        JsonElement orderData;
        long createTime;
    }

    static class Face {
        String orderNo, faceId, userId, name, idNo, nonce;
        long createTime;
        boolean synced;
    }

    static class Sts {
        String keyId, secret, token;
        long expiresAt;
    }

    final JsonObject seed;
    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();          // sid -> userId
    final Map<String, Long> sessionEnds = new HashMap<>();         // sid -> when it expires
    final Map<String, Sms> sms = new HashMap<>();                  // messageId -> code
    final Map<String, String> lastCode = new HashMap<>();          // mobile -> last code sent
    final Map<String, Long> passwordVerified = new HashMap<>();    // mobile -> time its checkCode passed
    final Set<String> usedWechatCodes = new HashSet<>();
    final Map<String, Live> lives = new LinkedHashMap<>();
    final Map<String, Topic> topics = new LinkedHashMap<>();
    final Map<String, Speak> speaks = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, TipsCard> tipsCards = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, Face> faces = new HashMap<>();               // orderNo -> face check
    final Map<String, String> faceNonces = new HashMap<>();        // nonce -> userId (from getApiParam)
    final Map<String, String> liveTags = new HashMap<>();          // liveId -> tagId
    final List<String> templatePushes = new ArrayList<>();         // template ids pushed, oldest first
    final Map<String, byte[]> files = new HashMap<>();             // name -> uploaded bytes
    final Map<String, Sts> sts = new HashMap<>();                  // log service keys handed out
    final List<String> logLines = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private long nextId = 60000;
    private long lastTime;

    Store() {
        seed = readSeed();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.userId = str(o, "userId");
            a.name = str(o, "name");
            a.mobile = str(o, "mobile");
            a.password = str(o, "password");
            a.possibleMobile = str(o, "possibleMobile");
            a.wechat = o.has("wechat") && o.get("wechat").getAsBoolean();
            a.identity = str(o, "identity");
            a.rejectReasons = str(o, "rejectReasons");
            accounts.put(a.userId, a);
        }
        for (JsonElement e : seed.getAsJsonArray("lives")) {
            JsonObject o = e.getAsJsonObject();
            Live l = new Live();
            l.id = str(o, "id");
            l.name = str(o, "name");
            l.logo = str(o, "logo");
            l.owner = str(o, "owner");
            l.introduce = str(o, "introduce");
            l.fansNum = o.get("fansNum").getAsInt();
            l.isChargeLive = str(o, "isChargeLive");
            l.freeBrowseNum = o.get("freeBrowseNum").getAsInt();
            l.totalBrowseNum = o.get("totalBrowseNum").getAsInt();
            for (JsonElement m : o.getAsJsonArray("managers")) l.managers.add(m.getAsString());
            for (JsonElement f : o.getAsJsonArray("functionWhite")) l.functionWhite.add(f.getAsString());
            l.createTime = now;
            lives.put(l.id, l);
            liveTags.put(l.id, str(o, "tagId"));
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = new Topic();
            t.id = str(o, "id");
            t.liveId = str(o, "liveId");
            t.createBy = str(o, "createBy");
            t.topic = str(o, "topic");
            t.style = str(o, "style");
            t.type = str(o, "type");
            t.password = str(o, "password");
            t.money = o.get("money").getAsInt();
            t.startTime = now + o.get("startInMinutes").getAsLong() * 60000L;
            t.createTime = now;
            t.streamCode = "s" + t.id;
            for (Map.Entry<String, JsonElement> g : o.getAsJsonObject("guests").entrySet()) {
                t.guests.put(g.getKey(), g.getValue().getAsString());
            }
            topics.put(t.id, t);
        }
        for (JsonElement e : seed.getAsJsonArray("speaks")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = topics.get(str(o, "topicId"));
            Speak s = new Speak();
            s.id = newId();
            s.topicId = t.id;
            s.liveId = t.liveId;
            s.createBy = str(o, "createBy");
            s.type = str(o, "type");
            s.content = str(o, "content");
            s.createTime = now();
            speaks.put(s.id, s);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            Topic t = topics.get(str(o, "topicId"));
            Comment c = new Comment();
            c.id = newId();
            c.topicId = t.id;
            c.liveId = t.liveId;
            c.createBy = str(o, "createBy");
            c.content = str(o, "content");
            c.isQuestion = str(o, "isQuestion");
            c.createTime = now();
            comments.put(c.id, c);
        }
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject o = e.getAsJsonObject();
            Product p = new Product();
            p.businessId = str(o, "businessId");
            p.liveId = str(o, "liveId");
            p.title = str(o, "title");
            p.productType = str(o, "productType");
            p.type = str(o, "type");
            p.price = o.get("price").getAsDouble();
            p.promotion = o.get("promotion").getAsDouble();
            p.backgroundUrl = str(o, "backgroundUrl");
            p.url = str(o, "url");
            p.channelChargeConfigs = o.getAsJsonArray("channelChargeConfigs");
            products.put(p.businessId, p);
        }
        for (JsonElement e : seed.getAsJsonArray("tipsCards")) {
            JsonObject o = e.getAsJsonObject();
            TipsCard c = new TipsCard();
            c.id = str(o, "id");
            c.liveId = str(o, "liveId");
            c.topicId = str(o, "topicId");
            c.style = str(o, "style");
            c.cardUrl = str(o, "cardUrl");
            c.url = str(o, "url");
            c.extend = str(o, "extend");
            c.refStatus = str(o, "refStatus");
            c.createBy = lives.get(c.liveId).owner;
            c.createTime = c.updateTime = now;
            tipsCards.put(c.id, c);
        }
    }

    private static JsonObject readSeed() {
        InputStream in = Store.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            throw new IllegalStateException("backend-seed.json is not on the class path (stubs/server/data)");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    int setting(String key) {
        return seed.getAsJsonObject("settings").get(key).getAsInt();
    }

    /** A strictly rising clock, so list cursors that use createTime never see two equal times. */
    synchronized long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    String newId() {
        return String.valueOf(++nextId);
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    Account accountByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) return null;
        for (Account a : accounts.values()) {
            if (mobile.equals(a.mobile)) return a;
        }
        return null;
    }

    /** "creater" for the owner, "manager" for a manager, "" otherwise. */
    String liveRole(Live live, String userId) {
        if (live == null || userId == null) return "";
        if (userId.equals(live.owner)) return "creater";
        return live.managers.contains(userId) ? "manager" : "";
    }

    /** "topicCreater" for the one who made the topic, then its guest role (guest / compere), else "". */
    String topicRole(Topic t, String userId) {
        if (t == null || userId == null) return "";
        if (userId.equals(t.createBy)) return "topicCreater";
        String g = t.guests.get(userId);
        return g == null ? "" : g;
    }

    boolean isAdmin(Topic t, String userId) {
        return !liveRole(lives.get(t.liveId), userId).isEmpty() || userId.equals(t.createBy);
    }
}
