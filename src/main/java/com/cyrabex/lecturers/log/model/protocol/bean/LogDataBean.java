/*
 * Payload for one logged event, serialized with Gson. EventLogger fills the identifiers, the
 * action and a nested properties object, and a client block describes the device when the bean is
 * created.
 */
package com.cyrabex.lecturers.log.model.protocol.bean;

import android.os.Build;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.NetworkUtil;

public class LogDataBean {

    private String launchId;
    private String createTime;
    private String userId;
    private String action;
    private LogPropertiesBean properties;
    private String aos;
    /**
     * A new ClientDataBean is built for each event bean, so the network type and channel are read
     * when the event is created, not once per process.
     */
    private ClientDataBean client = new ClientDataBean();

    public String getLaunchId() {
        return launchId;
    }

    public void setLaunchId(String launchId) {
        this.launchId = launchId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public LogPropertiesBean getProperties() {
        return properties;
    }

    public void setProperties(LogPropertiesBean properties) {
        this.properties = properties;
    }

    public String getAos() {
        return aos;
    }

    public void setAos(String aos) {
        this.aos = aos;
    }

    public ClientDataBean getClient() {
        return client;
    }

    public void setClient(ClientDataBean client) {
        this.client = client;
    }


    /**
     * The fields are private and have no getters, but Gson reads fields through reflection, so
     * they still appear in the serialized JSON.
     */
    class ClientDataBean {
        public String platform = "android";
        private String model = Build.MODEL;
        private String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        /**
         * Evaluated when the bean is constructed, so it reflects the network at the moment of the
         * event.
         */
        private String network = NetworkUtil.getNetworkType(MyApplication.getInstance().getApplicationContext());
        private String source = MyApplication.channel;
        /**
         * A fixed string that is not read from the package info, so it has to be kept in step with
         * the release by hand.
         */
        private String appVersion = "1.2.5";

        public ClientDataBean() {
        }
    }
}
