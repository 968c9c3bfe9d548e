package com.cyrabex.lecturers.live.model.data;

/**
 * Position (pixels) and size of the push watermark.
 */
public class LiveWaterMaskData {
    private float x;
    private float y;
    private float size;

    public LiveWaterMaskData(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
