/*
 * Carries a numeric code and a type string for camera failures and is built mostly through the
 * static factories, e.g. ofDevice(CODE_RECORD_INNER, msg) in V1CameraRecorder. Codes are grouped
 * by a module digit, and sub-codes are formed as module*10+detail. The type marks the failure as
 * normal, API, device, status or fatal. The class extends Throwable directly, so a catch
 * (Exception) block would not catch it if it were thrown.
 */
package com.webank.mbank.wecamera.error;

import android.os.Build;

public class CameraException extends Throwable {

    /**
     * error code for config module<br/>
     * value range:2x
     */
    public static final int CODE_CONFIG = 2;
    /**
     * Sub-codes are formed as module*10+detail: 2*10+1 = 21 and 2*10+2 = 22.
     */
    public static final int CODE_CONFIG_READ_PARAMETER = CODE_CONFIG * 10 + 1;
    public static final int CODE_CONFIG_UPDATE_PARAMETER = CODE_CONFIG * 10 + 2;
    /**
     * error code for preview module <br/>
     * value range:3x
     */
    public static final int CODE_PREVIEW_START = 3;
    /**
     * error code for picture module <br/>
     * value range:4x
     */
    public static final int CODE_PICTURE = 4;
    /**
     * error code for camera module.<br/>
     * value range:1x
     */
    public static final int CODE_CAMERA_START = 1;
    /**
     * Computes to 1*10+1 = 11.
     */
    public static final int CODE_CAMERA_START_NO_CAN_USE = CODE_CAMERA_START * 10 + 1;

    /**
     * Preview-stop codes use module 8; the before-start case below is 8*10+1 = 81.
     */
    public static final int CODE_PREVIEW_STOP = 8;

    /**
     * preview stop before start
     */
    public static final int CODE_PREVIEW_STOP_BEFORE_START = CODE_PREVIEW_STOP * 10 + 1;

    public static final int CODE_CAMERA_STOP = 9;

    public static final int CODE_NORMAL = 0;

    /**
     * error code for record module . <br/>
     * value range:5x
     */
    public static final int CODE_RECORD = 5;

    /**
     * Record codes are 5*10 = 50 for config, 51 for start and 59 for stop.
     */
    public static final int CODE_RECORD_CONFIG = CODE_RECORD * 10;

    public static final int CODE_RECORD_START = CODE_RECORD * 10 + 1;

    public static final int CODE_RECORD_STOP = CODE_RECORD * 10 + 9;
    /**
     * error code for zoom .<br/>
     * value range:6x
     */
    public static final int CODE_ZOOM_SET = 6 * 10 + 3;
    /**
     * error code for face detect<br/>
     * value range:61
     */
    public static final int CODE_FACE_DETECTION = 61;
    /**
     * error code for default.<br/>
     * value range:-1
     */
    public static final int CODE_CAMERA_INNER = -1;
    /**
     * Negative codes mark internal failures; V1CameraRecorder uses -2 for errors raised by
     * MediaRecorder.
     */
    public static final int CODE_RECORD_INNER = -2;
    /**
     * Auto-focus is 62, and its before-camera-start case adds another digit: 62*10+1 = 621.
     */
    public static final int CODE_AUTO_FOCUS = 6 * 10 + 2;
    public static final int CODE_AUTO_FOCUS_BEFORE_CAMERA_START = CODE_AUTO_FOCUS * 10 + 1;
    /**
     * The type strings classify the exception. of uses normal, ofApi uses api, ofDevice uses
     * device, ofStatus uses status and ofFatal uses fatal.
     */
    public static final String TYPE_NORMAL = "type_normal";
    public static final String TYPE_API = "type_api";
    public static final String TYPE_DEVICE = "type_device";
    public static final String TYPE_FATAL = "type_fatal";
    public static final String TYPE_STATUS = "type_status";
    /**
     * Computed once when the class loads; device(String) can replace it.
     */
    private static String cachedDeviceInfo = getDeviceInfo();
    private String type = TYPE_NORMAL;
    /**
     * Stays at 0, which equals CODE_NORMAL, when the cause-only constructor is used.
     */
    private int code;

    public CameraException(int code, String type) {
        super();
        this.code = code;
        this.type = type;
    }

    public CameraException(int code, String message, String type) {
        super(message);
        this.code = code;
        this.type = type;
    }

    public CameraException(int code, String message, Throwable cause, String type) {
        super(message, cause);
        this.code = code;
        this.type = type;
    }

    /**
     * Exposes Throwable's switches for suppression and for a writable stack trace.
     */
    public CameraException(int code, String message, Throwable cause,
                           boolean enableSuppression,
                           boolean writableStackTrace, String type) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.type = type;
        this.code = code;
    }

    public CameraException(Throwable cause, String type) {
        super(cause);
        this.type = type;
    }

    /**
     * Unlike of(code, msg, throwable), this overload takes the type explicitly and places it
     * before the message.
     */
    public static CameraException of(int code, String type, String msg, Throwable throwable) {
        return new CameraException(code, msg, throwable, type);
    }

    /**
     * The two-argument factories pass a null cause.
     */
    public static CameraException ofApi(int code, String msg) {
        return new CameraException(code, msg, null, TYPE_API);
    }

    public static CameraException ofDevice(int code, String msg) {
        return new CameraException(code, msg, null, TYPE_DEVICE);
    }

    public static CameraException ofStatus(int code, String msg) {
        return new CameraException(code, msg, null, TYPE_STATUS);
    }

    public static CameraException of(int code, String msg) {
        return new CameraException(code, msg, null, TYPE_NORMAL);
    }

    public static CameraException ofApi(int code, String msg, Throwable throwable) {
        return new CameraException(code, msg, throwable, TYPE_API);
    }

    public static CameraException ofDevice(int code, String msg, Throwable throwable) {
        return new CameraException(code, msg, throwable, TYPE_DEVICE);
    }

    public static CameraException ofFatal(int code, String msg, Throwable throwable) {
        return new CameraException(code, msg, throwable, TYPE_FATAL);
    }

    public static CameraException ofStatus(int code, String msg, Throwable throwable) {
        return new CameraException(code, msg, throwable, TYPE_STATUS);
    }

    public static CameraException of(int code, String msg, Throwable throwable) {
        return new CameraException(code, msg, throwable, TYPE_NORMAL);
    }

    /**
     * Builds a newline-separated report of brand, model, SDK level and the library's fixed version
     * name and code.
     */
    public static String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("BRAND:").append(Build.BRAND).append("\n");
        sb.append("MODEL:").append(Build.MODEL).append("\n");
        sb.append("SDK_INT:").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("VERSION:").append("v1.0.29").append("\n");
        sb.append("VERSION_CODE:").append(37).append("\n");

        return sb.toString();
    }

    public int code() {
        return code;
    }

    public String type() {
        return type;
    }

    public String message() {
        return super.getMessage();
    }

    public static String device() {
        return cachedDeviceInfo;
    }

    public static void device(String deviceInfo) {
        cachedDeviceInfo = deviceInfo;
    }
}
