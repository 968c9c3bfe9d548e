// Stand-in for the WeBank cloud face verification SDK (camera liveness capture on a device plus an outside comparison service): only the members this app calls.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
