package com.cyrabex.lecturers.utils;

import android.widget.ImageView;

/**
 * Another name of common.util.ImageLoader.
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        com.cyrabex.lecturers.common.util.ImageLoader.load(imageView, url);
    }
}
