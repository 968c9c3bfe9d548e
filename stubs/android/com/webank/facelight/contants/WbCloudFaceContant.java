// Stand-in for the WeBank cloud face verification SDK (camera liveness capture on a device plus an outside comparison service): only the members this app calls.
package com.webank.facelight.contants;

public final class WbCloudFaceContant {
    public static final String INPUT_DATA = "inputData";
    public static final String SHOW_SUCCESS_PAGE = "showSuccessPage";
    public static final String SHOW_FAIL_PAGE = "showFailPage";
    public static final String COLOR_MODE = "colorMode";
    public static final String WHITE = "white";
    public static final String BLACK = "black";
    public static final String VIDEO_UPLOAD = "videoUpload";
    public static final String ENABLE_CLOSE_EYES = "enableCloseEyes";
    public static final String PLAY_VOICE = "playVoice";
    public static final String COMPARE_TYPE = "compareType";
    public static final String ID_CARD = "idCard";
    public static final String NONE = "none";

    private WbCloudFaceContant() {
    }
}
