// Backend replacement (test side): live rooms, tags, topics, streams, speaks, comments, shop, pay, upload.
package com.cyrabex.stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.cyrabex.stubserver.Backend.fail;
import static com.cyrabex.stubserver.Backend.list;
import static com.cyrabex.stubserver.Backend.map;
import static com.cyrabex.stubserver.UserApi.yn;

/**
 * Room rules: the live's owner (creater) and managers, and the topic's creator, manage a topic
 * (end, ban, barrage flag, edit, delete any speak or comment, ban a user); guests and comperes may
 * speak too; anyone logged in may comment unless banned in the live, or the topic is banned for
 * non-speakers, or it has ended. The first session to ask for a topic's push address (getRtmpUrl)
 * holds the stream (status 0 = push) until its socket leaves the topic, it logs out or the topic
 * ends; others get status 1 (play). The same user asking again takes the stream over.
 */
class LiveApi {

    private static final List<String> STYLES = Arrays.asList("videoLive", "videoLiveAllScreen", "audioLive");
    private static final List<String> TYPES = Arrays.asList("public", "charge", "encrypt");
    private static final List<String> SPEAK_TYPES = Arrays.asList("text", "image", "mic-text", "redpacket");

    private final Backend b;
    private final Store s;

    LiveApi(Backend backend) {
        this.b = backend;
        this.s = backend.store;
    }

