// Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk, the LOGClient API): only the members this app calls.
// asyncPostLog sends the log group as JSON by HTTP POST to the endpoint the app was configured
// with (a full URL; "http://" is added when it has no scheme), which here is the backend
// replacement's log service. Body: the group's JSON (__topic__, __source__, __logs__) plus
// "project" and "logstore". Headers: Authorization "LOG <accessKeyId>:<base64 HMAC-SHA1 of the
// body's MD5 hex, keyed by the secret>", x-acs-security-token when the credentials have one.
// The callback runs on the HTTP thread, as the SDK's does: onSuccess for a 2xx answer, onFailure
// otherwise, after maxErrorRetry retries of network errors and 5xx answers. With the device
// offline (no connected network) a request fails as it would on a phone.
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;

import com.aliyun.sls.android.sdk.core.auth.CredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LOGClient {
    private static final MediaType JSON = MediaType.parse("application/json");

    private final Context context;
    private final String endpoint;
    private final CredentialProvider credentialProvider;
    private final ClientConfiguration configuration;
    private final OkHttpClient httpClient;

    public LOGClient(Context context, String endpoint, CredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.context = context;
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration == null ? new ClientConfiguration() : configuration;
        Dispatcher dispatcher = new Dispatcher();
        dispatcher.setMaxRequests(Math.max(1, this.configuration.getMaxConcurrentRequest()));
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(this.configuration.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(this.configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(this.configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .dispatcher(dispatcher)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // A device without a connection cannot reach the service.
                        if (!online()) {
                            throw new ConnectException("network is unreachable");
                        }
                        return chain.proceed(chain.request());
                    }
                })
                .build();
    }

    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback)
            throws LogException {
        if (request == null || request.mLogGroup == null || TextUtils.isEmpty(request.mProject)
                || TextUtils.isEmpty(request.mLogStoreName)) {
            throw new LogException("InvalidRequest", "project, logstore and log group are required", "");
        }
        if (TextUtils.isEmpty(endpoint)) {
            throw new LogException("InvalidEndpoint", "endpoint is empty", "");
        }
        if (configuration.getConnectType() == ClientConfiguration.NetworkPolicy.WIFI_ONLY && !onWifi()) {
            throw new LogException("NetworkPolicyError", "the network policy allows Wi-Fi only", "");
        }
        String body;
        try {
            JSONObject json = new JSONObject(request.mLogGroup.LogGroupToJsonString());
            json.put("project", request.mProject);
            json.put("logstore", request.mLogStoreName);
            body = json.toString();
        } catch (JSONException e) {
            throw new LogException("InvalidLogGroup", e.getMessage(), e, "");
        }
        String url = endpoint.startsWith("http://") || endpoint.startsWith("https://") ? endpoint : "http://" + endpoint;
        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body))
                .header("x-log-bodyrawsize", String.valueOf(body.getBytes(StandardCharsets.UTF_8).length))
                .header("Authorization", "LOG " + credentialProvider.getAccessKeyId() + ":"
                        + sign(credentialProvider.getAccessKeySecret(), body));
        if (!TextUtils.isEmpty(credentialProvider.getSecurityToken())) {
            builder.header("x-acs-security-token", credentialProvider.getSecurityToken());
        }
        send(builder.build(), request, callback, configuration.getMaxErrorRetry());
    }

    private void send(final Request httpRequest, final PostLogRequest request,
                      final CompletedCallback<PostLogRequest, PostLogResult> callback, final int retriesLeft) {
        httpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0) {
                    send(httpRequest, request, callback, retriesLeft - 1);
                } else if (callback != null) {
                    callback.onFailure(request, new LogException("ClientError", String.valueOf(e.getMessage()), e, ""));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                String requestId = response.header("x-log-requestid", "");
                String text = response.body() == null ? "" : response.body().string();
                response.close();
                if (code >= 500 && retriesLeft > 0) {
                    send(httpRequest, request, callback, retriesLeft - 1);
                    return;
                }
                if (callback == null) {
                    return;
                }
                if (code >= 200 && code < 300) {
                    PostLogResult result = new PostLogResult();
                    result.setStatusCode(code);
                    result.setRequestId(requestId);
                    callback.onSuccess(request, result);
                } else {
                    callback.onFailure(request, new LogException(errorCode(text, code), "HTTP " + code + ": " + text, requestId));
                }
            }
        });
    }

    private static String errorCode(String text, int httpCode) {
        try {
            return new JSONObject(text).optString("errorCode", "HTTP" + httpCode);
        } catch (JSONException e) {
            return "HTTP" + httpCode;
        }
    }

    private boolean online() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static String sign(String secret, String body) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(body.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02X", b & 0xff));
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(String.valueOf(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] signature = mac.doFinal(hex.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
