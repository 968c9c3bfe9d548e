/*
 * Drives real-name verification: the view reports name and ID text, and the presenter enables the
 * next button only when both are non-empty. startFaceDetect validates the input and then chains
 * four asynchronous steps: fetch the signing config from the backend, request a faceId, log in to
 * the face SDK with those values, and run the face scan. Most scan outcomes are then posted to the
 * sync endpoint, and that response decides whether the view shows success or failure. The userName
 * and idNumber fields carry the input through the chain. A loading dialog stays up from the first
 * request until a terminal callback hides it.
 */
package com.cyrabex.lecturers.account.face;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.account.contract.AccountContract;
import com.cyrabex.lecturers.account.contract.AccountContract.FaceVerifyView;
import com.cyrabex.lecturers.account.model.AccountApiService;
import com.cyrabex.lecturers.account.model.protocol.bean.GetFaceIdBean;
import com.cyrabex.lecturers.account.model.protocol.bean.GetFaceIdSDKBean;
import com.cyrabex.lecturers.account.model.protocol.bean.IdentityAuthenticationApiConfigBean;
import com.cyrabex.lecturers.account.model.protocol.param.GetFaceIdParams;
import com.cyrabex.lecturers.account.model.protocol.param.IdentityAuthenticationResultParams;
import com.cyrabex.lecturers.common.util.ToastUtil;
import com.cyrabex.lecturers.config.AppConstants;
import com.cyrabex.lecturers.net.BaseRetrofitClient;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.lecturers.net.exception.ApiException;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.IdentifyCardValidate;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 实名认证：校验输入、获取刷脸配置并启动刷脸sdk
 */
public class FaceVerifyPresenter extends AccountContract.Presenter {

    /**
     * Log tag for the scan success and failure log lines.
     */
    public static final String TAG = FaceVerifyPresenter.class.getName();

    /**
     * Retrofit proxy built once in the constructor and used only for the faceId request; the
     * config and sync calls go through HttpRequestClient instead.
     */
    private AccountApiService apiService;
    /**
     * Latest name text from onNameChanged; it is read by validation and sent in the faceId
     * request.
     */
    private String userName;
    /**
     * Latest ID text; validateInput may rewrite it with a lowercase x turned into X, so the value
     * sent later is the normalized one.
     */
    private String idNumber;

    public FaceVerifyPresenter(FaceVerifyView view) {
        super(view);
        apiService = BaseRetrofitClient.getInstance().getDefaultRetrofit().create(AccountApiService.class);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onNameChanged(String userName) {
        this.userName = userName;
        updateSubmitState();
    }

    @Override
    public void onIdCardChanged(String idNumber) {
        this.idNumber = idNumber;
        updateSubmitState();
    }

    /**
     * Runs after every text change so the button follows the current pair; TextUtils.isEmpty
     * treats null and "" as empty, but a string of spaces counts as filled.
     */
    private void updateSubmitState() {
        boolean isInputComplete = !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(idNumber);
        view.setNextEnabled(isInputComplete);
    }

    /**
     * 开始认证
     */
    @Override
    public void startFaceDetect() {
        // validateInput shows its own toast for each failure, so an early return needs no extra
        // message.
        if (!validateInput()) {
            return; // 数据校验
        }

        view.showDefaultLoading(); // 显示等待弹框
        // Posted with a null body; the response fields feed both the faceId request and the SDK
        // input.
        String url = "lecturer/livenessrecognition/getApiParam";
        HttpRequestClient.sendPostRequest(url, null,
                IdentityAuthenticationApiConfigBean.class,
                new HttpRequestClient.ResultHandler<IdentityAuthenticationApiConfigBean>(view.getContext()) {
                    @Override
                    public void onSuccess(IdentityAuthenticationApiConfigBean data) {
                        handleApiConfig(data);
                    }

                    // Called only from onSuccess. Only openApiSign must be non-empty; appId, nonce
                    // and license are passed on unchecked. A null config or an empty sign ends the
                    // flow with a toast and the dialog hidden.
                    public void handleApiConfig(IdentityAuthenticationApiConfigBean configBean) {
                        if (configBean != null && configBean.getOpenApiSign() != null && !TextUtils.isEmpty(configBean.getOpenApiSign())) {
                            String appId = configBean.getAppId();
                            String openApiSign = configBean.getOpenApiSign();
                            String nonce = configBean.getNonce();
                            String license = configBean.getLicense();
                            requestFaceId(appId, openApiSign, nonce, license);
                        } else {
                            view.hideLoading(); // 隐藏等待弹框
                            ToastUtil.show("配置参数获取失败，请重新获取");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The flow stops here, so the dialog has to be hidden now because no later
                        // step would hide it.
                        super.onFailure(e);
                        view.hideLoading(); // 隐藏等待弹框
                    }
                });
    }

    // 数据校验
    private boolean validateInput() {
        // Starts false so every branch except the last one reports failure; the checks stop at the
        // first bad field, so only one toast shows.
        boolean result = false;
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.show("用户姓名不能为空");
        } else if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.show("用户证件号不能为空");
        } else {
            // Uppercases a lowercase check character before the comparison and writes it back to
            // the field, so the faceId request sends the uppercased value.
            if (idNumber.contains("x")) {
                idNumber = idNumber.replace('x', 'X');
            }

            String idNo_out = IdentifyCardValidate.validate_effective(idNumber);
            // The input counts as valid only when validate_effective returns a string equal to it;
            // any other return value shows the error toast.
            if (!idNo_out.equals(idNumber)) {
                ToastUtil.show("用户证件号错误");
            } else {
                result = true;
            }
        }
        return result;
    }

