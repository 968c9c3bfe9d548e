package com.cyrabex.lecturers.live.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyrabex.lecturers.common.util.ScreenUtil;

/**
 * 屏幕共享时的悬浮摄像头窗口：前置摄像头预览，可拖动
 */
public class FloatingCameraView extends BaseFloatingView implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceView surfaceView;

    public FloatingCameraView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @return false when the camera cannot be opened (no permission or no camera)
     */
    public boolean showCamera() {
        if (camera == null) {
            try {
                camera = Camera.open(Camera.getNumberOfCameras() > 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : 0);
            } catch (RuntimeException e) {
                camera = null;
            }
            if (camera == null) {
                return false;
            }
        }
        if (!isShown()) {
            showInWindowSized(this, ScreenUtil.dpToPx(90.0F), ScreenUtil.dpToPx(160.0F));
        }
        return true;
    }

    public void hideCamera() {
        releaseCamera();
        hideFromWindow();
    }

    public void release() {
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            try {
                camera.setDisplayOrientation(90);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
