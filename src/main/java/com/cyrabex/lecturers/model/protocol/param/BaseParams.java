/*
 * Builds the envelope around a request payload: a generated id, a timestamp, an MD5 signature,
 * client device details and, when logged in, the user's id and session id. The constructor fixes
 * timestamp, id and sign once. The signature covers only id, appKey and timestamp, so setData can
 * swap the payload without re-signing.
 */
package com.cyrabex.lecturers.model.protocol.param;

import android.os.Build;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.util.HashUtil;
import com.cyrabex.lecturers.config.AppConstants;

public class BaseParams<T> {

    private final static String PRIVATE_KEY = AppConstants.appKey;

    private String id;
    private long timestamp;
    private String encrypt;
    private String sign;
    private T data;
    private BaseParams<T>.ClientParams client;
    private BaseParams<T>.UserParams user;

    private String etag = "";

    public BaseParams(T data) {
        this.timestamp = System.currentTimeMillis();
        this.sign = getSign();
        this.encrypt = "md5";
        this.data = data;
        // id is assigned before sign because assignSign hashes id; swapping the two lines would
        // sign the text "null" in place of the id.
        this.id = assignId();
        this.sign = assignSign();
        // When nobody is logged in, user stays null.
        if (AccountManager.getInstance().isLogin()) {
            this.user = new UserParams();
        }
        this.client = new ClientParams();

    }

    public void setData(T data) {
        this.data = data;
    }

    private String assignId() {
        StringBuffer idBuffer = new StringBuffer();
        // The id is the millisecond timestamp followed by three random digits 0–9, so timestamp
        // 1000 with draws 4, 0 and 7 gives "1000407". Two ids made in the same millisecond collide
        // one time in a thousand.
        idBuffer.append(getTimestamp()).append((int) (Math.random() * 10)).append((int) (Math.random() * 10)).append((int) (Math.random() * 10));
        return idBuffer.toString();
    }

    public String getId() {
        return id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    private String assignSign() {
        StringBuffer signBuffer = new StringBuffer();
        // With id "1000407" and timestamp 1000, the hashed text is "1000407:<appKey>:1000".
        signBuffer.append(id).append(":").append(PRIVATE_KEY).append(":").append(getTimestamp());
        return HashUtil.md5(signBuffer.toString());
    }

    public String getSign() {
        return sign;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public ClientParams getClient() {
        return client;
    }

    public String getEtag() {
        return etag;
    }

    public UserParams getUser() {
        return user;
    }

    public class UserParams {

        public String userId;
        public String sid;

        /**
         * Reads the current user once at construction, so later account changes do not alter these
         * values.
         */
        public UserParams() {
            this.sid = AccountManager.getInstance().getCurrentUser().getSid();
            this.userId = AccountManager.getInstance().getCurrentUser().getUserId();
        }

    }

    public class ClientParams {

        public String caller;
        public String os;
        public String platform;
        public Ex ex;
        public int ver;

        public ClientParams() {
            this.caller = "lecturer_app";
            this.os = String.valueOf(Build.VERSION.SDK_INT);
            this.platform = "android";
            this.ver = 125;
            this.ex = new Ex();
            this.ex.ch = MyApplication.channel;
            // mac is never assigned here, so it stays null unless setMac is called.
            this.ex.imei = "";
        }

    }

    public class Ex {
        public String ch;
        public String mac;
        public String imei;

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setCh(String ch) {
            this.ch = ch;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

    }

}