    private void requestFaceId(final String appId, final String sign, final String nonce, final String license) {
        // getUserInfo() is dereferenced directly, so a user record must already be present when
        // the scan starts.
        final String userId = AccountManager.getInstance().getUserInfo().getUserId();
        // Unique per attempt because the current time in milliseconds is appended: userId "42" at
        // 1000 ms gives "a421000". The same value goes to the SDK input and later to the sync
        // request.
        final String bizSeqNo = "a" + userId + System.currentTimeMillis();
        GetFaceIdParams faceIdParams = new GetFaceIdParams(appId, bizSeqNo, userName, idNumber, userId, sign);
        //网络请求需要在子线程
        apiService.getFaceIdFromSDK(AppConstants.faceIdUrl, faceIdParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetFaceIdSDKBean<GetFaceIdBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(GetFaceIdSDKBean<GetFaceIdBean> getFaceIdResponse) {
                        handleFaceIdResponse(getFaceIdResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every faceId failure ends here, including the checks raised by
                        // handleFaceIdResponse, so the dialog hides and the toast carries that
                        // check's message.
                        view.hideLoading(); // 隐藏等待弹框
                        ToastUtil.show("登录异常(faceId请求失败) : " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    // Checks run in order: null response, code other than "0", null result, null
                    // faceId. Each one routes through onError with its own message, and only a
                    // response that passes all four launches the SDK with the earlier config
                    // values and this attempt's bizSeqNo.
                    public void handleFaceIdResponse(GetFaceIdSDKBean<GetFaceIdBean> getFaceIdResponseSdk) {
                        if (getFaceIdResponseSdk == null) {
                            this.onError(new Throwable("getFaceIdResponse bean is null"));
                        } else {
                            if (!getFaceIdResponseSdk.getCode().equals("0")) {
                                this.onError(new Throwable(getFaceIdResponseSdk.getMsg()));
                            } else if (getFaceIdResponseSdk.getResult() == null) {
                                this.onError(new Throwable("getFaceIdResponse result is null"));
                            } else if (getFaceIdResponseSdk.getResult().getFaceId() == null) {
                                this.onError(new Throwable("faceId为空"));
                            } else {
                                GetFaceIdBean faceIdBean = getFaceIdResponseSdk.getResult();
                                launchFaceSdk(faceIdBean.getFaceId(), bizSeqNo, appId, nonce, userId, sign, license);
                            }
                        }
                    }
                });
    }

    /**
     * 启动人脸识别sdk
     */
    private void launchFaceSdk(String faceId, final String bizSeqNo, String appId, final String nonce, String userId, String sign, String license) {
        // Combines the faceId, this attempt's bizSeqNo and the config values with the ACT mode
        // into the SDK's input object.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId, bizSeqNo, appId, "1.0.0", nonce, userId, sign, FaceVerifyStatus.Mode.ACT, license);
        final Bundle bundle = new Bundle();
        // SDK options are passed by string key, so a misspelled key is not caught at compile time.
        bundle.putSerializable("inputData", inputData);
        bundle.putBoolean("showSuccessPage", false);
        bundle.putBoolean("showFailPage", false);
        bundle.putString("colorMode", "white");
        bundle.putBoolean("videoUpload", true);
        bundle.putBoolean("enableCloseEyes", false);
        bundle.putBoolean("playVoice", false);
        bundle.putString("compareType", "idCard");
        // 初始化刷脸sdk
        WbCloudFaceVerifySdk.getInstance().initSdk(view.getContext(), bundle, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                // 登录刷脸sdk成功,唤起刷脸页面
                startFaceVerify(bizSeqNo, nonce);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A login failure ends the flow, so the dialog is hidden here. The SDK's error
                // description is preferred, with a fixed fallback text when the error is null.
                view.hideLoading(); // 隐藏等待弹框
                if (error != null) {
                    ToastUtil.show(error.getDesc() + ",请重新认证");
                } else {
                    ToastUtil.show("登录刷脸sdk返回error为空,请重新认证");
                }
            }
        });
    }

