/*
 * Factory for the android.hardware.Camera backend. Each createController call builds a fresh
 * V1CameraController, and the factory holds no state.
 */
package com.webank.mbank.wecamera.camera.v1;

import com.webank.mbank.wecamera.camera.CameraController;
import com.webank.mbank.wecamera.camera.CameraControllerFactory;

public class V1CameraControllerFactory implements CameraControllerFactory {

    @Override
    public CameraController createController() {
        return new V1CameraController();
    }


}
