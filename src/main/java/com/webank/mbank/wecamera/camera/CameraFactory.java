/*
 * Static entry point that returns a new V1CameraControllerFactory on every call.
 */
package com.webank.mbank.wecamera.camera;

import com.webank.mbank.wecamera.camera.v1.V1CameraControllerFactory;

public class CameraFactory {
    public static CameraControllerFactory createFactory() {
        return new V1CameraControllerFactory();
    }
}
