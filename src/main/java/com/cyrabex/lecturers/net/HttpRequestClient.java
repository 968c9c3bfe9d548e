/*
 * Sends GET and POST requests through one shared Retrofit instance and hands each outcome to a
 * caller-supplied ResultHandler, which also turns failures into toasts. Both send methods first
 * ask the handler whether the device is offline, and if so they report status 10086 without
 * sending anything. A GET response is parsed straight into the requested class. A POST response is
 * parsed as a BaseBean envelope whose state code decides between onSuccess with the data and
 * onFailure with an ApiException carrying the server message and code. Each handler is bound to a
 * Context, a platform Fragment or a support Fragment, and checkLifeCycle and showConnectErrorToast
 * read that owner.
 */
package com.cyrabex.lecturers.net;

import android.app.Fragment;
import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrabex.lecturers.MyApplication;
import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseFragment;
import com.cyrabex.lecturers.common.utils.JsonUtils;
import com.cyrabex.lecturers.common.utils.LifeCycleUtils;
import com.cyrabex.lecturers.common.utils.NetworkUtils;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.common.network.GetRequest;
import com.cyrabex.lecturers.common.network.PostRequest;
import com.cyrabex.lecturers.common.network.result.BaseBean;
import com.cyrabex.lecturers.common.network.result.StateBean;
import com.cyrabex.lecturers.utils.ClickGuard;
import com.cyrabex.lecturers.utils.ToastUtils;
import com.cyrabex.lecturers.manager.ActivityStack;
import com.cyrabex.lecturers.model.protocol.param.BaseParams;
import com.cyrabex.lecturers.common.base.QLActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public class HttpRequestClient {

    private static final String TAG = "HttpRequestClient";

    /**
     * Built once when the class loads and shared by every request; each send method still calls
     * create() to build a fresh service proxy per call.
     */
    private static Retrofit retrofit = BaseRetrofitClient.getInstance().getDefaultRetrofit();

    /**
     * The body is handed to the handler with no lifecycle check, unlike the POST path.
     */
    public static <T> void sendGetRequest(String url, final Class<T> clazz, final ResultHandler<T> resultHandler) {
        // Checked before any call is built, so an offline device gets onFailure with 10086 at once
        // and nothing is enqueued.
        if (resultHandler.isNetDisconnected()) {
            resultHandler.onFailure(new ApiException("", 10086));
            return;
        }
        GetRequest getRequest = retrofit.create(GetRequest.class);
        Call<ResponseBody> call = getRequest.getUrl(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // Retrofit leaves body null for non-2xx responses. The handler first shows the
                    // server-error toast, then gets 10088 with an empty message, which the default
                    // onFailure only logs because the message is empty.
                    if (body == null) {
                        resultHandler.onServerError();
                        resultHandler.onFailure(new ApiException("", 10088));
                        return;
                    }
                    // string() reads the whole body into memory and closes it.
                    String result = body.string();
                    // Date fields are parsed using the year-month-day hour:minute:second pattern.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    T bean = gson.fromJson(result, clazz);
                    resultHandler.onSuccess(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                    resultHandler.onFailure(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resultHandler.onFailure(t);
            }
        });
    }


    /**
     * clazz is the type of the envelope's data field, not of the whole response. params are
     * wrapped in BaseParams before posting.
     */
    public static <T> void sendPostRequest(String url, Object params, Type clazz, final ResultHandler<T> resultHandler) {
        if (resultHandler.isNetDisconnected()) {
            resultHandler.onFailure(new ApiException("", 10086));
            return;
        }
        PostRequest postRequest = retrofit.create(PostRequest.class);
        Call<ResponseBody> call = postRequest.postMap(url, new BaseParams(params));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // When the owning screen is inactive, both success and failure handling are
                // skipped and only a debug line is logged.
                if (!resultHandler.checkLifeCycle()) {
                    Log.d("sendPostRequest", "onResponse, but context or fragment is not active");
                } else {
                    try {
                        ResponseBody body = response.body();
                        if (body == null) {
                            resultHandler.onServerError();
                            resultHandler.onFailure(new ApiException("", 10088));
                            return;
                        }
                        String result = body.string();
                        // ParameterizedTypeImpl builds the runtime type BaseBean<clazz>; with
                        // clazz = User, the JSON is read as BaseBean<User>, so getData() returns a
                        // User.
                        BaseBean<T> rsp = (BaseBean<T>) JsonUtils.getInstance().fromJson(result,
                                new ParameterizedTypeImpl(BaseBean.class, new Type[]{clazz}, BaseBean.class));
                        StateBean state = rsp.getState();
                        int status = state.getCode();
                        // Only code 0 counts as success, and the data, which may be null, goes to
                        // onSuccess.
                        if (status == 0) {
                            resultHandler.onSuccess(rsp.getData());
                        } else {
                            // Codes 20004 and 20006 skip both the redirect and the log. Code 20005
                            // also toasts the server message, and any other nonzero code is
                            // logged. Every nonzero code then reaches onFailure as an
                            // ApiException.
                            if (status != 20004 && status != 20006) {
                                if (status == 20005) {
                                    // session no longer valid: return to the login screen
                                    ActivityStack.getInstance().exitToLogin(MyApplication.getInstance().context);
                                    ToastUtils.showToast(state.getMsg());
                                } else {
                                    Log.e(TAG, "onResponse status error: " + state.getMsg());
                                }
                            }
                            ApiException e = new ApiException(state.getMsg(), state.getCode());
                            resultHandler.onFailure(e);
                        }
                    } catch (Exception e) {
                        // Catching Exception also covers parse errors and a null envelope or
                        // state, which end up in onFailure.
                        e.printStackTrace();
                        resultHandler.onFailure(e);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!resultHandler.checkLifeCycle()) {
                    Log.d("sendPostRequest", "onFailure, but context or fragment is not active");
                } else {
                    // Timeouts, refused connections and unresolved hosts are split by current
                    // connectivity: 10087 when a network is available, 10086 when not. Any other
                    // throwable is passed on unchanged.
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException
                            || t instanceof UnknownHostException) {
                        if (NetworkUtils.isNetworkAvailable(MyApplication.getInstance().getApplicationContext())) {
                            resultHandler.onFailure(new ApiException("", 10087));
                        } else {
                            resultHandler.onFailure(new ApiException("", 10086));
                        }
                    } else {
                        resultHandler.onFailure(t);
                    }
                }
            }
        });
    }

    /**
     * Subclasses supply onSuccess and may override the rest. Each constructor sets one owner field
     * and leaves the other two null.
     */
    public static abstract class ResultHandler<T> {

        android.support.v4.app.Fragment v4fragment;
        Context context;
        Fragment fragment;

        public ResultHandler(Context context) {
            this.context = context;
        }

        public ResultHandler(Fragment fragment) {
            this.fragment = fragment;
        }

        public ResultHandler(android.support.v4.app.Fragment fragment) {
            this.v4fragment = fragment;
        }

        public abstract void onSuccess(T data);

        public boolean isNetDisconnected() {
            return !NetworkUtils.isNetworkAvailable(MyApplication.getInstance().getApplicationContext());
        }

        public void onServerError() {
            ToastUtils.showToast(R.string.net_server_error);
        }

        /**
         * ApiExceptions with 10086 or 10087 show a connection toast, other ApiExceptions toast
         * their message or log when it is empty, and other Exceptions only print a stack trace.
         * Overrides should call super to keep these toasts.
         */
        public void onFailure(Throwable e) {
            if (e instanceof ApiException) {
                ApiException err = (ApiException) e;
                if (err.getStatus() == 10086) {
                    showConnectErrorToast(R.string.net_not_connected);
                } else if (err.getStatus() == 10087) {
                    showConnectErrorToast(R.string.net_server_connected_error);
                } else {
                    if (TextUtils.isEmpty(err.getMessage())) {
                        Log.e(TAG,"onFailure, e.getMessage() is null");
                    } else {
                        ToastUtils.showToast(err.getMessage());
                    }
                }
            } else if (e instanceof Exception) {
                e.printStackTrace();
            }
        }

        /**
         * The platform Fragment is checked first, then the support Fragment, then the context,
         * which may itself be null.
         */
        private boolean checkLifeCycle() {
            if (fragment != null) {
                return LifeCycleUtils.isActive(fragment);
            } else if (v4fragment != null) {
                return LifeCycleUtils.isActive(v4fragment);
            } else {
                return LifeCycleUtils.isActive(context);
            }
        }

        private void showConnectErrorToast(@StringRes int message) {
            // When ClickGuard.isFastClick reports true, both the loading dismissal and the toast
            // are skipped.
            if (ClickGuard.isFastClick()) {
                return;
            }
            // Only a QLActivity context or a BaseFragment support fragment has its loading
            // indicator hidden; a platform Fragment owner only gets the toast.
            if (context != null && context instanceof QLActivity) {
                ((QLActivity) context).hideLoading();
            } else if (v4fragment != null && v4fragment instanceof BaseFragment) {
                ((BaseFragment) v4fragment).hideLoading();
            }
            ToastUtils.showToast(message);

        }
    }
}
