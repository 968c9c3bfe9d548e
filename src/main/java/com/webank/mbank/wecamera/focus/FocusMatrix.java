/*
 * Builds a Matrix that maps focus coordinates in -1000..1000 to view pixels. It flips horizontally
 * if asked, rotates by orientation, scales 2000 units to width and height, then centres the
 * result. With width 1000, height 2000 and no rotation, (-1000,-1000) maps to (0,0).
 */
package com.webank.mbank.wecamera.focus;

import android.graphics.Matrix;

/**
 * camera focus point need +- 1000 as parameters
 */
public class FocusMatrix {
    public static final FocusMatrix INSTANCE = new FocusMatrix();

    public static Matrix createFocusMatrix(int width, int height, boolean mirror, int orientation) {

        Matrix matrix = new Matrix();

        matrix.postScale(mirror ? -1 : 1, 1);
        matrix.postRotate(orientation);

        matrix.postScale((float) width / 2000, (float) height / 2000);
        matrix.postTranslate(width / 2f, height / 2f);
        return matrix;
    }
}
