package com.cyrabex.lecturers;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.event.NetworkEvent;
import com.cyrabex.lecturers.log.LogManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

/**
 * The application: keeps the app context, the WeChat API, crash reporting and the network
 * watcher that tells the screens when the connection comes and goes.
 */
public class MyApplication extends Application {

    // Install channel, sent with every request and log record
    public static String channel = System.getProperty("lecturers.channel", "local");

    private static MyApplication instance;

    private static IWXAPI wxApi;

    private static Realm realm;

    public Context context;

    public static MyApplication getInstance() {
        return instance;
    }

    public static IWXAPI getWXApi() {
        return wxApi;
    }

    // The event-log store
    public static Realm getRealm() {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();

        Realm.init(context);
        realm = null;

        wxApi = WXAPIFactory.createWXAPI(context, AppConstants.wxAppId, true);
        wxApi.registerApp(AppConstants.wxAppId);

        // Crash reports go to the app's server setting as well
        CrashReport.setServerUrl(AppConstants.serverUrl + "crash/upload");
        CrashReport.initCrashReport(context, System.getProperty("lecturers.buglyAppId", "local"), false);

        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Event log upload: fetch the log service settings, then send what was stored offline
        LogManager.getInstance().start();
    }

    /**
     * Posts the current network state whenever the connection changes.
     */
    private static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            EventBus.getDefault().post(new NetworkEvent(info));
        }
    }
}
