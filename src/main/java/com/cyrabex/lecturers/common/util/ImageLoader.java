/*
 * Static helpers that load images into ImageViews, or deliver bitmaps to a listener, through
 * Glide, with optional rounded-corner and center-crop transformations. Each request is tied to the
 * Context of the view or the one passed in, so Glide manages it with that context's lifecycle. The
 * private transformation draws the source bitmap with rounded corners inside a margin. Its cache
 * key, equals and hashCode all depend on the radius and margin, so Glide caches each combination
 * separately.
 */
package com.cyrabex.lecturers.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.security.MessageDigest;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * The RequestOptions are empty, so the result is the same as load.
     */
    public static void loadWithOptions(ImageView imageView, String url) {
        RequestOptions options = new RequestOptions();

        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /**
     * urlId is a resource id, boxed to Integer so Glide treats it as a drawable resource rather
     * than a URL string; corner is the radius and margin is the transparent inset.
     */
    public static void loadRoundedCorners(ImageView imageView, int urlId, int corner, int margin) {
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCornersTransformation(corner, margin));
        Glide.with(imageView.getContext()).load(Integer.valueOf(urlId)).apply(options1).into(imageView);
    }

    public static void loadRoundedResource(ImageView imageView, int urlId, int radius) {
        // Glide's RoundedCorners rounds the bitmap edges with no inset.
        RequestOptions options1 = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(imageView.getContext()).load(Integer.valueOf(urlId)).apply(options1).into(imageView);
    }

    public static void loadRounded(ImageView imageView, String url, int radius) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    public static void loadCenterCropRounded(ImageView imageView, String url, int radius) {
        RoundedCorners transformation = new RoundedCorners(radius);
        // The crop runs first and the rounding second, so the corners are rounded on the cropped
        // bitmap.
        RequestOptions options1 = RequestOptions.bitmapTransform(new MultiTransformation<>(
                new CenterCrop(), transformation));
        Glide.with(imageView.getContext()).load(url).apply(options1).into(imageView);
    }

    public static void loadBitmap(Context context, String url, final OnBitmapLoadListener listener) {
        // SimpleTarget loads at the image's original size. Only success is forwarded, so the
        // listener hears nothing when a load fails.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (listener != null) {
                    listener.onBitmapReady(bitmap);
                }
            }

        });
    }


    /**
     * Does the same as loadBitmap.
     */
    public static void load(Context context, String url, final OnBitmapLoadListener listener) {
        loadBitmap(context, url, listener);
    }

    public interface OnBitmapLoadListener {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Rounds the corners of the image drawn inside a margin on every side.
     */
    private static class RoundedCornersTransformation extends BitmapTransformation {

        private final int radius;
        private final int margin;

        RoundedCornersTransformation(int radius, int margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The output takes the source bitmap's size; outWidth and outHeight are ignored.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Taken from Glide's pool to reuse memory; alpha is enabled so the corners and the
            // margin stay transparent.
            Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader draws the source unscaled from the bitmap's origin, so the margin
            // crops the image edges rather than shrinking the image.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // For example, a 200 x 100 source with margin 10 is painted only inside the rectangle
            // from (10,10) to (190,90), with corners rounded by radius.
            new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
            return bitmap;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The key includes radius and margin, so results with different settings do not share
            // disk cache entries.
            messageDigest.update(("RoundedCornersTransformation" + radius + "_" + margin).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            // Equality uses the same radius and margin as the cache key, so it matches how Glide
            // tells cached transformations apart.
            return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                    && ((RoundedCornersTransformation) o).margin == margin;
        }

        @Override
        public int hashCode() {
            return ("RoundedCornersTransformation" + radius + "_" + margin).hashCode();
        }
    }
}
