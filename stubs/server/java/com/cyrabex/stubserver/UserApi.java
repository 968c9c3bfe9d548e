// Backend replacement (test side): accounts, sessions, SMS codes, home lists, version, identity check.
package com.cyrabex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static com.cyrabex.stubserver.Backend.fail;
import static com.cyrabex.stubserver.Backend.list;
import static com.cyrabex.stubserver.Backend.map;

/**
 * Login and account rules:
 * <ul>
 * <li>Password login: a wrong password answers 20007 with the attempts left; after
 * settings.loginFailuresBeforeLock wrong ones the account is locked for settings.lockMinutes and every
 * password login answers 20010 (the app shows it in a dialog). An SMS login lifts the lock.</li>
 * <li>SMS: sms-send makes a random 6-digit code for {type, mobile}, valid settings.smsValidMinutes
 * and once; types login (the mobile must belong to an account), bind (not bound to another account,
 * logged in), updatePassword (the caller's own mobile, logged in), auth (live creation, logged in).
 * A wrong code answers 20008, a used or expired one 20009.</li>
 * <li>WeChat login: codes look like the WeChat stand-in's ("wxcode&lt;n&gt;_&lt;16 hex&gt;"), are single-use, and
 * all belong to this machine's one WeChat user, i.e. the seed account marked "wechat".</li>
 * <li>Every login makes a new sid, valid settings.sessionDays; logout removes it.</li>
 * </ul>
 */
class UserApi {

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern WECHAT_CODE = Pattern.compile("wxcode\\d+_[0-9a-f]{16}");
    private static final List<String> SMS_TYPES = Arrays.asList("login", "bind", "updatePassword", "auth");

    private final Backend b;
    private final Store s;

    UserApi(Backend backend) {
        this.b = backend;
        this.s = backend.store;
    }

