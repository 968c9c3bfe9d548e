// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code): only the members this app calls.
// The renderer's surface: a plain FrameLayout (no decoder draws into it here).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        removeAllViews();
    }

    /** Drops the last rendered frame; there is none to keep without a decoder. */
    public void clearLastFrame(boolean clear) {
        if (clear) {
            invalidate();
        }
    }

    /** Touches on the preview (focus, zoom) are not consumed. */
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
