package com.cyrabex.lecturers.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.e_2;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        e_2.b(imageView.getContext()).a(url).a(imageView);
    }

    public static void loadWithOptions(ImageView imageView, String url) {
        com.bumptech.glide.e.g options = com.bumptech.glide.e.g.a();

        e_2.b(imageView.getContext()).a(url).a(options).a(imageView);
    }

    /**
     * The resource id is boxed so the int is passed as an Integer.
     */
    public static void loadRoundedCorners(ImageView imageView, int urlId, int corner, int margin) {
        com.bumptech.glide.e.g options1 = com.bumptech.glide.e.g.a(new b.a.a.a.b_2(corner, margin));
        e_2.b(imageView.getContext()).a(Integer.valueOf(urlId)).a(options1).a(imageView);
    }

    public static void loadRoundedResource(ImageView imageView, int urlId, int radius) {
        com.bumptech.glide.e.g options1 = com.bumptech.glide.e.g.a(new com.bumptech.glide.load.d.a.t(radius));
        e_2.b(imageView.getContext()).a(Integer.valueOf(urlId)).a(options1).a(imageView);
    }

    public static void loadRounded(ImageView imageView, String url, int radius) {
        com.bumptech.glide.e.g options = com.bumptech.glide.e.g.a(new com.bumptech.glide.load.d.a.t(radius));
        e_2.b(imageView.getContext()).a(url).a(options).a(imageView);
    }

    public static void loadCenterCropRounded(ImageView imageView, String url, int radius) {
        com.bumptech.glide.load.d.a.t transformation = new com.bumptech.glide.load.d.a.t(radius);
        com.bumptech.glide.e.g options1 = com.bumptech.glide.e.g.a(new com.bumptech.glide.load.h(
                new com.bumptech.glide.load.d.a.g(), transformation));
        e_2.b(imageView.getContext()).a(url).a(options1).a(imageView);
    }

    public static void loadBitmap(Context context, String url, final OnBitmapLoadListener listener) {
        // The listener may be null. In that case the loaded bitmap is simply ignored.
        e_2.b(context).f().a(url).a(new com.bumptech.glide.e.a.f<Bitmap>() {

            @Override
            public void a(Bitmap bitmap, com.bumptech.glide.e.b.b_2<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onBitmapReady(bitmap);
                }
            }

        });
    }


    public interface OnBitmapLoadListener {
        void onBitmapReady(Bitmap bitmap);
    }
}
