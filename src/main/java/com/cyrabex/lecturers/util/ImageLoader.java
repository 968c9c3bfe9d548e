package com.cyrabex.lecturers.util;

import android.widget.ImageView;

/**
 * Other names of common.util.ImageLoader's loads.
 */
public class ImageLoader {

    public static void displayAvatar(ImageView imageView, String url) {
        com.cyrabex.lecturers.common.util.ImageLoader.loadWithOptions(imageView, url);
    }

    public static void loadImage(ImageView imageView, String url) {
        com.cyrabex.lecturers.common.util.ImageLoader.loadWithOptions(imageView, url);
    }

    public static void displayRounded(ImageView imageView, String url, int radius) {
        com.cyrabex.lecturers.common.util.ImageLoader.loadCenterCropRounded(imageView, url, radius);
    }

    public static void loadRoundImage(ImageView imageView, String url, int radius) {
        com.cyrabex.lecturers.common.util.ImageLoader.loadCenterCropRounded(imageView, url, radius);
    }
}
