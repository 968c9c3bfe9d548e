/*
 * Placeholder service whose onBind always returns null, so clients get no binder.
 */
package com.cyrabex.lecturers.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
