/*
 * Records video from an opened v1 camera with MediaRecorder. startRecord builds a CamcorderProfile
 * from the RecordConfig and may reconfigure the camera through the controller. It then unlocks the
 * camera, hands it to a new MediaRecorder, and prepares and starts the recorder; stopRecord and
 * cancelRecord end the recording. Every failure or stop path ends in releaseRecorder or
 * lockCamera, so the camera is locked again afterwards. The recording flag and outputPath carry
 * state from start to stop, and each recording gets its own MediaRecorder, which is released when
 * it ends.
 */
package com.webank.mbank.wecamera.camera.v1;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.webank.mbank.wecamera.camera.CameraController;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.CameraFeature;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.CameraSize;
import com.webank.mbank.wecamera.error.CameraErrorHandler;
import com.webank.mbank.wecamera.error.CameraException;
import com.webank.mbank.wecamera.log.Logger;
import com.webank.mbank.wecamera.orientation.OrientationCalculator;
import com.webank.mbank.wecamera.video.RecordOutput;
import com.webank.mbank.wecamera.video.RecordResult;
import com.webank.mbank.wecamera.video.RecordResults;
import com.webank.mbank.wecamera.video.VideoRecorder;
import com.webank.mbank.wecamera.video.config.RecordConfig;

import java.io.File;
import java.util.List;

public class V1CameraRecorder implements VideoRecorder {
    private CameraController controller;
    private V1CameraDevice device;
    private RecordConfig recordConfig;

    private MediaRecorder mediaRecorder;

    /**
     * Declared volatile so that isRecording, called from another thread, sees the value written by
     * start and stop.
     */
    private volatile boolean recording = false;
    private String outputPath;
    /**
     * Passed to OrientationCalculator together with the device's own camera id when the
     * orientation hint is computed.
     */
    private final int cameraId;

