/*
 * Abstracts one camera. openCamera picks a lens and returns its CameraState, and configure applies
 * a CameraConfig and returns the resulting configuration. start, stop, release and
 * setPreviewTarget cover the preview lifecycle. The remaining methods read preview or picture
 * parameters, change zoom or a single option, and expose the VideoRecorder.
 */
package com.webank.mbank.wecamera.camera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.CameraConfiguration;
import com.webank.mbank.wecamera.config.CameraOption;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.params.CameraFrame;
import com.webank.mbank.wecamera.params.PictureParams;
import com.webank.mbank.wecamera.video.VideoRecorder;

public interface CameraController {
    CameraState openCamera(CameraFacing lensFacing);

    CameraConfiguration configure(CameraConfig config);

    void start();

    void setPreviewTarget(Object previewTarget);

    void stop();

    void release();

    CameraFrame getPreviewParams();

    PictureParams getPictureParams();

    void setZoom(float zoom);

    void applyFeature(CameraOption option, int value);

    VideoRecorder getRecorder();
}
