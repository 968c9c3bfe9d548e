/*
 * Fans out each CameraListener callback to a list of listeners, so one registration on a camera
 * can drive several handlers. onOpened, onPreviewStarted, onFrame and onViewAttached go out in
 * registration order. onStart and onClosed go out in reverse, so the listener added last hears of
 * start and close first. The list holds no nulls and no duplicates by equals.
 */
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.camera.CameraController;
import com.webank.mbank.wecamera.camera.CameraState;
import com.webank.mbank.wecamera.config.CameraConfiguration;
import com.webank.mbank.wecamera.preview.CameraFrame;
import com.webank.mbank.wecamera.view.PreviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:Composite CameraListener, distributes each callback to all added listeners.
 */
public class CompositeListener implements CameraListener {

    private List<CameraListener> listeners = new ArrayList<>();

    public CompositeListener addListener(CameraListener listener) {
        // Example: adding the same listener twice leaves one entry, and it keeps its first
        // position in the dispatch order.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    public CompositeListener removeListener(CameraListener listener) {
        // The guard makes removing a null or absent listener a no-op.
        if (listener != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
        return this;
    }

    @Override
    public void onPreviewStarted(CameraController cameraController, CameraState cameraState,
                                 CameraConfiguration cameraConfiguration) {
        // size() is re-read on each pass, so a listener added during dispatch is also called in
        // the same pass.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i)
                    .onPreviewStarted(cameraController, cameraState, cameraConfiguration);
        }
    }

    @Override
    public void onFrame(CameraFrame cameraFrame, CameraState cameraState,
                        CameraConfiguration cameraConfiguration) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i)
                    .onFrame(cameraFrame, cameraState, cameraConfiguration);
        }
    }

    @Override
    public void onViewAttached(PreviewView previewView, CameraConfiguration cameraConfiguration,
                               CameraFrame native2Gl, CameraState cameraState) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onViewAttached(previewView, cameraConfiguration, native2Gl, cameraState);
        }
    }

    @Override
    public void onOpened(CameraController cameraController) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i)
                    .onOpened(cameraController);
        }
    }

    @Override
    public void onClosed(CameraController cameraController) {
        // Walking from the end means a listener that removes itself during onClosed does not shift
        // the entries still to be visited.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onClosed(cameraController);
        }
    }

    @Override
    public void onStart() {
        // Same reverse order as onClosed, so the last-added listener is told of the start first.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onStart();
        }
    }
}
