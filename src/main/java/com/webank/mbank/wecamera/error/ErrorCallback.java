/*
 * Receives every exception that CameraErrorHandler.dispatch reports once it is installed.
 */
package com.webank.mbank.wecamera.error;

public interface ErrorCallback {
    void onError(CameraException exception);
}
