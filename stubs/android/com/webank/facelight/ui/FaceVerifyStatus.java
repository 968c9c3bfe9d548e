// Stand-in for the WeBank cloud face verification SDK (camera liveness capture on a device plus an outside comparison service): only the members this app calls.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    /** Liveness modes: ACT (actions), NUM (read digits), REFLECTION (light). */
    public enum Mode { ACT, NUM, REFLECTION }
}
