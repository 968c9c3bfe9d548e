// Backend replacement (test side): the h5 pages the app opens, as plain HTML, and their form actions.
package com.cyrabex.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.cyrabex.stubserver.Backend.map;

/**
 * GET /h5/&lt;page&gt;: every path gets a page with a &lt;title&gt;. Pages talk to the app through its JS
 * bridge (window.WebViewJavascriptBridge.callHandler): all call "ready"; the bulletin board
 * (publicity-card), invite card and topic page hand share data ("onMenuShareWeChatFriends",
 * "onMenuShareWeChatTimeline"); the shop (live-sale), product, professional offer (live-studio-intro)
 * and flow recharge pages order through "commonOrder" and report "orderFinished" only when paid; the
 * real-name page opens the face check with "pushNativePage"; pages close with "popPage".
 * POST /h5/action/product (topicId, businessId, op=onSale|offSale|top|untop, expireMinutes) and
 * /h5/action/tips-card (topicId, id, op=up|down) change the shop and the board and tell the room
 * (PUTAWAY_PRODUCT, PRODUCT_ONSALE, PUTAWAY_TIPS_CARD). Opening the product page with a session
 * (headers userId + sid) and a topicId tells the room ENTER_PRODUCT.
 */
class Pages {

    private static final Map<String, String> TITLES = new LinkedHashMap<>();

    static {
        String[] t = {
                "privacy", "隐私政策", "live-protocol", "服务协议", "about", "关于我们", "user-protocol", "用户协议",
                "service-protocol", "服务条款", "real-name", "实名认证", "real-name/manual", "人工实名认证",
                "real-name-protocol", "实名认证协议", "live-type-protocol", "直播间类型说明", "charge-rule", "收费规则",
                "live-studio-intro", "专业版直播间", "computer-live", "电脑端直播", "publicity-card", "公告板",
                "live-sale", "直播带货", "live-flow-pool", "流量充值", "wechat/page/mine/logout-rule", "注销规则",
                "invite-card", "邀请卡", "push-message", "推送通知", "guest-list", "嘉宾管理", "course-data", "课程数据",
                "topic", "课程主页", "product", "商品详情", "signup", "报名"};
        for (int i = 0; i < t.length; i += 2) TITLES.put(t[i], t[i + 1]);
    }

    private static final String BRIDGE_JS = "function bridge(fn){if(window.WebViewJavascriptBridge){fn(window.WebViewJavascriptBridge);}"
            + "else{document.addEventListener('WebViewJavascriptBridgeReady',function(){fn(window.WebViewJavascriptBridge);},false);}}\n"
            + "bridge(function(b){b.registerHandler('onSuccess',function(d,cb){cb('{}');});b.callHandler('ready','{}',function(){});});\n"
            + "function call(name,data,cb){bridge(function(b){b.callHandler(name,JSON.stringify(data),cb||function(){});});}\n"
            + "function share(d){call('onMenuShareWeChatFriends',d);call('onMenuShareWeChatTimeline',d);}\n"
            + "function closePage(){call('popPage',{});}\n"
            + "function order(type,data){var s=document.getElementById('pay');s.textContent='支付中…';"
            + "call('commonOrder',{type:type,aos:'android',channel:'app',orderData:data},function(r){"
            + "if(r==='true'){s.textContent='支付完成';call('orderFinished',{type:type});}else{s.textContent='未支付';}});}\n";

    private final Backend b;
    private final Store s;

    Pages(Backend backend) {
        this.b = backend;
        this.s = backend.store;
    }

