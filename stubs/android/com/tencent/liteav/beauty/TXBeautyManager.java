// Stand-in for Tencent LiteAV (camera/screen push and stream play: a device and a renderer that need native code): only the members this app calls.
package com.tencent.liteav.beauty;

public class TXBeautyManager {
    public static final int TXBeautyStyleSmooth = 0;
    public static final int TXBeautyStyleNature = 1;
    public static final int TXBeautyStylePitu = 2;

    private int beautyStyle = TXBeautyStyleSmooth;
    private float beautyLevel;

    /** Unknown styles are ignored, as the SDK does. */
    public void setBeautyStyle(int style) {
        if (style >= TXBeautyStyleSmooth && style <= TXBeautyStylePitu) {
            beautyStyle = style;
        }
    }

    /** Levels run from 0 (off) to 9; others are clamped. */
    public void setBeautyLevel(float level) {
        beautyLevel = Math.max(0f, Math.min(9f, level));
    }

    public int getBeautyStyle() {
        return beautyStyle;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }
}
