package com.cyrabex.lecturers;

import android.content.Context;

import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.common.util.PreferenceStore;
import com.cyrabex.lecturers.model.protocol.bean.config.LecturerConfigBean;
import com.cyrabex.lecturers.model.protocol.bean.config.LiveLicenceBean;
import com.cyrabex.lecturers.model.protocol.bean.config.VersionConfigBean;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.tencent.rtmp.TXLiveBase;

/**
 * Settings the server hands the app: the live licence, the pop-up cards and the hosts whose pages
 * get the user's id and session.
 */
public class ServerConfig {

    private static volatile ServerConfig instance;

    // Hosts whose pages get userId/sid headers in the in-app browser
    public String[] checkLoginDomains;

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        if (instance == null) {
            synchronized (ServerConfig.class) {
                if (instance == null) {
                    instance = new ServerConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the lecturer config (licence, pop-up cards) and the app config (login domains); the server
     * answers both under lecturer/common/config.
     */
    public void fetchConfig() {
        final Context context = MyApplication.getInstance().context;
        HttpRequestClient.sendPostRequest("lecturer/common/config", null, LecturerConfigBean.class,
                new HttpRequestClient.ResultHandler<LecturerConfigBean>(context) {
                    @Override
                    public void onSuccess(LecturerConfigBean data) {
                        if (data == null) {
                            return;
                        }
                        applyLicence(context, data.getLicence());
                        if (data.getImgAlert() != null) {
                            PreferenceStore.getInstance(context).putString(PreferenceStore.appConfigImgAlertName,
                                    GsonHelper.getGson().toJson(data.getImgAlert()));
                        }
                    }
                });
        HttpRequestClient.sendPostRequest("lecturer/common/config", null, VersionConfigBean.class,
                new HttpRequestClient.ResultHandler<VersionConfigBean>(context) {
                    @Override
                    public void onSuccess(VersionConfigBean data) {
                        if (data != null) {
                            checkLoginDomains = data.getApp_check_login_domains();
                        }
                    }
                });
    }

    /**
     * Loads the live licence again (a push failed for want of a valid one).
     */
    public void fetchLiveLicence(final Context context) {
        HttpRequestClient.sendPostRequest("lecturer/common/liveLicence", null, LiveLicenceBean.class,
                new HttpRequestClient.ResultHandler<LiveLicenceBean>(context) {
                    @Override
                    public void onSuccess(LiveLicenceBean data) {
                        applyLicence(context, data);
                    }
                });
    }

    private static void applyLicence(Context context, LiveLicenceBean licence) {
        if (licence != null) {
            TXLiveBase.getInstance().setLicence(context.getApplicationContext(), licence.getLicenceUrl(), licence.getLicenceKey());
        }
    }
}
