package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.camera.CameraController;
import com.webank.mbank.wecamera.camera.CameraState;
import com.webank.mbank.wecamera.config.CameraConfiguration;
import com.webank.mbank.wecamera.preview.CameraFrame;
import com.webank.mbank.wecamera.view.PreviewView;

/**
 * No-op CameraListener, so subclasses override only the callbacks they need.
 */
public abstract class CameraListenerAdapter implements CameraListener {
	@Override
	public void onOpened(CameraController cameraController) {
		// empty implementation, default for overriding method
	}

	@Override
	public void onClosed(CameraController cameraController) {
		// empty implementation, default for overriding method
	}

	@Override
	public void onPreviewStarted(CameraController cameraController, CameraState cameraState,
	                             CameraConfiguration cameraConfiguration) {
		// empty implementation, default for overriding method
	}

	@Override
	public void onFrame(CameraFrame cameraFrame, CameraState cameraState,
	                    CameraConfiguration cameraConfiguration) {
		// empty implementation, default for overriding method
	}

	@Override
	public void onViewAttached(PreviewView previewView, CameraConfiguration cameraConfiguration,
	                           CameraFrame cameraFrame, CameraState cameraState) {
	    // empty implementation, default for overriding method
	}

	/**
	 * Left empty so that CameraController can override only onStart and onClosed on its switch
	 * listener.
	 */
	@Override
	public void onStart() {
	    // empty implementation, default for overriding method
    }
}