    void register() {
        // ---- lives and tags
        b.api("lecturer/live/add", true, c -> {
            if (!"teacher".equals(c.str("createDuty")) && !c.str("createDuty").isEmpty()) throw fail(30020, "不支持的创建身份");
            UserApi.useCodeOf(s, c.str("mobile"), c.str("code"), c.str("messageId"), "auth");
            Store.Live l = new Store.Live();
            l.id = s.newId();
            l.name = c.me().name + "的直播间";
            l.owner = c.me().userId;
            l.introduce = "";
            l.freeBrowseNum = 1000;
            l.totalBrowseNum = 1000;
            l.createTime = s.now();
            s.lives.put(l.id, l);
            if (!c.str("tagId").isEmpty()) s.liveTags.put(l.id, c.str("tagId"));
            Backend.log("live " + l.id + " created by " + l.owner);
            return liveBean(l, "creater");
        });
        b.api("lecturer/tag/hotLiveTags", true, c -> {
            List<Object> out = new ArrayList<>();
            for (com.google.gson.JsonElement id : s.seed.getAsJsonArray("hotTags")) {
                JsonObject tag = findTag(id.getAsString());
                if (tag != null) out.add(tagBean(tag, parentOf(id.getAsString()), 2));
            }
            return list(out);
        });
        b.api("lecturer/tag/allLiveTags", true, c -> {
            List<Object> out = new ArrayList<>();
            for (com.google.gson.JsonElement g : s.seed.getAsJsonArray("tags")) out.add(tagBean(g.getAsJsonObject(), "0", 1));
            return list(out);
        });
        b.api("lecturer/tag/saveLiveTag", true, c -> {
            Store.Live l = ownLive(c, c.str("liveId"));
            String tagId = c.str("tagId");
            if (findTag(tagId) == null || parentOf(tagId).equals("0")) throw fail(30021, "请选择具体的分类");
            s.liveTags.put(l.id, tagId);
            return null;
        });
        b.api("lecturer/live/isFunctionWhite", true, c -> {
            Store.Live l = live(c.str("liveId"));
            return map("isWhite", yn(l.functionWhite.contains(c.str("function"))));
        });
        b.api("lecturer/live/banned", true, c -> {
            Store.Live l = ownLive(c, c.str("liveId"));
            String userId = c.str("bannedUserId");
            if (!s.accounts.containsKey(userId)) throw fail(20006, "用户不存在");
            if (!s.liveRole(l, userId).isEmpty()) throw fail(30013, "不能禁言直播间管理员");
            if ("N".equals(c.str("isEnable"))) l.bannedUsers.remove(userId);
            else l.bannedUsers.add(userId);
            return null;
        });
        b.api("lecturer/video/charge/info/get", true, c -> {
            Store.Live l = live(c.str("liveId"));
            return map("liveId", l.id, "totalBrowseNum", l.totalBrowseNum, "isChargeLive", l.isChargeLive,
                    "freeBrowseNum", l.freeBrowseNum);
        });
        b.api("v2/live/liveWatermarkList", true, c -> {
            live(c.str("liveId"));
            return map("vedioWatermarkPo", null);   // no watermark set for any room here
        });
        b.api("lecturer/push/msg/getTemplateId", true, c -> {
            JsonObject t = s.seed.getAsJsonObject("pushTemplates");
            if (!t.has(c.str("type"))) throw fail(30014, "没有该类型的消息模板");
            return map("templateId", t.get(c.str("type")).getAsString());
        });
        b.api("lecturer/push/msg/pushTemplate", true, c -> {
            JsonObject t = s.seed.getAsJsonObject("pushTemplates");
            if (!t.has(c.str("type")) || !t.get(c.str("type")).getAsString().equals(c.str("templateId"))) {
                throw fail(30014, "消息模板不匹配");
            }
            if (c.str("openId").isEmpty()) throw fail(30015, "缺少openId");
            Backend.log("template message " + c.str("templateId") + " to " + c.str("openId") + " (scene " + c.str("scene") + ")");
            s.templatePushes.add(c.str("templateId"));
            return null;
        });

        // ---- topics
        b.api("lecturer/topic/save", true, this::saveTopic);
        b.api("lecturer/topic/init", true, c -> topicInit(c, topic(c.str("topicId"))));
        b.api("lecturer/topic/live/getRtmpUrl", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            int status = 1;
            if (!"ended".equals(t.status) && (t.pusherSid == null || t.pusherSid.equals(c.sid)
                    || c.me().userId.equals(t.pusherUserId) || !s.sessions.containsKey(t.pusherSid))) {
                b.socket.takeStream(t, c.sid, c.me().userId);
                status = 0;
            }
            long txTime = System.currentTimeMillis() / 1000 + 86400;
            return map("rtmpUrl", "rtmp://" + b.hostPort() + "/live/",
                    "streamCode", t.streamCode + "?txSecret=" + Backend.md5(t.streamCode + txTime) + "&txTime=" + Long.toHexString(txTime),
                    "status", status);
        });
        b.api("lecturer/topic/live/getLivePlayUrl", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            return map("playUrl", "rtmp://" + b.hostPort() + "/live/" + t.streamCode,
                    "LDPlayUrl", b.baseUrl() + "live/" + t.streamCode + ".flv", "duration", "0", "type", "rtmp");
        });
        b.api("lecturer/topic/live/getUrl", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            String q = "?topicId=" + t.id + "&liveId=" + t.liveId;
            switch (c.str("type")) {
                case "invite_card": return map("url", b.baseUrl() + "h5/invite-card" + q);
                case "push_message": return map("url", b.baseUrl() + "h5/push-message" + q);
                case "guest_list": return map("url", b.baseUrl() + "h5/guest-list" + q);
                case "course_data_card": return map("url", b.baseUrl() + "h5/course-data" + q);
                case "course_data_card_tab2": return map("url", b.baseUrl() + "h5/course-data" + q + "&tab=2");
                default: throw fail(30007, "不支持的页面类型");
            }
        });
        b.api("lecturer/topic/live/topicOnlineInfo", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            List<Object> users = new ArrayList<>();
            Map<String, Store.Account> online = b.socket.online(t.id);
            int max = c.num("onlineNum", 6);
            for (Store.Account a : online.values()) {
                if (users.size() >= max) break;
                users.add(map("userId", a.userId, "name", a.name, "headImgUrl", a.headImgUrl));
            }
            return map("browseNum", t.browsers.size(), "topicOnlineNum", online.size(), "dataList", users);
        });
        b.api("lecturer/topic/manage", true, c -> {
            Store.Topic t = adminTopic(c);
            String action = c.str("status").isEmpty() ? c.str("type") : c.str("status");
            if (!action.equals("endTopic")) throw fail(30016, "不支持的操作");
            if ("ended".equals(t.status)) throw fail(30006, "课程已结束");
            t.status = "ended";
            b.socket.releaseStream(t);
            b.socket.send(t.id, "LIVE_END", map("topicId", t.id), null);
            return null;
        });
        b.api("lecturer/topic/ban", true, c -> {
            Store.Topic t = adminTopic(c);
            t.isBanned = "Y".equals(c.str("isBanned")) ? "Y" : "N";
            b.socket.send(t.id, "TOPIC_STATUS", map("id", t.id, "topicId", t.id, "isBanned", t.isBanned), null);
            return null;
        });
        b.api("lecturer/topic/barrageFlag", true, c -> {
            Store.Topic t = adminTopic(c);
            t.barrageFlag = "N".equals(c.str("status")) ? "N" : "Y";
            b.socket.send(t.id, "TOPIC_STATUS", map("id", t.id, "topicId", t.id, "isBanned", t.isBanned,
                    "barrageFlag", t.barrageFlag), null);
            return null;
        });
        b.api("lecturer/coll/add", true, c -> {
            collected(c).collectedBy.add(c.me().userId);
            return null;
        });
        b.api("lecturer/coll/cancel", true, c -> {
            collected(c).collectedBy.remove(c.me().userId);
            return null;
        });
        b.api("lecturer/topic/topProduct", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            for (Store.Product p : s.products.values()) {
                if (t.id.equals(p.topTopic) && p.onSaleTopics.contains(t.id)) {
                    Map<String, Object> bean = productBean(p, t);
                    bean.put("sysTime", System.currentTimeMillis());
                    bean.put("buttonText", "去购买");
                    bean.put("weight", 1);
                    return bean;
                }
            }
            return map("top", "N", "sysTime", System.currentTimeMillis());
        });
        b.api("lecturer/tips/card/tipsCardList", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            List<Store.TipsCard> cards = new ArrayList<>();
            for (Store.TipsCard card : s.tipsCards.values()) if (card.topicId.equals(t.id)) cards.add(card);
            cards.sort(Comparator.comparingLong((Store.TipsCard x) -> x.updateTime).reversed());
            List<Object> out = new ArrayList<>();
            for (Store.TipsCard card : UserApi.page(cards, c.page(1))) out.add(tipsCardBean(card));
            return list(out);
        });

        // ---- speaks
        b.api("lecturer/speak/add", true, this::addSpeak);
        b.api("lecturer/speak/list", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            long before = c.longNum("time");
            int[] page = c.page(20);
            List<Store.Speak> all = new ArrayList<>();
            for (Store.Speak sp : s.speaks.values()) {
                if (sp.topicId.equals(t.id) && (before <= 0 || sp.createTime < before)) all.add(sp);
            }
            all.sort(Comparator.comparingLong((Store.Speak x) -> x.createTime).reversed());   // newest first
            int from = before > 0 ? 0 : Math.min((page[0] - 1) * page[1], all.size());
            List<Store.Speak> chosen = new ArrayList<>(all.subList(from, Math.min(from + page[1], all.size())));
            boolean more = from + chosen.size() < all.size();
            chosen.sort(Comparator.comparingLong((Store.Speak x) -> x.createTime));            // page oldest first
            List<Object> out = new ArrayList<>();
            for (Store.Speak sp : chosen) out.add(speakBean(sp, c.me().userId));
            int total = (all.size() + page[1] - 1) / page[1];
            return map("page", map("page", page[0], "size", page[1], "totalPage", total, "hasMore", yn(more), "offset", from),
                    "dataList", out);
        });
        b.api("lecturer/speak/likes", true, c -> {
            Store.Speak sp = s.speaks.get(c.str("speakId"));
            if (sp == null) throw fail(30017, "消息不存在或已删除");
            if (sp.likes.add(c.me().userId)) {
                b.socket.send(sp.topicId, "SPEAK_LIKES", map("speakId", sp.id, "topicId", sp.topicId,
                        "likesNum", String.valueOf(sp.likes.size())), null);
            }
            return map("likesNum", String.valueOf(sp.likes.size()));
        });
        b.api("lecturer/speak/delete", true, c -> {
            Store.Speak sp = s.speaks.get(c.str("speakId"));
            if (sp == null) throw fail(30017, "消息不存在或已删除");
            Store.Topic t = topic(sp.topicId);
            if (!sp.createBy.equals(c.me().userId) && !s.isAdmin(t, c.me().userId)) throw fail(30009, "无权删除该消息");
            s.speaks.remove(sp.id);
            b.socket.send(t.id, "DELETE_SPEAK", map("speakId", sp.id, "topicId", t.id, "pushExp", "",
                    "dateStr", String.valueOf(System.currentTimeMillis())), null);
            return null;
        });

        // ---- comments
        b.api("lecturer/comment/add", true, this::addComment);
        b.api("lecturer/comment/list", true, c -> {
            Store.Topic t = topic(c.str("topicId"));
            long before = c.longNum("time");
            String filter = c.str("filterType");
            int[] page = c.page(20);
            List<Store.Comment> all = new ArrayList<>();
            for (Store.Comment cm : s.comments.values()) {
                if (!cm.topicId.equals(t.id) || (before > 0 && cm.createTime >= before)) continue;
                if (filter.equals("question") && !"Y".equals(cm.isQuestion)) continue;
                if (filter.equals("comment") && "Y".equals(cm.isQuestion)) continue;
                all.add(cm);
            }
            all.sort(Comparator.comparingLong((Store.Comment x) -> x.createTime).reversed());  // newest first
            int from = before > 0 ? 0 : Math.min((page[0] - 1) * page[1], all.size());
            List<Object> out = new ArrayList<>();
            for (Store.Comment cm : all.subList(from, Math.min(from + page[1], all.size()))) out.add(commentBean(cm));
            return list(out);
        });
        b.api("lecturer/comment/delete", true, c -> {
            Store.Comment cm = s.comments.get(c.str("commentId"));
            if (cm == null) throw fail(30018, "评论不存在或已删除");
            Store.Topic t = topic(cm.topicId);
            if (!cm.createBy.equals(c.me().userId) && !s.isAdmin(t, c.me().userId)) throw fail(30009, "无权删除该评论");
            s.comments.remove(cm.id);
            b.socket.send(t.id, "DELETE_COMMENT", map("commentId", cm.id, "topicId", t.id, "pushExp", "",
                    "dateStr", String.valueOf(System.currentTimeMillis())), null);
            b.socket.sendCounts(t);
            return null;
        });

        // ---- pay: an order is made; paying it is WeChat's part (its stand-in never pays)
        b.api("v2/pay/commonOrder", true, c -> {
            if (c.str("type").isEmpty()) throw fail(30019, "缺少订单类型");
            Store.Order o = new Store.Order();
            o.id = s.newId();
            o.userId = c.me().userId;
            o.type = c.str("type");
            o.channel = c.str("channel");
            o.orderData = c.data.get("orderData");
            o.prepayId = "wx" + s.randomHex(12);
            o.createTime = s.now();
            s.orders.put(o.id, o);
            String appId = System.getProperty("lecturers.wxAppId", "wx-local-app");
            String nonce = s.randomHex(8);
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String partner = "1900000109";
            String sign = Backend.md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + o.prepayId + "&timestamp=" + timestamp + "&key="
                    + System.getProperty("lecturers.wxSignKey", "wx-local-template")).toUpperCase();
            Backend.log("order " + o.id + " (" + o.type + ") for " + o.userId + ", unpaid");
            return map("orderId", o.id, "result", map("appid", appId, "partnerid", partner, "prepayid", o.prepayId,
                    "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp, "sign", sign));
        });
    }

    // ---- topics

    private Object saveTopic(Backend.Call c) {
        Store.Live l = ownLive(c, c.str("liveId"));
        String topicId = c.str("topicId");
        Store.Topic t;
        if (topicId.isEmpty()) {
            t = new Store.Topic();
            t.id = s.newId();
            t.liveId = l.id;
            t.createBy = c.me().userId;
            t.createTime = s.now();
            t.streamCode = "s" + t.id;
        } else {
            t = topic(topicId);
            if (!t.liveId.equals(l.id)) throw fail(30003, "课程不属于该直播间");
        }
        String title = c.str("topic");
        String style = c.str("style");
        String type = c.str("type");
        if (title.isEmpty()) throw fail(30022, "请输入课程标题");
        if (title.length() > 50) throw fail(30022, "课程标题不能超过50个字");
        if (!STYLES.contains(style)) throw fail(30023, "不支持的直播形式");
        if (!TYPES.contains(type)) throw fail(30024, "不支持的课程类型");
        long start = parseTime(c.str("startTime"));
        int money = c.num("money", 0);
        if (type.equals("charge") && money <= 0) throw fail(30025, "请设置课程价格");
        if (type.equals("encrypt") && !c.str("password").matches("[0-9A-Za-z]{6}")) throw fail(30026, "请设置6位数字或字母密码");
        int percent = c.num("autoSharePercent", 0);
        if (percent < 0 || percent > 80) throw fail(30027, "分成比例须在0-80之间");
        if (!style.equals("audioLive") && !"pass".equals(c.me().identity)) throw fail(30004, "视频直播需先完成实名认证");
        t.topic = title;
        t.style = style;
        t.type = type;
        t.startTime = start;
        t.money = type.equals("charge") ? money : 0;
        t.password = type.equals("encrypt") ? c.str("password") : "";
        t.isAutoShareOpen = type.equals("charge") && "Y".equals(c.str("isAutoShareOpen")) ? "Y" : "N";
        t.autoSharePercent = type.equals("charge") ? percent : 0;
        t.backgroundUrl = c.str("backgroundUrl");
        t.isNeedAuth = c.str("isNeedAuth").isEmpty() ? "Y" : c.str("isNeedAuth");
        s.topics.put(t.id, t);
        Backend.log("topic " + t.id + (topicId.isEmpty() ? " created" : " saved") + " in live " + l.id);
        return map("id", t.id);
    }

    /** "yyyy-MM-dd HH:mm" (local time) or epoch milliseconds. */
    private static long parseTime(String text) {
        if (text.matches("\\d{10,}")) return Long.parseLong(text);
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text).getTime();
            } catch (ParseException ignored) {
            }
        }
        throw fail(30028, "请选择开始时间");
    }

    private Object topicInit(Backend.Call c, Store.Topic t) {
        Store.Live l = live(t.liveId);
        String me = c.me().userId;
        String liveRole = s.liveRole(l, me);
        int topicNum = 0;
        for (Store.Topic x : s.topics.values()) if (x.liveId.equals(l.id)) topicNum++;
        Map<String, Object> entity = map("fansNum", l.fansNum, "id", l.id, "introduce", l.introduce,
                "isLiveAdmin", yn(!liveRole.isEmpty()), "isLiveV", "N", "logo", l.logo, "name", l.name,
                "status", "normal", "topicNum", topicNum);
        Map<String, Object> view = map("backgroundUrl", t.backgroundUrl, "isOpenReward", "Y",
                "browseNum", String.valueOf(t.browsers.size()), "liveId", l.id, "remark", t.remark,
                "startTime", String.valueOf(t.startTime), "status", t.status, "style", t.style, "title", t.topic,
                "topic", t.topic, "type", t.type, "isNeedAuth", t.isNeedAuth, "isBanned", t.isBanned, "money", t.money,
                "entityView", entity, "roleEntity", map("entityRole", liveRole, "topicRole", s.topicRole(t, me)),
                "url", b.baseUrl() + "h5/topic?topicId=" + t.id, "barrageFlag", t.barrageFlag,
                "productRecommend", t.productRecommend);
        return map("currentTimeMillis", String.valueOf(System.currentTimeMillis()),
                "onLineNum", b.socket.online(t.id).size(), "isCollected", yn(t.collectedBy.contains(me)),
                "liveTopicView", view);
    }

    // ---- speaks and comments

    private Object addSpeak(Backend.Call c) {
        Store.Topic t = topic(c.str("topicId"));
        String me = c.me().userId;
        if ("ended".equals(t.status)) throw fail(30006, "课程已结束");
        if (!s.isAdmin(t, me) && !t.guests.containsKey(me)) throw fail(30008, "只有讲师和嘉宾可以发言");
        String type = c.str("type");
        if (!SPEAK_TYPES.contains(type)) throw fail(30029, "不支持的消息类型");
        if (c.str("content").isEmpty()) throw fail(30012, "请输入内容");
        Store.Speak sp = new Store.Speak();
        sp.id = s.newId();
        sp.topicId = t.id;
        sp.liveId = t.liveId;
        sp.createBy = me;
        sp.type = type;
        sp.content = c.str("content");
        sp.fileId = c.str("fileId");
        sp.second = c.str("second");
        sp.isReply = "Y".equals(c.str("isReply")) ? "Y" : "N";
        String commentId = c.str("commentId");
        if (!commentId.isEmpty()) {
            Store.Comment cm = s.comments.get(commentId);
            if (cm == null) throw fail(30018, "评论不存在或已删除");
            sp.commentId = cm.id;
            sp.commentContent = cm.content;
            Store.Account author = s.accounts.get(cm.createBy);
            sp.commentCreateByName = author == null ? "" : author.name;
        }
        sp.createTime = s.now();
        s.speaks.put(sp.id, sp);
        Map<String, Object> msg = speakBean(sp, null);
        Store.Account a = s.accounts.get(me);
        msg.put("topicId", t.id);
        msg.put("liveId", t.liveId);
        msg.put("fileId", sp.fileId);
        msg.put("second", sp.second);
        msg.put("isReplay", sp.isReply);
        msg.put("commentId", sp.commentId);
        msg.put("createTimeView", new SimpleDateFormat("HH:mm").format(sp.createTime));
        msg.put("dateStr", String.valueOf(sp.createTime));
        msg.put("publishStatus", "Y");
        msg.put("speakCreateByName", a.name);
        b.socket.send(t.id, "SPEAK", msg, null);
        return map("id", sp.id);
    }

    private Map<String, Object> speakBean(Store.Speak sp, String viewer) {
        Store.Account a = s.accounts.get(sp.createBy);
        Store.Topic t = s.topics.get(sp.topicId);
        String role = t.guests.containsKey(sp.createBy) ? t.guests.get(sp.createBy) : s.liveRole(s.lives.get(t.liveId), sp.createBy);
        if (role.isEmpty()) role = s.topicRole(t, sp.createBy);
        return map("id", sp.id, "content", sp.content, "createBy", sp.createBy, "createTime", String.valueOf(sp.createTime),
                "title", "", "speakCreateByName", a == null ? "" : a.name, "speakCreateByHeadImgUrl", a == null ? "" : a.headImgUrl,
                "creatorRole", role, "type", sp.type, "likesNum", String.valueOf(sp.likes.size()),
                "isLikes", yn(viewer != null && sp.likes.contains(viewer)), "rewardMoney", sp.rewardMoney,
                "commentCreateByName", sp.commentCreateByName, "commentContent", sp.commentContent);
    }

    private Object addComment(Backend.Call c) {
        Store.Topic t = topic(c.str("topicId"));
        Store.Live l = live(t.liveId);
        String me = c.me().userId;
        if ("ended".equals(t.status)) throw fail(30006, "课程已结束");
        if (l.bannedUsers.contains(me)) throw fail(30010, "您已被禁言");
        if ("Y".equals(t.isBanned) && !s.isAdmin(t, me) && !t.guests.containsKey(me)) throw fail(30011, "当前课程已开启全员禁言");
        String content = c.str("content");
        if (content.isEmpty()) throw fail(30012, "请输入评论内容");
        if (content.length() > 500) throw fail(30012, "评论不能超过500个字");
        Store.Comment cm = new Store.Comment();
        cm.id = s.newId();
        cm.topicId = t.id;
        cm.liveId = t.liveId;
        cm.createBy = me;
        cm.content = content;
        cm.isQuestion = "Y".equals(c.str("isQuestion")) ? "Y" : "N";
        String parentId = c.str("parentId");
        if (!parentId.isEmpty() && !s.comments.containsKey(parentId)) throw fail(30018, "回复的评论不存在或已删除");
        cm.parentId = parentId;
        cm.createTime = s.now();
        s.comments.put(cm.id, cm);
        b.socket.send(t.id, "COMMENT", commentBean(cm), null);
        b.socket.sendCounts(t);
        return map("id", cm.id);
    }

    private Map<String, Object> commentBean(Store.Comment cm) {
        Store.Account a = s.accounts.get(cm.createBy);
        Store.Topic t = s.topics.get(cm.topicId);
        String role = s.liveRole(s.lives.get(cm.liveId), cm.createBy);
        if (role.isEmpty()) role = s.topicRole(t, cm.createBy);
        List<Object> parents = new ArrayList<>();
        Store.Comment parent = cm.parentId.isEmpty() ? null : s.comments.get(cm.parentId);
        if (parent != null) {
            Store.Account pa = s.accounts.get(parent.createBy);
            parents.add(map("content", parent.content, "createByName", pa == null ? "" : pa.name));
        }
        return map("id", cm.id, "content", cm.content, "createBy", cm.createBy, "createRole", role,
                "createByHeadImgUrl", a == null ? "" : a.headImgUrl, "createByName", a == null ? "" : a.name,
                "createTime", cm.createTime, "isQuestion", cm.isQuestion, "isReplay", yn(!cm.parentId.isEmpty()),
                "liveId", cm.liveId, "topicId", cm.topicId, "type", "text", "parentCommentPo", parents);
    }

    // ---- shop and tips cards (also used by Pages)

    Map<String, Object> productBean(Store.Product p, Store.Topic t) {
        return map("topicId", t.id, "businessId", p.businessId, "productType", p.productType, "title", p.title,
                "backgroundUrl", p.backgroundUrl, "url", p.url, "price", p.price, "promotion", p.promotion,
                "onSale", yn(p.onSaleTopics.contains(t.id)), "top", yn(t.id.equals(p.topTopic)),
                "expireTime", p.expireTime, "type", p.type, "channelChargeConfigs", p.channelChargeConfigs);
    }

    Map<String, Object> tipsCardBean(Store.TipsCard card) {
        return map("id", card.id, "liveId", card.liveId, "topicId", card.topicId, "style", card.style,
                "cardUrl", card.cardUrl, "url", b.absolute(card.url), "status", "Y", "extend", card.extend,
                "refStatus", card.refStatus, "createTime", card.createTime, "createBy", card.createBy,
                "updateTime", card.updateTime, "updateBy", card.createBy);
    }

    // ---- look-ups

    static Map<String, Object> liveBean(Store.Live l, String role) {
        return map("id", l.id, "logo", l.logo, "name", l.name, "role", role, "isChargeLive", l.isChargeLive,
                "freeBrowseNum", l.freeBrowseNum);
    }

    private Store.Live live(String id) {
        Store.Live l = s.lives.get(id);
        if (l == null) throw fail(30002, "直播间不存在");
        return l;
    }

    private Store.Live ownLive(Backend.Call c, String id) {
        Store.Live l = live(id);
        if (s.liveRole(l, c.me().userId).isEmpty()) throw fail(30003, "您不是该直播间的管理员");
        return l;
    }

    private Store.Topic topic(String id) {
        Store.Topic t = s.topics.get(id);
        if (t == null) throw fail(30001, "课程不存在");
        return t;
    }

    private Store.Topic adminTopic(Backend.Call c) {
        Store.Topic t = topic(c.str("topicId"));
        if (!s.isAdmin(t, c.me().userId)) throw fail(30003, "您没有管理该课程的权限");
        return t;
    }

    private Store.Topic collected(Backend.Call c) {
        if (!"topic".equals(c.str("type"))) throw fail(30030, "不支持的收藏类型");
        return topic(c.str("businessId"));
    }

    private JsonObject findTag(String id) {
        for (com.google.gson.JsonElement g : s.seed.getAsJsonArray("tags")) {
            JsonObject group = g.getAsJsonObject();
            if (id.equals(Store.str(group, "id"))) return group;
            for (com.google.gson.JsonElement child : group.getAsJsonArray("children")) {
                if (id.equals(Store.str(child.getAsJsonObject(), "id"))) return child.getAsJsonObject();
            }
        }
        return null;
    }

    private String parentOf(String id) {
        for (com.google.gson.JsonElement g : s.seed.getAsJsonArray("tags")) {
            for (com.google.gson.JsonElement child : g.getAsJsonObject().getAsJsonArray("children")) {
                if (id.equals(Store.str(child.getAsJsonObject(), "id"))) return Store.str(g.getAsJsonObject(), "id");
            }
        }
        return "0";
    }

    private Map<String, Object> tagBean(JsonObject tag, String parentId, int grade) {
        List<Object> children = new ArrayList<>();
        if (tag.has("children")) {
            for (com.google.gson.JsonElement child : tag.getAsJsonArray("children")) {
                children.add(tagBean(child.getAsJsonObject(), Store.str(tag, "id"), grade + 1));
            }
        }
        return map("id", Store.str(tag, "id"), "name", Store.str(tag, "name"), "parentId", parentId, "grade", grade,
                "color", "", "logo", "", "remark", "", "status", "Y", "weight", 0, "createBy", "system",
                "createTime", 0, "updateBy", "system", "updateTime", 0, "children", children);
    }

    // ---- upload

    /** POST /upload/image, multipart with a part named "file": keeps the bytes, answers their URL. */
    static MockResponse upload(Backend b, RecordedRequest request) {
        String type = request.getHeader("Content-Type");
        String boundary = type == null ? null : type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] body = request.getBody().readByteArray();
        byte[] file = null;
        String fileName = "image";
        if (boundary != null && !boundary.equals(type)) {
            byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, marker, 0);
            while (at >= 0) {
                int headStart = at + marker.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, marker, headStart);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                if (head.matches("(?is).*name=\"file\".*")) {
                    file = Arrays.copyOfRange(body, headEnd + 4, next - 2);
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                    if (m.find()) fileName = m.group(1).replaceAll("[^0-9A-Za-z._-]", "_");
                }
                at = next;
            }
        }
        if (file == null || file.length == 0) {
            return Backend.json(200, Backend.envelope(30031, "请选择要上传的文件", null));
        }
        String name = b.store.newId() + "-" + fileName;
        b.store.files.put(name, file);
        String url = b.baseUrl() + "files/" + name;
        Backend.log("upload " + name + " (" + file.length + " bytes)");
        JsonObject out = Backend.envelope(0, "上传成功", map("url", url)).getAsJsonObject();
        out.addProperty("url", url);
        return Backend.json(200, out);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
