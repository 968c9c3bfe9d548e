package com.cyrabex.lecturers.util;

import android.graphics.Bitmap;

import com.cyrabex.lecturers.common.util.BitmapUtil;

/**
 * Another name of common.util.BitmapUtil.
 */
public class BitmapUtils {

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return BitmapUtil.compressToBytes(bitmap);
    }
}
