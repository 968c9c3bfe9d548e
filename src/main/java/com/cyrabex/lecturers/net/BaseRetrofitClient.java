/*
 * Supplies one shared Retrofit instance for the API base URL, with Gson conversion, RxJava2 call
 * adapters and main-thread callbacks. Static fields initialize in textual order: the platform
 * trust manager, then an SSL socket factory built on it, then the public client. Reordering them
 * would hand null to the later ones. The holder class creates the single instance on the first
 * getInstance call, and its constructor builds Retrofit over a separate OkHttpClient that adds
 * basic logging.
 */
package com.cyrabex.lecturers.net;

import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.config.AppConstants;

import android.os.Handler;
import android.os.Looper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseRetrofitClient {

    private static Retrofit retrofit;
    /**
     * Seconds, applied separately to connect, read and write.
     */
    private static int TIME_OUT = 15;
    private static X509TrustManager trustManager = defaultTrustManager();

    private static SSLSocketFactory sslSocketFactory = new SSLSocketFactoryCompat(trustManager);

    /**
     * A public client without the logging interceptor; requests made through getDefaultRetrofit
     * use the client from newOkHttpClient instead, not this one.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, trustManager)
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .build();

    private BaseRetrofitClient() {
        if (null == retrofit) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.apiBaseUrl)
                    .client(newOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    // Callbacks on the main thread, as Retrofit does by itself on a device (it cannot
                    // tell a JVM host such as Robolectric from a plain JVM)
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
    }

    // The platform's default trust manager, so server certificates are verified
    private static X509TrustManager defaultTrustManager() {
        // init with a null KeyStore loads the system's default trust store. Because this runs
        // during static initialization, either IllegalStateException reaches the first user of the
        // class as ExceptionInInitializerError.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }

    public static BaseRetrofitClient getInstance() {
        return SingleTonHoler.INSTANCE;
    }

    public Retrofit getDefaultRetrofit() {
        return retrofit;
    }

    /**
     * The JVM initializes this holder on first access from getInstance, so creation is lazy, and
     * class initialization runs only once even with concurrent callers.
     */
    private static class SingleTonHoler {
        private static BaseRetrofitClient INSTANCE = new BaseRetrofitClient();
    }

    /**
     * Builds a new client that shares the static TLS setup and timeouts; it is called only from
     * the private constructor, which runs once.
     */
    private OkHttpClient newOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.sslSocketFactory(sslSocketFactory, trustManager);

        builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();

        // Bodies carry passwords and session ids, so only request and response lines are logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        builder.addInterceptor(loggingInterceptor);

        OkHttpClient client = builder.build();
        return client;
    }

}
