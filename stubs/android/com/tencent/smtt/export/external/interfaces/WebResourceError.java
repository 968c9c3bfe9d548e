// Stand-in for the Tencent X5 WebView SDK (its own browser kernel needs native code): it hands on to android.webkit.WebView, so pages really load; only the members this app calls.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
