/*
 * Mutable holder for one opened android.hardware.Camera and its metadata. It implements
 * CameraState, so generic code sees the native camera as a plain Object. Every setter returns
 * this, so calls can be chained. V1CameraRecorder reads the camera, facing, camera id and
 * CameraParams from it.
 */
package com.webank.mbank.wecamera.camera.v1;

import android.hardware.Camera;

import com.webank.mbank.wecamera.camera.CameraState;
import com.webank.mbank.wecamera.config.CameraParams;
import com.webank.mbank.wecamera.config.feature.CameraFacing;

public class V1CameraDevice implements CameraState {
    private Camera camera;
    private CameraFacing facing;
    private int cameraId;
    /**
     * The value reported by getOrientation; this class only stores it and computes nothing.
     */
    private int orientation;
    private Camera.CameraInfo cameraInfo;

    /**
     * Supplies videoSizes to the recorder's size selector; it is null until setConfig is called.
     */
    private CameraParams config;

    @Override
    public Object getNativeCamera() {
        return getCamera();
    }

    @Override
    public CameraParams getCameraParams() {
        return config;
    }

    public V1CameraDevice setConfig(CameraParams config) {
        this.config = config;
        return this;
    }

    public Camera getCamera() {
        return camera;
    }

    public V1CameraDevice setCamera(Camera camera) {
        this.camera = camera;
        return this;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public V1CameraDevice setFacing(CameraFacing facing) {
        this.facing = facing;
        return this;
    }

    public int getCameraId() {
        return cameraId;
    }

    public V1CameraDevice setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    public V1CameraDevice setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public V1CameraDevice setCameraInfo(Camera.CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
        return this;
    }
}
