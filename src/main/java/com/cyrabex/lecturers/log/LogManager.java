/*
 * Singleton that asks the server for upload settings, builds slsClient from them, and sends each
 * LogDataBean as JSON under the key "detail". While no client exists, or once the settings'
 * expiration time has passed, postLog hands the bean to saveLogToDb instead, which stores it as a
 * LogsRealmObject row. When a config response arrives, handleConfig builds the client and then
 * calls postLogsFromDb, which sends every stored row in one group. start() must be called to send
 * the first config request, and until that response arrives every log takes the storage path. The
 * uploading flag keeps postLogsFromDb from overlapping itself, and handler moves failure and
 * cleanup work onto the thread that created the singleton.
 */
package com.cyrabex.lecturers.log;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.log.model.protocol.bean.LogDataBean;
import com.cyrabex.lecturers.log.model.protocol.bean.StsLogConfigBean;
import com.cyrabex.lecturers.model.db.LogsRealmObject;
import com.cyrabex.lecturers.model.protocol.param.NoDataParams;
import com.cyrabex.lecturers.net.HttpRequestClient;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class LogManager {

    /**
     * Null until the first config response with a non-null body; postLog treats null as "store
     * locally".
     */
    private LOGClient slsClient;
    /**
     * topic and source come only from the config and go into every log group; both are null before
     * the first config arrives.
     */
    private String topic;
    private String source;
    /**
     * Defaults that handleConfig overwrites with the server's projectName and logStore.
     */
    private String projectName = "cyrabex";
    private String logStore = "cyrabex-app";
    /**
     * Absolute wall-clock time in milliseconds. It is set in the same callback that assigns
     * slsClient, and postLog checks slsClient first, so refreshIfExpired never reads it unset.
     */
    private Long expiration;
    /**
     * Volatile so that a value written inside an upload callback is seen by a later postLogsFromDb
     * call on another thread.
     */
    private volatile boolean uploading = false;
    /**
     * new Handler() binds to the Looper of the thread that runs the constructor, which is the
     * thread of the first getInstance call; construction throws if that thread has no Looper.
     */
    private Handler handler = new Handler();

    /**
     * Only sends the config request; nothing is uploaded until handleConfig runs.
     */
    public void start() {
        setupClient();
    }

    private LogManager() {
    }

    public static LogManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM builds the instance once, on the first getInstance call that touches
     * InstanceHolder.
     */
    private static final class InstanceHolder {

        private static final LogManager instance = new LogManager();
    }

    /**
     * Asynchronous. refreshIfExpired also calls it, and each call sends a new request; a failed
     * request leaves slsClient and expiration as they were.
     */
    private void setupClient() {
        Log.d("AliLogManager", "setupSLSClient");
        final Context context = MyApplication.getInstance().context;
        HttpRequestClient.sendPostRequest("lecturer/common/stsLogConfig", new NoDataParams(),
                StsLogConfigBean.class, new HttpRequestClient.ResultHandler(context) {
                    @Override
                    public void onSuccess(Object data) {
                        handleConfig((StsLogConfigBean) data);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }

                    void handleConfig(StsLogConfigBean configBean) {
                        // A null body keeps the previous client and settings.
                        if (configBean == null) {
                            return;
                        }

                        Log.d("AliLogManager", "setupSLSClient，onSuccess");
                        String accessKeyID = configBean.getAccessKeyID();
                        String accessKeySecret = configBean.getAccessKeySecret();
                        String securityToken = configBean.getSecurityToken();
                        String endPoint = configBean.getEndPoint();
                        projectName = configBean.getProjectName();
                        logStore = configBean.getLogStore();
                        topic = configBean.getTopic();
                        source = configBean.getSource();
                        Long expireSeconds = configBean.getExpiration();
                        // The config gives a lifetime in seconds, which is turned into an absolute
                        // deadline: an expiration of 3600 gives now + 3,600,000 ms.
                        expiration = System.currentTimeMillis() + expireSeconds * 1000L;

                        StsTokenCredentialProvider credentialProvider = new StsTokenCredentialProvider(accessKeyID,
                                accessKeySecret, securityToken);

                        com.aliyun.sls.android.sdk.ClientConfiguration config = new com.aliyun.sls.android.sdk.ClientConfiguration();
                        config.setConnectionTimeout(15000);
                        config.setSocketTimeout(15000);
                        config.setMaxConcurrentRequest(5);
                        config.setMaxErrorRetry(2);
                        config.setCachable(false);
                        config.setConnectType(com.aliyun.sls.android.sdk.ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);

                        // slsClient is assigned before postLogsFromDb runs, because postLogsFromDb
                        // uses it without a null check.
                        slsClient = new LOGClient(MyApplication.getInstance().getApplicationContext(), endPoint, credentialProvider, config);

                        // 上传数据库中缓存的日志
                        postLogsFromDb();
                    }
                });
    }

    /**
     * Works only when AppConstants.getEnvironment() returns 0; in any other environment the log is
     * dropped. An expired config both stores this log and starts a new config request, and that
     * request's handleConfig later uploads the stored rows.
     */
    public void postLog(final LogDataBean log) {
        if (AppConstants.getEnvironment() == 0) {
            if (slsClient == null || refreshIfExpired()) {
                saveLogToDb(log);
            } else {
                // Uses the same "detail" key as postLogsFromDb, so live and stored logs reach the
                // server in the same shape.
                String result = GsonHelper.getInstance().toJson(log);
                com.aliyun.sls.android.sdk.model.LogGroup logGroup = new com.aliyun.sls.android.sdk.model.LogGroup(topic, source);
                com.aliyun.sls.android.sdk.model.Log logItem = new com.aliyun.sls.android.sdk.model.Log();
                logItem.PutContent("detail", result);
                logGroup.PutLog(logItem);

                try {
                    com.aliyun.sls.android.sdk.request.PostLogRequest putLogsRequest =
                            new com.aliyun.sls.android.sdk.request.PostLogRequest(projectName, logStore, logGroup);
                    // The success callback does nothing. The failure callback stores the log so
                    // the next postLogsFromDb run can resend it.
                    slsClient.asyncPostLog(putLogsRequest,
                            new com.aliyun.sls.android.sdk.core.callback.CompletedCallback<com.aliyun.sls.android.sdk.request.PostLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult>() {
                        @Override
                        public void onSuccess(com.aliyun.sls.android.sdk.request.PostLogRequest request, com.aliyun.sls.android.sdk.result.PostLogResult result) {
                        }

                        @Override
                        public void onFailure(com.aliyun.sls.android.sdk.request.PostLogRequest request, LogException exception) {
                            Log.d("AliLogManager", "asyncPostLog, onFailure: " + exception.getErrorMessage());
                            // Posted to handler so that saveLogToDb runs on the handler's thread,
                            // whatever thread delivers the failure.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    saveLogToDb(log);
                                }
                            });
                        }
                    });

                } catch (LogException e) {
                    // An exception thrown here is only printed, and the log is not stored.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns true and starts a new config request only when the current time is strictly past
     * expiration; the exact deadline millisecond still counts as valid.
     */
    private boolean refreshIfExpired() {
        if (System.currentTimeMillis() > expiration) {
            setupClient();
            return true;
        }
        return false;
    }

    /**
     * Returns without storing anything when getRealm() is null. Each row is keyed by a random
     * UUID, so two identical logs still become two rows, and each row keeps the JSON together with
     * the time it was saved.
     */
    private void saveLogToDb(final LogDataBean log) {
        Realm realm = MyApplication.getRealm();
        if (realm == null) {
            Log.e("AliLogManager", "insertLogToDB fail,realm is null!");
            return;
        }
        Log.d("AliLogManager", "insertLogToDB");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                LogsRealmObject userRealmObject = realm.createObject(LogsRealmObject.class, UUID.randomUUID().toString());
                userRealmObject.setJson(GsonHelper.getInstance().toJson(log));
                userRealmObject.setTimeStamp(System.currentTimeMillis());
            }
        });
    }

    /**
     * Sets the flag before any work so that a second call returns at once. Every exit path clears
     * it: an empty table, success, failure, or an exception while building the request.
     */
    public void postLogsFromDb() {
        if (uploading) {
            return;
        }
        uploading = true;
        MyApplication.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                RealmResults<LogsRealmObject> logsList =
                        realm.where(LogsRealmObject.class).findAll();
                try {
                    if (logsList == null || logsList.size() == 0) {
                        Log.d("AliLogManager", "no log in db");
                        uploading = false;
                        return;
                    }
                    // Captured so that the success message reports how many rows were in this
                    // upload.
                    final int count = logsList.size();
                    final List<LogsRealmObject> uploaded = new ArrayList<>(logsList);
                    Log.d("AliLogManager", "log size in db:" + count);
                    com.aliyun.sls.android.sdk.model.LogGroup logGroup = new com.aliyun.sls.android.sdk.model.LogGroup(topic, source);
                    // Each stored JSON string becomes its own "detail" item in one group, so all
                    // pending rows go out in a single request.
                    for (LogsRealmObject log : logsList) {
                        com.aliyun.sls.android.sdk.model.Log logItem = new com.aliyun.sls.android.sdk.model.Log();
                        logItem.PutContent("detail", log.getJson());
                        logGroup.PutLog(logItem);
                    }

                    com.aliyun.sls.android.sdk.request.PostLogRequest putLogsRequest =
                            new com.aliyun.sls.android.sdk.request.PostLogRequest(projectName, logStore, logGroup);
                    slsClient.asyncPostLog(putLogsRequest,
                            new com.aliyun.sls.android.sdk.core.callback.CompletedCallback<com.aliyun.sls.android.sdk.request.PostLogRequest, com.aliyun.sls.android.sdk.result.PostLogResult>() {
                        @Override
                        public void onSuccess(com.aliyun.sls.android.sdk.request.PostLogRequest request, com.aliyun.sls.android.sdk.result.PostLogResult result) {
                            // Cleanup runs before the flag is cleared, so a new upload cannot
                            // start before the cleanup has been queued.
                            clearUploadedLogs(uploaded);
                            Log.d("AliLogManager", "postLogFromDB,onSuccess: " + count);
                            uploading = false;
                        }

                        @Override
                        public void onFailure(com.aliyun.sls.android.sdk.request.PostLogRequest request, LogException exception) {
                            // On failure the rows stay in storage and are sent again the next time
                            // postLogsFromDb runs, which is after the next config response.
                            uploading = false;
                            Log.d("AliLogManager", "postLogFromDB,onFailure: " + exception.getErrorMessage());
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    uploading = false;
                }
            }
        });
    }

    private void clearUploadedLogs(final List<LogsRealmObject> logs) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MyApplication.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        for (LogsRealmObject log : logs) {
                            if (RealmObject.isValid(log)) {
                                RealmObject.deleteFromRealm(log);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Posted to handler so the work runs on the handler's thread. It builds its query over
     * LogsRealmObject again when it runs, instead of reusing the list that was uploaded.
     */
    public void clearDbLogs() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = MyApplication.getRealm();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(@NonNull Realm realm) {
                        realm.where(LogsRealmObject.class).findAll().deleteAllFromRealm();
                    }
                });
            }
        });
    }

}
