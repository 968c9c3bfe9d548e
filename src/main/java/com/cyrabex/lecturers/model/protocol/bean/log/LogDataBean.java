/*
 * One client log record: launch id, create time, user id, action with its LogPropertiesBean, an
 * aos string, and a client block describing the device. The client block is built when the record
 * is constructed, so each record holds a snapshot of model, SDK level, network and channel from
 * that moment. The other fields stay null until their setters are called.
 */
package com.cyrabex.lecturers.model.protocol.bean.log;

import android.os.Build;

import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.utils.NetworkUtils;
import com.cyrabex.lecturers.log.model.protocol.bean.LogPropertiesBean;

public class LogDataBean {
    /**
     * Non-static inner class, so it can only be created through an enclosing LogDataBean; all its
     * values come from field initializers run at construction.
     */
    class ClientDataBean {
        public String platform = "android";
        private String model = Build.MODEL;
        /**
         * SDK level as a string, e.g. API 30 gives "30".
         */
        private String systemVersion = String.valueOf(Build.VERSION.SDK_INT);
        /**
         * Needs MyApplication.getInstance() to return an instance, since getApplicationContext is
         * called on it; the network type is read once here and not refreshed later.
         */
        private String network = NetworkUtils.getNetworkType(MyApplication.getInstance().getApplicationContext());
        private String source = MyApplication.channel;
        private String appVersion = "1.0.2";

        public ClientDataBean() {}
    }
    private String launchId;
    private String createTime;
    private String userId;
    private String action;
    private LogPropertiesBean properties;
    private String aos;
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
}