    MockResponse page(String path, String query, RecordedRequest request) {
        Map<String, String> q = form(query);
        String name = path.replaceAll("/+$", "");
        String title = TITLES.containsKey(name) ? TITLES.get(name) : name.isEmpty() ? "示例课堂" : name;
        Store.Topic t = s.topics.get(q.get("topicId"));
        StringBuilder body = new StringBuilder();
        switch (name) {
            case "publicity-card":
                body.append(topicLine(t));
                if (t != null) {
                    for (Store.TipsCard c : s.tipsCards.values()) {
                        if (!c.topicId.equals(t.id)) continue;
                        body.append("<div class='card'><p>").append(esc(cardText(c.extend))).append(" (").append("up".equals(c.refStatus) ? "展示中" : "未展示")
                                .append(")</p>").append(actionForm("tips-card", t.id, "id", c.id, "up".equals(c.refStatus) ? "down" : "up",
                                "up".equals(c.refStatus) ? "下架公告" : "上架公告")).append("</div>");
                    }
                    body.append(shareButton(t));
                }
                break;
            case "live-sale":
                body.append(topicLine(t));
                if (t != null) {
                    for (Store.Product p : s.products.values()) {
                        if (!p.liveId.equals(t.liveId)) continue;
                        boolean on = p.onSaleTopics.contains(t.id);
                        boolean top = t.id.equals(p.topTopic);
                        body.append("<div class='good'><p>").append(esc(p.title)).append(" ￥").append(yuan(p.promotion > 0 ? p.promotion : p.price))
                                .append(on ? " 上架中" : " 未上架").append(top ? " 置顶" : "").append("</p>")
                                .append(actionForm("product", t.id, "businessId", p.businessId, on ? "offSale" : "onSale", on ? "下架" : "上架"));
                        if (on) body.append(actionForm("product", t.id, "businessId", p.businessId, top ? "untop" : "top", top ? "取消置顶" : "置顶"));
                        body.append("</div>");
                    }
                }
                body.append(orderButton("liveRoomProfessionalOrder", t == null ? "" : t.liveId, "开通专业版"));
                break;
            case "live-studio-intro":
                body.append("<p>专业版直播间：公告板、直播带货等功能。</p>").append(orderButton("liveRoomProfessionalOrder", q.get("wcl"), "立即开通"));
                break;
            case "live-flow-pool":
                Store.Live l = s.lives.get(q.get("liveId"));
                body.append("<p>").append(l == null ? "" : esc(l.name) + " 剩余流量 " + l.totalBrowseNum).append("</p>")
                        .append(orderButton("liveFlowRecharge", q.get("liveId"), "立即充值"));
                break;
            case "product":
                Store.Product p = s.products.get(q.get("businessId"));
                body.append("<p>").append(p == null ? "商品不存在" : esc(p.title) + " ￥" + yuan(p.promotion > 0 ? p.promotion : p.price)).append("</p>");
                if (p != null) body.append(orderButton("product", p.businessId, "购买"));
                enterProduct(t, request);
                break;
            case "real-name":
                body.append("<p>完成实名认证后可开通视频直播。</p><button id='face' onclick=\"call('pushNativePage',{entry:{target:'faceIdentify'}})\">去认证</button>");
                break;
            case "invite-card":
            case "topic":
                body.append(topicLine(t));
                if (t != null) body.append(shareButton(t));
                break;
            case "guest-list":
                body.append(topicLine(t));
                if (t != null) {
                    body.append("<ul>");
                    for (Map.Entry<String, String> g : t.guests.entrySet()) {
                        Store.Account a = s.accounts.get(g.getKey());
                        body.append("<li>").append(a == null ? g.getKey() : esc(a.name)).append(" - ")
                                .append("compere".equals(g.getValue()) ? "主持人" : "嘉宾").append("</li>");
                    }
                    body.append("</ul>");
                }
                break;
            case "course-data":
                body.append(topicLine(t));
                if (t != null) {
                    int speaks = 0, comments = 0;
                    for (Store.Speak x : s.speaks.values()) if (x.topicId.equals(t.id)) speaks++;
                    for (Store.Comment x : s.comments.values()) if (x.topicId.equals(t.id)) comments++;
                    body.append("<p id='stats'>浏览人数 ").append(t.browsers.size()).append("，在线 ").append(b.socket.online(t.id).size())
                            .append("，发言 ").append(speaks).append("，评论 ").append(comments).append("</p>");
                }
                break;
            default:
                body.append("<p>").append(esc(title)).append("</p>");
        }
        body.append("<button id='close' onclick='closePage()'>返回</button>");
        return Backend.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width,initial-scale=1'><title>" + esc(title) + "</title>"
                + "<script>" + BRIDGE_JS + "</script></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    MockResponse action(String name, RecordedRequest request) {
        Map<String, String> f = form(request.getBody().readUtf8());
        Store.Topic t = s.topics.get(f.get("topicId"));
        if (t == null) return Backend.text(404, "text/plain; charset=utf-8", "课程不存在");
        String op = f.containsKey("op") ? f.get("op") : "";
        if (name.equals("product")) {
            Store.Product p = s.products.get(f.get("businessId"));
            if (p == null || !p.liveId.equals(t.liveId)) return Backend.text(404, "text/plain; charset=utf-8", "商品不存在");
            boolean wasRecommending = "Y".equals(t.productRecommend);
            switch (op) {
                case "onSale": p.onSaleTopics.add(t.id); break;
                case "offSale": p.onSaleTopics.remove(t.id); if (t.id.equals(p.topTopic)) p.topTopic = null; break;
                case "top":
                    if (!p.onSaleTopics.contains(t.id)) return Backend.text(400, "text/plain; charset=utf-8", "请先上架商品");
                    for (Store.Product other : s.products.values()) if (t.id.equals(other.topTopic)) other.topTopic = null;
                    p.topTopic = t.id;
                    int minutes = f.containsKey("expireMinutes") && f.get("expireMinutes").matches("\\d+") ? Integer.parseInt(f.get("expireMinutes")) : 0;
                    p.expireTime = minutes > 0 ? System.currentTimeMillis() + minutes * 60000L : 0;
                    break;
                case "untop": if (t.id.equals(p.topTopic)) p.topTopic = null; break;
                default: return Backend.text(400, "text/plain; charset=utf-8", "不支持的操作");
            }
            boolean recommending = false;
            for (Store.Product x : s.products.values()) recommending |= x.onSaleTopics.contains(t.id);
            t.productRecommend = UserApi.yn(recommending);
            b.socket.send(t.id, "PUTAWAY_PRODUCT", new LiveApi(b).productBean(p, t), null);
            if (recommending != wasRecommending) b.socket.send(t.id, "PRODUCT_ONSALE", map("topicId", t.id, "flag", t.productRecommend), null);
            return page("live-sale", "topicId=" + t.id, request);
        }
        if (name.equals("tips-card")) {
            Store.TipsCard c = s.tipsCards.get(f.get("id"));
            if (c == null || !c.topicId.equals(t.id)) return Backend.text(404, "text/plain; charset=utf-8", "公告不存在");
            if (!op.equals("up") && !op.equals("down")) return Backend.text(400, "text/plain; charset=utf-8", "不支持的操作");
            if (op.equals("up")) {
                for (Store.TipsCard other : s.tipsCards.values()) if (other != c && other.topicId.equals(t.id)) other.refStatus = "down";
            }
            c.refStatus = op;
            c.updateTime = System.currentTimeMillis();
            Map<String, Object> bean = new LiveApi(b).tipsCardBean(c);
            bean.put("id", Long.parseLong(c.id));
            b.socket.send(t.id, "PUTAWAY_TIPS_CARD", bean, null);
            return page("publicity-card", "topicId=" + t.id + "&id=" + t.liveId, request);
        }
        return Backend.text(404, "text/plain; charset=utf-8", "not found");
    }

