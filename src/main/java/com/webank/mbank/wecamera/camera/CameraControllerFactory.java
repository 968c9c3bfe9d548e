/*
 * Creates CameraController instances; CameraFactory supplies the version-one implementation.
 */
package com.webank.mbank.wecamera.camera;

public interface CameraControllerFactory {
    CameraController createController();
}