    void register() {
        b.api("lecturer/user/sms-send", false, this::smsSend);
        b.api("lecturer/user/sms-login", false, c -> {
            Store.Account a = s.accountByMobile(c.str("mobile"));
            useCode(c.str("mobile"), c.str("code"), c.str("messageId"), "login");
            if (a == null) throw fail(20006, "该手机号未注册");
            a.loginFailures = 0;
            a.lockedUntil = 0;
            return login(a);
        });
        b.api("lecturer/user/mobile-login", false, this::passwordLogin);
        b.api("lecturer/user/wechat-login", false, c -> {
            String code = c.str("code");
            if (!WECHAT_CODE.matcher(code).matches()) throw fail(40029, "微信授权码无效");
            if (!s.usedWechatCodes.add(code)) throw fail(40163, "微信授权码已使用，请重新授权");
            for (Store.Account a : s.accounts.values()) {
                if (a.wechat) return login(a);
            }
            throw fail(20006, "微信账号未注册");
        });
        b.api("lecturer/user/checkCode", true, c -> {
            String mobile = c.str("mobile");
            if (!mobile.equals(c.me().mobile)) throw fail(20011, "手机号与当前账号不符");
            useCode(mobile, c.str("code"), c.str("messageId"), "updatePassword");
            s.passwordVerified.put(mobile, System.currentTimeMillis());
            return null;
        });
        b.api("lecturer/user/updatePassword", true, c -> {
            String mobile = c.str("mobile");
            Long verified = s.passwordVerified.get(mobile);
            if (!mobile.equals(c.me().mobile) || verified == null
                    || System.currentTimeMillis() - verified > s.setting("passwordVerifyValidMinutes") * 60000L) {
                throw fail(20012, "请先完成短信验证");
            }
            checkPassword(c.raw("password"));
            s.passwordVerified.remove(mobile);
            c.me().password = c.raw("password");
            c.me().loginFailures = 0;
            c.me().lockedUntil = 0;
            return null;
        });
        b.api("lecturer/user/mobile-bind", true, c -> {
            String mobile = c.str("mobile");
            Store.Account other = s.accountByMobile(mobile);
            if (other != null && other != c.me()) throw fail(20013, "该手机号已绑定其他账号");
            useCode(mobile, c.str("code"), c.str("messageId"), "bind");
            checkPassword(c.raw("password"));
            c.me().mobile = mobile;
            c.me().password = c.raw("password");
            return null;
        });
        b.api("lecturer/user/mobile-unbind", true, c -> {
            if (c.me().mobile.isEmpty()) throw fail(20014, "当前账号未绑定手机号");
            c.me().possibleMobile = c.me().mobile;
            c.me().mobile = "";
            c.me().password = "";
            return null;
        });
        b.api("lecturer/user/logout", true, c -> {
            s.sessions.remove(c.sid);
            s.sessionEnds.remove(c.sid);
            b.socket.sessionEnded(c.sid);
            return null;
        });
        b.api("lecturer/user/get", true, c -> {
            String userId = c.str("userId").isEmpty() ? c.me().userId : c.str("userId");
            Store.Account a = s.accounts.get(userId);
            if (a == null) throw fail(20006, "用户不存在");
            return map("userId", a.userId, "name", a.name, "headImgUrl", a.headImgUrl,
                    "mobile", a.mobile, "possibleMobile", a.mobile.isEmpty() ? a.possibleMobile : a.mobile);
        });

        b.api("lecturer/common/version", false, c -> {
            JsonObject v = s.seed.getAsJsonObject("version");
            return map("hasNewVersion", "Y", "versionCode", v.get("versionCode").getAsString(),
                    "versionName", v.get("versionName").getAsString(), "description", v.get("description").getAsString(),
                    "packagePath", b.baseUrl() + "download/" + b.apkName, "packageMd5", Backend.md5(b.apk),
                    "forceUpdate", v.get("forceUpdate").getAsString(),
                    "updateConfig", map("rule", v.get("rule").getAsInt(), "alertHour", v.get("alertHour").getAsInt()));
        });
        // App settings (ServerConfig): licence of the live SDK, free flow, texts of the professional-version
        // dialog, h5 root and the hosts whose pages get the session headers (also under appConfig).
        b.api("lecturer/common/config", false, c -> map(
                "licence", licence(),
                "videoLiveCharge", map("freeBrowseNum", "1000", "maxBrowseNum", "100000"),
                "imgAlert", map(
                        "tipsCard", map("title", "公告板", "content", "专业版直播间可在直播中展示公告板", "imgUrlList", new ArrayList<>(), "wcl", "tipsCard"),
                        "productSale", map("title", "直播带货", "content", "专业版直播间可在直播中上架商品", "imgUrlList", new ArrayList<>(), "wcl", "productSale")),
                "h5_url", b.baseUrl() + "h5/",
                "app_check_login_domains", new String[]{"127.0.0.1", "localhost"}));
        b.api("lecturer/common/appConfig", false, c -> map("h5_url", b.baseUrl() + "h5/",
                "app_check_login_domains", new String[]{"127.0.0.1", "localhost"}));
        b.api("lecturer/common/liveLicence", false, c -> licence());
        // Short-lived keys of the log service (POST /sls/, see logUpload); expiration is in seconds from now.
        b.api("lecturer/common/stsLogConfig", false, c -> {
            JsonObject l = s.seed.getAsJsonObject("log");
            Store.Sts k = new Store.Sts();
            k.keyId = "STS." + s.randomHex(8);
            k.secret = s.randomHex(16);
            k.token = s.randomHex(24);
            long seconds = l.get("expirationMinutes").getAsLong() * 60;
            k.expiresAt = System.currentTimeMillis() + seconds * 1000;
            s.sts.put(k.keyId, k);
            return map("accessKeyID", k.keyId, "accessKeySecret", k.secret, "securityToken", k.token,
                    "endPoint", b.baseUrl() + "sls/", "projectName", l.get("projectName").getAsString(),
                    "logStore", l.get("logStore").getAsString(), "topic", l.get("topic").getAsString(),
                    "source", "android", "expiration", seconds);
        });

        b.api("lecturer/topic/live/userRole", true, c -> {
            String me = c.me().userId;
            boolean creater = false, guest = false, compere = false;
            for (Store.Topic t : s.topics.values()) {
                creater |= me.equals(t.createBy);
                guest |= "guest".equals(t.guests.get(me));
                compere |= "compere".equals(t.guests.get(me));
            }
            return map("isTopicCreater", yn(creater), "isGuest", yn(guest), "isCompere", yn(compere));
        });
        b.api("lecturer/live/list", true, c -> {
            List<Object> out = new ArrayList<>();
            for (Store.Live l : s.lives.values()) {
                String role = s.liveRole(l, c.me().userId);
                if (!role.isEmpty()) out.add(LiveApi.liveBean(l, role));
            }
            return list(page(out, c.page(1000)));
        });
        b.api("lecturer/topic/live/list", true, c -> {
            List<Store.Topic> mine = new ArrayList<>();
            for (Store.Topic t : s.topics.values()) {
                if (!s.liveRole(s.lives.get(t.liveId), c.me().userId).isEmpty() || c.me().userId.equals(t.createBy)) mine.add(t);
            }
            return list(page(topicBeans(mine), c.page(10)));
        });
        b.api("lecturer/topic/live/listGuestTopic", true, c -> {
            List<Store.Topic> mine = new ArrayList<>();
            for (Store.Topic t : s.topics.values()) {
                if (t.guests.containsKey(c.me().userId)) mine.add(t);
            }
            return list(page(topicBeans(mine), c.page(10)));
        });

        b.api("lecturer/identity/checkUser", true, c -> map("status", c.me().identity,
                "rejectReasons", c.me().rejectReasons,
                "liveNameCheck", "Y", "userNameCheck", "Y", "livenessRecognitionCount", c.me().faceAttempts));
        b.api("lecturer/livenessrecognition/getApiParam", true, c -> {
            JsonObject f = s.seed.getAsJsonObject("face");
            String nonce = s.randomHex(16);
            s.faceNonces.put(nonce, c.me().userId);
            return map("openApiSign", openApiSign(s, nonce, c.me().userId), "nonce", nonce,
                    "appId", f.get("appId").getAsString(), "license", f.get("license").getAsString());
        });
        b.api("lecturer/livenessrecognition/sync", true, this::faceSync);
    }

