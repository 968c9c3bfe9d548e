package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.camera.CameraController;
import com.webank.mbank.wecamera.camera.CameraState;
import com.webank.mbank.wecamera.config.CameraConfiguration;
import com.webank.mbank.wecamera.preview.CameraFrame;
import com.webank.mbank.wecamera.view.PreviewView;

/**
 * Describe:camera lifecycle listener
 */
public interface CameraListener {

	/**
	 * Called when a camera start begins. CompositeListener dispatches it to listeners in reverse
	 * order of addition.
	 */
	void onStart();

	/**
	 * @param cameraController CameraController
	 */
	void onOpened(CameraController cameraController);

	/**
	 * called after camera view attached to layout
	 * @param previewView attached to view layout
	 * @param cameraConfiguration current configuration
	 */
	void onViewAttached(PreviewView previewView, CameraConfiguration cameraConfiguration,
	                    CameraFrame native2Gl, CameraState cameraState);


    /**
     * Call back this method after camera started preview
     * 在相机预览开始之以后调用
     *
     * @param cameraController   camera controller
     * @param cameraState        current camera state
     * @param cameraConfiguration current camera configuration
     */
	void onPreviewStarted(CameraController cameraController, CameraState cameraState,
	                      CameraConfiguration cameraConfiguration);

	/**
	 * Call back this method each frame arrived.
     * 当每一帧来临时调用
	 *
	 * @param cameraFrame        each frame data
	 * @param cameraState        current camera state
	 * @param cameraConfiguration current camera configuration
	 */
	void onFrame(CameraFrame cameraFrame, CameraState cameraState,
	             CameraConfiguration cameraConfiguration);

	/**
	 * @param cameraController camera controller
	 */
	void onClosed(CameraController cameraController);
}