    public V1CameraRecorder(CameraController controller, V1CameraDevice device, int cameraId) {
        this.controller = controller;
        this.device = device;
        this.cameraId = cameraId;
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * Stores config first, because prepareRecorder reads features from the recordConfig field and
     * stopRecord reports it. The result is success only when both preparation and start succeed,
     * and recording holds that outcome.
     */
    @Override
    public RecordResult<RecordOutput> startRecord(RecordConfig config, String output) {
        recordConfig = config;

        if (prepareRecorder(config, output)) {
            recording = startRecorder();

            if (recording) {
                return RecordResults.success(config, output);
            } else {
                return RecordResults.failure();
            }
        } else {
            return RecordResults.failure();
        }

    }

    /**
     * Returns a failure result when no recording is active. Otherwise the result carries the
     * config and path saved at start, and the recorder is released whether or not the stop
     * succeeds.
     */
    @Override
    public RecordResult<RecordOutput> stopRecord() {
        if (!recording) {
            Logger.warn("V1CameraRecorder", "you must start record first,then stop record.");
            return RecordResults.failure();
        }
        boolean success = stopRecorder();
        Logger.info("V1CameraRecorder", "stop record:" + success);
        if (success) {
            return RecordResults.success(recordConfig, outputPath);
        } else {
            return RecordResults.failure();
        }
    }

    /**
     * Stops and deletes the output only while a recording is active. The result is success in
     * every case and carries the last config and path, which are null if nothing was ever started.
     */
    @Override
    public RecordResult<RecordOutput> cancelRecord() {
        Logger.debug("V1CameraRecorder", "cancel record.");
        if (recording) {
            stopRecord();
            clearOutput();
        }
        return RecordResults.success(recordConfig, outputPath);
    }

    /**
     * Deletes the path only if it is a regular file. Any exception, including one from a null
     * path, is logged rather than thrown.
     */
    private void clearOutput() {
        Logger.debug("V1CameraRecorder", "clear record output");
        try {
            File output = new File(outputPath);
            if (output.isFile() && output.exists()) {
                output.delete();
            }
        } catch (Exception e) {
            Logger.error("V1CameraRecorder", e, "clear record file failed");
        }
    }

    /**
     * Returns false instead of throwing. The RecordFeatures receive the parameters snapshot taken
     * before applyConfig runs.
     */
    private boolean prepareRecorder(RecordConfig config, String output) {
        boolean recorderCreated = false;
        try {
            CamcorderProfile profile = buildProfile(config);

            Camera.Parameters parameters = device.getCamera().getParameters();

            applyConfig(config);

            Logger.debug("V1CameraRecorder", "init recorder");
            mediaRecorder = new MediaRecorder();
            recorderCreated = true;
            // The camera must be unlocked before MediaRecorder.setCamera can use it. After this
            // point, a failure has to release the recorder, which locks the camera again.
            device.getCamera().unlock();
            mediaRecorder.reset();
            mediaRecorder.setCamera(device.getCamera());

            int audioSource = config != null ? config.audioSource() : MediaRecorder.AudioSource.MIC;
            int videoSource = config != null ? config.videoSource() : MediaRecorder.VideoSource.CAMERA;

            mediaRecorder.setAudioSource(audioSource);
            mediaRecorder.setVideoSource(videoSource);
            mediaRecorder.setOrientationHint(computeOrientation());

            // MediaRecorder requires the audio and video sources to be set before setProfile, so
            // this order cannot be swapped.
            mediaRecorder.setProfile(profile);

            outputPath = resolveOutputPath(config, output);
            // The path is kept in a field so that stopRecord can report it and cancelRecord can
            // delete it.
            mediaRecorder.setOutputFile(outputPath);

            // Errors raised while recording are forwarded as device-type CODE_RECORD_INNER
            // exceptions, with what and extra in the message, e.g. [1,0].
            mediaRecorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {

                    CameraErrorHandler.dispatch(CameraException.ofDevice(CameraException.CODE_RECORD_INNER, "[" + what + "," + extra + "]"));

                    Logger.error("V1CameraRecorder", "what=" + what + ",extra=" + extra);
                }
            });

            // Features are applied from last to first, so when two features touch the same
            // setting, the earlier one in the list wins. Only RecordFeature instances take part.
            List<CameraFeature> features = recordConfig.features();

            if (features != null && features.size() > 0) {
                for (int i = features.size() - 1; i >= 0; --i) {
                    CameraFeature feature = features.get(i);

                    if (feature instanceof RecordFeature) {
                        ((RecordFeature) feature).applyRecord(mediaRecorder, device, parameters);
                    }
                }
            }

            return true;
        } catch (Exception e) {
            Logger.error("V1CameraRecorder", e, "init recorder failed");
            if (recorderCreated) {
                releaseRecorder();
            } else {
                lockCamera();
            }
            return false;
        }
    }

    /**
     * Only a non-null camera setting triggers controller.configure, passed in a fresh CameraConfig
     * that holds nothing else.
     */
    private void applyConfig(RecordConfig config) {
        if (config.cameraSetting() != null) {
            controller.configure(new CameraConfig().cameraSetting(config.cameraSetting()));
        }
    }

    /**
     * An empty output becomes outDir plus the separator plus a generated name. An absolute output
     * is kept as it is. A relative output is joined to outDir, e.g. outDir /sdcard/video and
     * clip.mp4 give /sdcard/video/clip.mp4. If outDir is empty, it throws
     * IllegalArgumentException, which prepareRecorder turns into a failure.
     */
    private String resolveOutputPath(RecordConfig config, String output) {
        if (TextUtils.isEmpty(output)) {
            output = config.outDir() + File.separator + config.fileNameGenerator().generate(config);
        } else {
            boolean absolutePath = new File(output).isAbsolute();

            if (!absolutePath) {
                if (TextUtils.isEmpty(config.outDir())) {
                    throw new IllegalArgumentException("you use relative path ,so you must special RecordConfig.outDir ");
                }

                output = config.outDir() + File.separator + output;
            }
        }

        // Creates any missing parent directories so the recorder can write the output file there.
        File file = new File(output);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return output;
    }

    /**
     * Front-lens values are mirrored around 360: a calculated 270 becomes 90, and 0 stays 0
     * because of the modulo. Back-lens values are used unchanged.
     */
    private int computeOrientation() {
        int dRotation = OrientationCalculator.calculate(device.getFacing(), cameraId, device.getCameraId());
        int orientation;
        if (device.getFacing() == CameraFacing.FRONT) {
            orientation = (360 - dRotation) % 360;
        } else {
            orientation = dRotation;
        }
        return orientation;
    }

    /**
     * Starts from the profile the selector returns for this device, which must be a
     * CamcorderProfile or the cast throws.
     */
    private CamcorderProfile buildProfile(final RecordConfig config) {
        CamcorderProfile profile = (CamcorderProfile) config.profileSelector().select(null, device);

        // A negative setting keeps the profile's own value; e.g. videoBitRate -1 leaves it
        // unchanged and 2000000 replaces it. The same rule applies to sample rate, codec and file
        // format.
        int videoBitRate = config.videoBitRate();
        if (videoBitRate >= 0) {
            profile.videoBitRate = videoBitRate;
        }
        int audioSampleRate = config.audioSampleRate();

        if (audioSampleRate >= 0) {
            profile.audioSampleRate = audioSampleRate;
        }

        if (config.videoCodec() >= 0) {
            profile.videoCodec = config.videoCodec();
        }

        if (config.fileFormat() >= 0) {
            profile.fileFormat = config.fileFormat();
        }

        boolean customFrameSize = false;
        if (config.videoSizeSelector() != null) {

            CameraSize size = (CameraSize) config.videoSizeSelector().select(device.getCameraParams().videoSizes(), device);
            if (size != null) {
                profile.videoFrameWidth = size.width;
                profile.videoFrameHeight = size.height;

                customFrameSize = true;
            }
        }

        // With no selector, or when the selector returns null, the frame size follows the
        // controller's current preview size.
        if (!customFrameSize) {
            CameraSize previewSize = controller.getPreviewParams().previewSize();
            profile.videoFrameWidth = previewSize.width;
            profile.videoFrameHeight = previewSize.height;
        }

        return profile;
    }

    private boolean startRecorder() {
        try {
            Logger.debug("V1CameraRecorder", "start recorder");
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (Exception e) {
            Logger.error("V1CameraRecorder", e, "start recorder failed");
            releaseRecorder();
            return false;
        }

    }

    /**
     * The finally block clears recording and releases the recorder even when stop throws, so a
     * failed stop still frees the camera.
     */
    private boolean stopRecorder() {
        try {
            Logger.debug("V1CameraRecorder", "stop recorder");
            mediaRecorder.stop();
            return true;
        } catch (Exception e) {
            Logger.error("V1CameraRecorder", e, "stop recorder failed");
            return false;
        } finally {
            recording = false;
            releaseRecorder();
        }
    }

    /**
     * Resetting before releasing returns the recorder to idle; lockCamera then takes the camera
     * back from MediaRecorder.
     */
    private void releaseRecorder() {
        Logger.debug("V1CameraRecorder", "release recorder");
        mediaRecorder.reset();
        mediaRecorder.release();
        lockCamera();
    }

    private void lockCamera() {
        device.getCamera().lock();
    }
}
