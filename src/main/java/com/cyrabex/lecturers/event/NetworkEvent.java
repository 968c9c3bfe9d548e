/*
 * Event wrapping an Android NetworkInfo; QLActivity receives it on the main thread to toggle its
 * no-network banner.
 */
package com.cyrabex.lecturers.event;

import android.net.NetworkInfo;

public class NetworkEvent {

    private NetworkInfo networkInfo;

    public NetworkEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

    public NetworkInfo getNetworkInfo() {
        return networkInfo;
    }
}
