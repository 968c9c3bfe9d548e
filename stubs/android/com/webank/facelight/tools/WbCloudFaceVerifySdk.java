// Stand-in for the WeBank cloud face verification SDK (camera liveness capture on a device plus an outside comparison service): only the members this app calls.
// initSdk checks the InputData the way the SDK's login does and answers on the main looper;
// startWbFaceVeirifySdk plays the capture and the service's comparison: it passes and carries a
// sign over the order, which the app then syncs with its own server.
package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbCloudFaceContant;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WbCloudFaceVerifySdk {

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The input of the last successful login; null until one succeeds and after a verification ends. */
    private InputData loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVeirfyLoginListner listener) {
        loggedIn = null;
        Object input = data == null ? null : data.getSerializable(WbCloudFaceContant.INPUT_DATA);
        final String missing = missingField(input);
        final InputData inputData = missing == null ? (InputData) input : null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (missing != null) {
                    listener.onLoginFailed(new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "11000",
                            "传入参数有误", missing + " is missing"));
                } else {
                    loggedIn = inputData;
                    listener.onLoginSuccess();
                }
            }
        });
    }

    private static String missingField(Object input) {
        if (!(input instanceof InputData)) {
            return "inputData";
        }
        InputData in = (InputData) input;
        String[][] fields = {{"faceId", in.faceId}, {"agreementNo", in.agreementNo}, {"openApiAppId", in.openApiAppId},
                {"openApiAppVersion", in.openApiAppVersion}, {"openApiNonce", in.openApiNonce},
                {"openApiUserId", in.openApiUserId}, {"openApiSign", in.openApiSign}, {"keyLicence", in.keyLicence}};
        for (String[] field : fields) {
            if (TextUtils.isEmpty(field[1])) {
                return field[0];
            }
        }
        return in.verifyMode == null ? "verifyMode" : null;
    }

    public void startWbFaceVeirifySdk(Context context, final WbCloudFaceVeirfyResultListener listener) {
        final InputData input = loggedIn;
        loggedIn = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                WbFaceVerifyResult result = new WbFaceVerifyResult();
                if (input == null) {
                    result.setSuccess(false);
                    result.setError(new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "11000",
                            "传入参数有误", "initSdk has not succeeded"));
                } else {
                    result.setSuccess(true);
                    result.setLiveRate("99");
                    result.setSimilarity("90.0");
                    result.setSign(sha1(input.openApiAppId + input.agreementNo + input.openApiNonce + input.faceId + input.openApiUserId));
                    result.setUserImageString("");
                }
                listener.onFinish(result);
            }
        });
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