    private void enterProduct(Store.Topic t, RecordedRequest request) {
        String sid = request.getHeader("sid");
        String userId = request.getHeader("userId");
        if (t == null || sid == null || userId == null || !userId.equals(s.sessions.get(sid))) return;
        Store.Account a = s.accounts.get(userId);
        b.socket.send(t.id, "ENTER_PRODUCT", map("userId", userId, "topicId", t.id, "name", a.name, "headImgUrl", a.headImgUrl), null);
    }

    private String topicLine(Store.Topic t) {
        if (t == null) return "<p>课程不存在</p>";
        Store.Live l = s.lives.get(t.liveId);
        return "<p id='topic'>" + esc(t.topic) + " · " + esc(l == null ? "" : l.name) + " · "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(t.startTime) + "</p>";
    }

    private String shareButton(Store.Topic t) {
        String data = Backend.GSON.toJson(map("type", "link", "title", t.topic, "desc", "这个课不错，快来一起听吧",
                "thumbImage", t.backgroundUrl, "content", b.baseUrl() + "h5/topic?topicId=" + t.id));
        return "<button id='share' onclick='share(" + esc(data) + ")'>分享</button>";
    }

    private static String orderButton(String type, String id, String label) {
        return "<button id='order' onclick=\"order('" + type + "',{id:'" + esc(id == null ? "" : id) + "'})\">" + label
                + "</button><p id='pay'></p>";
    }

    private static String actionForm(String action, String topicId, String key, String value, String op, String label) {
        return "<form method='post' action='/h5/action/" + action + "'><input type='hidden' name='topicId' value='" + esc(topicId)
                + "'><input type='hidden' name='" + key + "' value='" + esc(value) + "'><input type='hidden' name='op' value='" + op
                + "'><button type='submit'>" + label + "</button></form>";
    }

    /** The card's texts: its extend is a JSON array of strings. */
    private static String cardText(String extend) {
        try {
            StringBuilder sb = new StringBuilder();
            for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(extend).getAsJsonArray()) {
                sb.append(sb.length() > 0 ? " / " : "").append(e.getAsString());
            }
            return sb.toString();
        } catch (RuntimeException e) {
            return extend;
        }
    }

    private static String yuan(double fen) {
        return String.format("%.2f", fen / 100);
    }

    static String esc(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                out.put(k, v);
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }
        return out;
    }
}
