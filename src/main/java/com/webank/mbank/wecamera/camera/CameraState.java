/*
 * Read-only view of an opened camera: its native handle, parameters and orientation.
 */
package com.webank.mbank.wecamera.camera;

import com.webank.mbank.wecamera.config.CameraParams;

public interface CameraState {
    Object getNativeCamera();

    CameraParams getCameraParams();

    int getOrientation();
}
