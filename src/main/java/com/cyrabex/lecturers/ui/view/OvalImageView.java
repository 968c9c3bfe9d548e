/*
 * Image view that clips its drawing to a rounded rectangle. The constructor picks one radius and
 * one mode from three dimension attributes, updateCorners writes that radius into the eight-value
 * radii array, and onDraw builds a clip path from that array before normal image drawing.
 */
package com.cyrabex.lecturers.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyrabex.lecturers.R;

/**
 * 圆角图片：四角、只顶部或只底部圆角，绘制时开启抗锯齿
 */
public class OvalImageView extends AppCompatImageView {

	private int radius = 0; // 圆角半径
	private boolean allCorners = false;
	private float[] cornerRadii = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private boolean topCornersOnly;

	public OvalImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.OvalImageView, defStyle, 0);
		// Index 2 takes priority and rounds all corners; if it is zero, index 0 rounds only the
		// top, and failing that, index 1 rounds only the bottom. If all three are zero, the radius
		// stays 0 and nothing is rounded.
		radius = styledAttrs.getDimensionPixelSize(2, 0);
		if (radius == 0) {
			allCorners = false;
			radius = styledAttrs.getDimensionPixelSize(0, 0);
			if (radius == 0) {
				topCornersOnly = false;
				radius = styledAttrs.getDimensionPixelSize(1, 0);
			} else {
				topCornersOnly = true;
			}
		} else {
			allCorners = true;
		}
		styledAttrs.recycle();
		updateCorners(context);
	}

	public OvalImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OvalImageView(Context context) {
		// Without attributes, both flags are false and the radius is 0, so the bottom branch runs
		// with radius 0 and no corner is rounded.
		super(context);
		updateCorners(context);
	}

	/**
	 * The array holds an x and a y radius per corner, in the order top-left, top-right,
	 * bottom-right, bottom-left, as Path.addRoundRect expects. The top branch fills slots 0-3, the
	 * bottom branch fills slots 4-7, and the rest stay 0.
	 */
	private void updateCorners(Context mContext) {
		if (allCorners) {
			cornerRadii[0] = radius;
			cornerRadii[1] = radius;
			cornerRadii[2] = radius;
			cornerRadii[3] = radius;
			cornerRadii[4] = radius;
			cornerRadii[5] = radius;
			cornerRadii[6] = radius;
			cornerRadii[7] = radius;
		} else if (topCornersOnly) {
			cornerRadii[0] = radius;
			cornerRadii[1] = radius;
			cornerRadii[2] = radius;
			cornerRadii[3] = radius;
		} else {
			cornerRadii[4] = radius;
			cornerRadii[5] = radius;
			cornerRadii[6] = radius;
			cornerRadii[7] = radius;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Path path = new Path();
		int w = getWidth();
		int h = getHeight();
		path.addRoundRect(new RectF(0, 0, w, h), cornerRadii, Path.Direction.CW);

		// 抗锯齿
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		// Clipping before super.onDraw limits the image drawing to the rounded area.
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
