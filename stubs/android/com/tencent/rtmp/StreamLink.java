// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code).
// The network side the SDK has: it checks a stream address and reaches the stream server on a
// background thread (TCP for rtmp://, an HTTP GET for http(s)://...flv), and reports back on the
// main looper, where the SDK delivers its events.
package com.tencent.rtmp;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

final class StreamLink {
    private static final int TIMEOUT_MS = 3000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    interface Result {
        void onReached(boolean reached, String detail);
    }

    private StreamLink() {
    }

    static boolean isRtmp(String url) {
        return url != null && url.startsWith("rtmp://") && Uri.parse(url).getHost() != null;
    }

    static boolean isHttpFlv(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"))
                && Uri.parse(url).getHost() != null && url.contains(".flv");
    }

    /** Tries the stream server once on a worker thread; the answer comes on the main looper. */
    static void reach(final String url, final Result result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean reached;
                String detail;
                try {
                    if (url.startsWith("rtmp://")) {
                        Uri uri = Uri.parse(url);
                        int port = uri.getPort() > 0 ? uri.getPort() : 1935;
                        Socket socket = new Socket();
                        try {
                            socket.connect(new InetSocketAddress(uri.getHost(), port), TIMEOUT_MS);
                        } finally {
                            socket.close();
                        }
                        reached = true;
                        detail = "connected to " + uri.getHost() + ":" + port;
                    } else {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(TIMEOUT_MS);
                        conn.setReadTimeout(TIMEOUT_MS);
                        int code = conn.getResponseCode();
                        conn.disconnect();
                        reached = code >= 200 && code < 300;
                        detail = "HTTP " + code;
                    }
                } catch (Exception e) {
                    reached = false;
                    detail = String.valueOf(e.getMessage());
                }
                final boolean ok = reached;
                final String msg = detail;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        result.onReached(ok, msg);
                    }
                });
            }
        }, "LiteAV-stream").start();
    }

    /** Runs an event on the main looper after the current call returns. */
    static void later(Runnable event) {
        MAIN.post(event);
    }

    static Bundle event(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(TXLiveConstants.EVT_MSG, message);
        bundle.putLong(TXLiveConstants.EVT_TIME, System.currentTimeMillis());
        return bundle;
    }
}