    // 刷脸认证
    private void startFaceVerify(final String bizSeqNo, final String nonce) {
        // The dialog shown before the config request stays up through the scan and is hidden first
        // thing in onFinish.
        WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(view.getContext(), new WbCloudFaceVeirfyResultListener() {
            @Override
            public void onFinish(WbFaceVerifyResult result) {
                view.hideLoading(); // 隐藏等待弹框
                if (result != null) {
                    // A successful scan still has to be synced; the empty errorMessage means a
                    // sync failure shows the server's message.
                    if (result.isSuccess()) {
                        Log.d(TAG, "刷脸成功>>> Sign=" + result.getSign() + "; liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + "userImageString=" + result.getUserImageString());
                        syncVerifyResult(bizSeqNo, nonce, "");
                    } else {
                        WbFaceError error = result.getError();
                        if (error != null) {
                            Log.d(TAG, "刷脸失败>>>domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason() + ";sign=" + result.getSign());

                            String errorMessage = "";
                            // Reason is preferred over description; if both are empty,
                            // errorMessage stays "" and a later sync failure falls back to the
                            // server's message.
                            if (!TextUtils.isEmpty(error.getReason())) {
                                errorMessage = error.getReason();
                            } else if (!TextUtils.isEmpty(error.getDesc())) {
                                errorMessage = error.getDesc();
                            }
                            // These two codes show the failure directly without contacting the
                            // sync endpoint. Every other SDK error is synced with its message, so
                            // the server response decides what the view shows.
                            if ("41000".equals(error.getCode()) || "41007".equals(error.getCode())) {
                                view.showDetectFailure(false, errorMessage);
                            } else {
                                syncVerifyResult(bizSeqNo, nonce, errorMessage);
                            }
                        } else {
                            view.showDetectFailure(false, "sdk刷脸失败-error为空");
                        }
                    }
                } else {
                    view.showDetectFailure(false, "sdk刷脸失败-result为空");
                }
            }
        });
    }

    private void syncVerifyResult(String order_no, String nonce, final String errorMessage) {
        // Shows the dialog again because onFinish hid it before this call.
        view.showDefaultLoading(); // 显示等待弹框
        // order_no receives the bizSeqNo generated in requestFaceId.
        IdentityAuthenticationResultParams params = new IdentityAuthenticationResultParams(order_no, nonce);
        HttpRequestClient.sendPostRequest("lecturer/livenessrecognition/sync", params, Object.class,
                new HttpRequestClient.ResultHandler<Object>(view.getContext()) {
                    @Override
                    public void onSuccess(Object data) {
                        // Success is shown whenever the sync call succeeds, including after an SDK
                        // error that was synced.
                        view.hideLoading(); // 隐藏等待弹框
                        view.showDetectSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        view.hideLoading(); // 隐藏等待弹框
                        // 如果errorMessage存在，则用sdk返回的错误信息；否则用接口返回的错误信息
                        String message = TextUtils.isEmpty(errorMessage) ? e.getMessage() : errorMessage;
                        if (e instanceof ApiException) {
                            int status = ((ApiException) e).getStatus();
                            // Only API status 50012 makes the first argument of showDetectFailure
                            // true; every other failure passes false.
                            if (status == 50012) {
                                view.showDetectFailure(true, message);
                            } else {
                                view.showDetectFailure(false, message);
                            }
                        } else {
                            view.showDetectFailure(false, message);
                        }
                    }
                });
    }
}
