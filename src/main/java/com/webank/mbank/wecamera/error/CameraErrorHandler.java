/*
 * Process-wide static sink for camera errors; V1CameraRecorder reports MediaRecorder failures
 * through dispatch. Only a callback installed with setCallback receives them. defaultCallback logs
 * the type and message, but this class does not install it.
 */
package com.webank.mbank.wecamera.error;

import android.util.Log;

public class CameraErrorHandler {
    private static ErrorCallback callback = null;

    public static ErrorCallback defaultCallback = new ErrorCallback() {
        @Override
        public void onError(CameraException exception) {
            Log.e("CameraErrorCallback",
                    String.format("camera exception: type=%s,msg=%s", exception.type(), exception.getMessage()));

            if (exception != null) {
                exception.printStackTrace();
            }
        }
    };

    /**
     * With no callback set, including after setCallback(null), this only prints the stack trace of
     * a non-null exception.
     */
    public static void dispatch(CameraException exception) {
        if (callback != null) {
            callback.onError(exception);
        } else {
            if (exception != null) {
                exception.printStackTrace();
            }
        }
    }

    public static void setCallback(ErrorCallback callback) {
        CameraErrorHandler.callback = callback;
    }
}