    // ---- login

    private Object passwordLogin(Backend.Call c) {
        Store.Account a = s.accountByMobile(c.str("mobile"));
        if (a == null || a.password.isEmpty()) throw fail(20006, "该手机号未注册或未设置密码");
        long now = System.currentTimeMillis();
        if (a.lockedUntil > now) {
            throw fail(20010, "密码错误次数过多，账号已锁定，请" + ((a.lockedUntil - now) / 60000 + 1) + "分钟后再试或使用短信验证码登录");
        }
        if (!a.password.equals(c.raw("password"))) {
            a.loginFailures++;
            int max = s.setting("loginFailuresBeforeLock");
            if (a.loginFailures >= max) {
                a.lockedUntil = now + s.setting("lockMinutes") * 60000L;
                a.loginFailures = 0;
                throw fail(20010, "密码错误次数过多，账号已锁定，请" + s.setting("lockMinutes") + "分钟后再试或使用短信验证码登录");
            }
            throw fail(20007, "密码错误，还可尝试" + (max - a.loginFailures) + "次");
        }
        a.loginFailures = 0;
        return login(a);
    }

    private Object login(Store.Account a) {
        String sid = s.randomHex(16);
        s.sessions.put(sid, a.userId);
        s.sessionEnds.put(sid, System.currentTimeMillis() + s.setting("sessionDays") * 86400000L);
        String liveId = "";
        for (Store.Live l : s.lives.values()) {
            if (!s.liveRole(l, a.userId).isEmpty()) {
                liveId = l.id;
                break;
            }
        }
        Backend.log("login " + a.userId + " (" + a.name + "), sid " + sid);
        return map("user", map("userId", a.userId, "name", a.name, "headImgUrl", a.headImgUrl, "sid", sid, "mobile", a.mobile),
                "liveId", liveId);
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 8 || password.length() > 20) throw fail(20015, "密码须为8-20位");
    }

    // ---- SMS

    private Object smsSend(Backend.Call c) {
        String type = c.str("type");
        String mobile = c.str("mobile");
        if (!SMS_TYPES.contains(type)) throw fail(20016, "不支持的验证码类型");
        if (!MOBILE.matcher(mobile).matches()) throw fail(20017, "请输入正确的手机号");
        if (!type.equals("login") && c.me() == null) throw fail(Backend.SESSION_GONE, "登录已失效，请重新登录");
        Store.Account owner = s.accountByMobile(mobile);
        if (type.equals("login") && owner == null) throw fail(20006, "该手机号未注册");
        if (type.equals("bind") && owner != null && owner != c.me()) throw fail(20013, "该手机号已绑定其他账号");
        if (type.equals("updatePassword") && !mobile.equals(c.me().mobile)) throw fail(20011, "手机号与当前账号不符");
        Store.Sms sms = new Store.Sms();
        sms.messageId = s.randomHex(8);
        sms.mobile = mobile;
        sms.type = type;
        sms.code = s.randomDigits(6);
        sms.expiresAt = System.currentTimeMillis() + s.setting("smsValidMinutes") * 60000L;
        s.sms.put(sms.messageId, sms);
        s.lastCode.put(mobile, sms.code);
        Backend.log("SMS to " + mobile + ": 【示例课堂】验证码 " + sms.code + "，" + s.setting("smsValidMinutes")
                + "分钟内有效 (type " + type + ", messageId " + sms.messageId + ")");
        return map("messageId", sms.messageId);
    }

    private void useCode(String mobile, String code, String messageId, String type) {
        useCodeOf(s, mobile, code, messageId, type);
    }

    /** Takes an SMS code: right mobile, type and code, not used, not expired; else 20008 / 20009. */
    static void useCodeOf(Store s, String mobile, String code, String messageId, String type) {
        Store.Sms sms = s.sms.get(messageId);
        if (sms == null || !sms.mobile.equals(mobile) || !sms.type.equals(type)) throw fail(20008, "验证码错误");
        if (sms.used || sms.expiresAt < System.currentTimeMillis()) throw fail(20009, "验证码已失效，请重新获取");
        if (!sms.code.equals(code)) throw fail(20008, "验证码错误");
        sms.used = true;
    }

    // ---- home lists

    private List<Object> topicBeans(List<Store.Topic> topics) {
        topics.sort(Comparator.comparingLong((Store.Topic t) -> t.startTime).reversed());
        List<Object> out = new ArrayList<>();
        for (Store.Topic t : topics) {
            out.add(map("id", t.id, "topic", t.topic, "backgroundUrl", t.backgroundUrl, "startTime", t.startTime,
                    "status", t.status, "money", (double) t.money, "style", t.style));
        }
        return out;
    }

    static <T> List<T> page(List<T> all, int[] page) {
        int from = Math.min((page[0] - 1) * page[1], all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + page[1], all.size())));
    }

    private Map<String, Object> licence() {
        return map("licenceKey", "local-licence-key", "licenceUrl", b.baseUrl() + "files/live-licence");
    }

    static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    // ---- identity (face check)

    static String openApiSign(Store s, String nonce, String userId) {
        return Backend.md5(s.seed.getAsJsonObject("face").get("appId").getAsString() + ":" + userId + ":" + nonce);
    }

    /**
     * POST /api/server/getfaceid, no envelope: {appId, orderNo, name, idNo, userId, sign} with the sign of
     * getApiParam -> {code:"0", msg, result:{bizSeqNo, orderNo, faceId}}. JSON names are matched loosely
     * (orderNo / bizSeqNo, idNo / idCard / idNumber, name / userName).
     */
    static MockResponse faceId(Backend b, RecordedRequest request) {
        Store s = b.store;
        JsonObject in;
        try {
            JsonElement e = new JsonParser().parse(request.getBody().readUtf8());
            in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        String appId = Store.str(in, "appId");
        String userId = Store.str(in, "userId");
        String orderNo = first(in, "orderNo", "bizSeqNo");
        String name = first(in, "name", "userName");
        String idNo = first(in, "idNo", "idCard", "idNumber", "idCardNo");
        String sign = Store.str(in, "sign");
        String error = null;
        String nonce = null;
        for (Map.Entry<String, String> e : s.faceNonces.entrySet()) {
            if (e.getValue().equals(userId) && b.store.seed.getAsJsonObject("face").get("appId").getAsString().equals(appId)
                    && openApiSign(s, e.getKey(), userId).equals(sign)) {
                nonce = e.getKey();
            }
        }
        if (nonce == null) error = "签名校验失败";
        else if (orderNo.isEmpty()) error = "订单号不能为空";
        else if (name.isEmpty() || idNo.isEmpty()) error = "姓名和身份证号不能为空";
        JsonObject out = new JsonObject();
        if (error != null) {
            out.addProperty("code", "66660004");
            out.addProperty("msg", error);
            Backend.log("getfaceid refused: " + error);
            return Backend.json(200, out);
        }
        Store.Face f = new Store.Face();
        f.orderNo = orderNo;
        f.faceId = s.randomHex(16);
        f.userId = userId;
        f.name = name;
        f.idNo = idNo.toUpperCase();
        f.nonce = nonce;
        f.createTime = System.currentTimeMillis();
        s.faces.put(orderNo, f);
        out.addProperty("code", "0");
        out.addProperty("msg", "请求成功");
        JsonObject result = new JsonObject();
        result.addProperty("bizSeqNo", orderNo);
        result.addProperty("orderNo", orderNo);
        result.addProperty("faceId", f.faceId);
        out.add("result", result);
        return Backend.json(200, out);
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) {
            String v = Store.str(o, k).trim();
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    /**
     * The face result: the capture (app side stand-in) passes; the comparison service then checks
     * the name and ID number against the seed's citizenRegister: a match passes and marks the
     * identity "pass". A mismatch counts an attempt and answers 50011; from
     * settings.faceAttemptsBeforeManual attempts on it answers 50012 (manual verification required).
     */
    private Object faceSync(Backend.Call c) {
        Store.Face f = s.faces.get(c.str("orderNo"));
        if (f == null || !f.userId.equals(c.me().userId) || !f.nonce.equals(c.str("nonce"))) {
            throw fail(50010, "核身订单不存在");
        }
        if (f.synced) throw fail(50010, "核身订单已处理");
        f.synced = true;
        s.faceNonces.remove(f.nonce);
        Store.Account me = c.me();
        me.faceAttempts++;
        JsonElement registered = s.seed.getAsJsonObject("citizenRegister").get(f.idNo);
        if (validResidentId(f.idNo) && registered != null && registered.getAsString().equals(f.name)) {
            me.identity = "pass";
            me.rejectReasons = "";
            return null;
        }
        if (me.faceAttempts >= s.setting("faceAttemptsBeforeManual")) {
            throw fail(50012, "人脸核身多次未通过，请转人工认证");
        }
        throw fail(50011, "人脸核身未通过，请确认姓名和身份证号后重试");
    }

    static boolean validResidentId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dX]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return checks.charAt(sum % 11) == id.charAt(17);
    }

    /**
     * POST /sls/: the log service. Authorization "LOG &lt;keyId&gt;:&lt;base64 HMAC-SHA1 of the body's MD5 hex,
     * keyed by the secret&gt;" with a key from stsLogConfig that has not expired, x-acs-security-token its
     * token; the body's project and logstore must be the configured ones. Each accepted body is kept.
     */
    static MockResponse logUpload(Backend b, RecordedRequest request) {
        Store s = b.store;
        String body = request.getBody().readUtf8();
        String auth = request.getHeader("Authorization");
        Store.Sts k = null;
        String signature = "";
        if (auth != null && auth.startsWith("LOG ") && auth.indexOf(':') > 0) {
            k = s.sts.get(auth.substring(4, auth.indexOf(':')));
            signature = auth.substring(auth.indexOf(':') + 1);
        }
        if (k == null || k.expiresAt < System.currentTimeMillis() || !k.token.equals(request.getHeader("x-acs-security-token"))) {
            return logError(401, "Unauthorized", "the access key is unknown or has expired");
        }
        String md5 = Backend.md5(body);
        if (!signature.equals(hmac(k.secret, md5.toUpperCase())) && !signature.equals(hmac(k.secret, md5))) {
            return logError(403, "SignatureNotMatch", "signature does not match");
        }
        JsonObject l = s.seed.getAsJsonObject("log");
        JsonObject group;
        try {
            group = new JsonParser().parse(body).getAsJsonObject();
        } catch (RuntimeException e) {
            return logError(400, "PostBodyInvalid", "body is not a JSON object");
        }
        if (!l.get("projectName").getAsString().equals(Store.str(group, "project"))
                || !l.get("logStore").getAsString().equals(Store.str(group, "logstore"))) {
            return logError(404, "LogStoreNotExist", "unknown project or logstore");
        }
        s.logLines.add(body);
        return Backend.json(200, new JsonObject());
    }

    private static MockResponse logError(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("errorMessage", message);
        Backend.log("log upload refused: " + message);
        return Backend.json(status, o);
    }

    private static String hmac(String secret, String text) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(java.nio.charset.StandardCharsets.UTF_8), "HmacSHA1"));
            return java.util.Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
