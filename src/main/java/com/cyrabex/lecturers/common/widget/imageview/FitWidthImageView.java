/*
 * Image view that stretches its drawable to fill the view and, when a drawable is set, uses the
 * full width from the width spec and derives the height from the drawable's intrinsic aspect
 * ratio. Without a drawable, measuring falls back to the normal ImageView rules.
 */
package com.cyrabex.lecturers.common.widget.imageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class FitWidthImageView extends AppCompatImageView {

    public FitWidthImageView(Context context) {
        super(context);
        this.initScaleType();
    }

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initScaleType();
    }

    public FitWidthImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initScaleType();
    }

    private void initScaleType() {
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable != null) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 1080 with a 400x300 drawable gives ceil(1080 * 300 / 400) = 810;
            // rounding up keeps the height from falling a fraction of a pixel short.
            int height = (int) Math.ceil((float) width * (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
