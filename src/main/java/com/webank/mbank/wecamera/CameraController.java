/*
 * Holds the current Camera2 and its recording CameraSession, and switches from one camera to
 * another. startCamera closes the old camera; when that camera's listener sees onStart, it makes
 * the new camera current and starts it. When the new camera reports onOpened, the caller's
 * callback is posted to the main thread. openSession, close and isPreviewing all act on the
 * current camera and session. close stops the session and finishes recording, while releaseSession
 * only releases the session.
 */
package com.webank.mbank.wecamera;

import android.os.Handler;
import android.os.Looper;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.focus.Copyable;
import com.webank.mbank.wecamera.record.CameraSession;

public class CameraController {
    private Camera2 camera; //camera
    private CameraSession session; //camera session
    private CameraFacing facing; //camera facing

    private Copyable dispatcher;
    /**
     * Bound to the main looper, so StartCallback.onStarted runs on the main thread whichever
     * thread reports onOpened.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public CameraController(CameraFacing face, Camera2 cameraApi) {
        this.facing = face;
        this.camera = cameraApi;
    }

    public void startCamera(Camera2 newApi, StartCallback callback) {
        if (newApi != null) {
            Camera2 oldApi = this.camera;
            CompositeListener listener = new CompositeListener() {
                @Override
                public void onOpened(com.webank.mbank.wecamera.camera.CameraController cameraController) {
                    super.onOpened(cameraController);
                    // Removes itself after the first open, so a later reopen of the new camera
                    // does not fire the callback again.
                    newApi.removeCameraListener(this);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onStarted();
                        }
                    });
                }
            };
            newApi.addCameraListener(listener);
            if (oldApi != null) {
                // switch to the new camera once the old one reports its lifecycle events
                CameraListenerAdapter end = new CameraListenerAdapter() {
                    @Override
                    public void onClosed(com.webank.mbank.wecamera.camera.CameraController cameraController) {
                        // Closing the old camera drops the session that belonged to it before the
                        // new camera takes over.
                        dispatcher = null;
                        releaseSession();
                    }

                    @Override
                    public void onStart() {
                        camera = newApi;
                        // Detaching before newApi.start() stops a later start of the old camera
                        // from running the switch a second time.
                        oldApi.removeCameraListener(this);
                        newApi.start();
                    }
                };

                oldApi.addCameraListener(end);
                oldApi.close();
            }
        }

    }

    public CameraFacing switchFacing() {
        // Only flips the stored facing and returns it; no camera is reopened here.
        facing = facing == CameraFacing.FRONT ? CameraFacing.BACK : CameraFacing.FRONT;
        return facing;
    }


    public CameraSession openSession() {
        // prepareRecord runs before startRecord, and the returned session is what isPreviewing and
        // close act on.
        camera.prepareRecord();
        session = camera.startRecord(new String[0]);
        return session;
    }

    public boolean isPreviewing() {
        // False when no session exists, including after close or releaseSession has cleared it.
        return session != null && session.isRecording();
    }

    /**
     * 停止当前的Session
     */
    public void close() {
        if (session != null) {
            // Stops the session before finishRecord; clearing the field afterwards makes a second
            // close a no-op.
            session.stop();
            camera.finishRecord();
            session = null;
        }
    }

    /**
     * 释放Session
     */
    public void releaseSession() {
        if (session != null) {
            // Releases without finishRecord, which is the path taken when the old camera reports
            // onClosed.
            session.release();
            session = null;
        }
    }

    public interface StartCallback {
        void onStarted();
    }

}
