// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code): only the members this app calls.
// The licence stays in force: setLicence keeps what the app got from its server, and the check
// asks the licence service, which these machines cannot reach, so no licence is ever valid and
// TXLivePusher.startPusher answers -5 as the SDK does for a failed licence.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final TXLiveBase INSTANCE = new TXLiveBase();

    private volatile String licenceUrl;
    private volatile String licenceKey;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        this.licenceUrl = url;
        this.licenceKey = key;
    }

    public String getLicenceInfo(Context context) {
        return "{\"licenceUrl\":\"" + (licenceUrl == null ? "" : licenceUrl) + "\",\"valid\":" + isLicenceValid() + "}";
    }

    /**
     * Without a licence the check fails at once; a set licence must be confirmed by the licence
     * service, which cannot be reached from here, so it is refused too.
     */
    boolean isLicenceValid() {
        return false;
    }
}
