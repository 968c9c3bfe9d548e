package com.cyrabex.lecturers.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * BitmapUtil
 */

public class BitmapUtil {

    /**
     * 300 * 1024 * 10 = 3,072,000 bytes.
     */
    static final int MAX_IMAGE_SIZE = 300 * 1024 * 10; // 目标字节数，约 3M

    /**
     * 将 bitmap 压缩为 JPEG 字节。
     * <p>
     * 先以最高质量压缩，若超过目标大小，则按目标大小与当前大小之比估算质量再压缩一次。
     * 压缩后会回收传入的 bitmap。
     *
     * @param bitmap 原始的 bitmap
     * @return 压缩后的 bitmap 字节
     */
    public static byte[] compressToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        byte[] byteArray = out.toByteArray();
        int currentSize = byteArray.length;
        // This is integer division. For example, 51,200 bytes at quality 100 gives 3,072,000 /
        // 51,200 = 60, so the bitmap is compressed again at quality 60.
        int quality = MAX_IMAGE_SIZE / currentSize;
        if (quality < 100) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // The bitmap is recycled here, so callers must not draw or reuse it after this call.
        bitmap.recycle();
        byteArray = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }
}
