package com.cyrabex.lecturers.util;

import android.content.Context;

/**
 * Another name of common.util.PreferenceStore.
 */
public class PreferenceStore {

    public static com.cyrabex.lecturers.common.util.PreferenceStore getInstance(Context context) {
        return com.cyrabex.lecturers.common.util.PreferenceStore.getInstance(context);
    }
}
