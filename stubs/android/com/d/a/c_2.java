// Stand-in for an analytics SDK that the app calls only under obfuscated names (the library is
// unknown): it records page resume and pause, as such a hook does; only the members this app calls.
package com.d.a;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class c_2 {
    private static final Map<String, Long> RESUMED_AT = new HashMap<>();

    /** Page resumed (called from onResume). */
    public static synchronized void b(Context page) {
        RESUMED_AT.put(page.getClass().getName(), System.currentTimeMillis());
    }

    /** Page paused (called from onPause): logs how long it was shown. */
    public static synchronized void a(Context page) {
        Long start = RESUMED_AT.remove(page.getClass().getName());
        if (start != null) {
            Log.d("PageStats", page.getClass().getSimpleName() + " shown " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
