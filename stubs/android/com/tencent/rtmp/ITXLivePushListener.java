// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code): only the members this app calls.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
