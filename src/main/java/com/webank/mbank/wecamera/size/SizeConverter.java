/*
 * Converts raw android.hardware.Camera capability lists into the library's Range and CameraSize
 * types, skipping null or malformed entries.
 */
package com.webank.mbank.wecamera.size;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.feature.CameraSize;
import com.webank.mbank.wecamera.config.feature.Range;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SizeConverter {


    /**
     * A null input gives an immutable empty list, so callers must not add to it. Otherwise, arrays
     * shorter than two are skipped and elements after the second are ignored, e.g. {15000, 30000}
     * becomes Range(15000, 30000).
     */
    public static List<Range> fromIntArrays(List<int[]> ranges) {

        List<Range> sizes;

        if (ranges == null) {
            sizes = Collections.emptyList();
        } else {
            sizes = new ArrayList<>();
            for (int[] range : ranges) {
                if (range == null || range.length < 2) {
                    //ignore null or invalid range.
                    continue;
                }
                sizes.add(new Range(range[0], range[1]));
            }
        }

        return sizes;
    }

    /**
     * Always returns a new mutable list, which is empty for null or empty input; null sizes are
     * dropped.
     */
    public static List<CameraSize> toSortedSizes(List<Camera.Size> sizes) {
        List<CameraSize> wrappedSizes = new ArrayList<>();

        if (sizes != null && sizes.size() > 0) {
            for (Camera.Size s : sizes) {
                if (s == null) {
                    continue;
                }
                wrappedSizes.add(wrapSize(s));
            }
        }

        // Orders sizes by descending area(), so the size whose area() is larger comes first. The
        // sort is stable, so sizes with equal areas keep their input order.
        Collections.sort(wrappedSizes, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareSizes((CameraSize) o1, (CameraSize) o2);
            }

            public int compareSizes(CameraSize lhs, CameraSize rhs) {
                return rhs.area() - lhs.area();
            }
        });

        return wrappedSizes;
    }

    /**
     * Maps null to null instead of throwing.
     */
    public static CameraSize wrapSize(Camera.Size size) {
        return size == null ? null : new CameraSize(size.width, size.height);
    }
}
