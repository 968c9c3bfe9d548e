/*
 * Custom title bar that inflates a back button, a title and a right-hand icon into itself, styles
 * them from XML attributes, and routes taps on the two icons to optional callbacks. Every
 * constructor ends in init, which looks up the child views that all later setters and onClick rely
 * on. A back tap calls the registered back listener, or finishes the hosting Activity when none is
 * set. A right tap does nothing without a listener.
 */
package com.cyrabex.lecturers.common.widget.topbar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;

public class TopBarView extends RelativeLayout implements View.OnClickListener {
    private ImageView backIv;
    private ImageView rightIv;
    private TextView titleTv;
    private Context context;
    /**
     * Stays 0, which is fully transparent, when the view is built without attributes, because the
     * white default is applied only while reading attrs. titleColor likewise stays 0.
     */
    private int backgroundColor;
    private int titleColor;
    private boolean backVisible = true;
    private String title;
    /**
     * 0 means keep whatever image the layout gives the back button, because init skips
     * setImageResource for 0.
     */
    private int backIconRes;
    private int rightIconRes;
    private OnBackClickListener onBackCallBack;
    private OnRightClickListener onRightCallBack;

    public TopBarView(Context context) {
        super(context);
        init(context, null);
    }

    public TopBarView(Context context,
                      AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopBarView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TopBarView(Context context,
                      AttributeSet attrs,
                      int defStyleAttr,
                      int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Inflated with this as root, so the layout's children become children of this
        // RelativeLayout and the lookups below find them.
        View topBarView = LayoutInflater.from(context).inflate(R.layout.view_top_bar, this);

        backIv = topBarView.findViewById(R.id.back_iv);
        titleTv = topBarView.findViewById(R.id.title_tv);
        rightIv = topBarView.findViewById(R.id.right_iv);

        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);

        // The defaults used here are a white background, a black title, a visible back button, the
        // ic_back_black icon and no right icon. Without attrs none of these apply, and the fields
        // keep Java defaults.
        if (attrs != null) {
            // Indices into R.styleable.TopBarView
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView);
            backgroundColor = a.getColor(0, Color.WHITE);
            titleColor = a.getColor(4, Color.BLACK);
            backVisible = a.getBoolean(1, true);
            title = a.getString(3);
            backIconRes = a.getResourceId(5, R.mipmap.ic_back_black);
            rightIconRes = a.getResourceId(6, 0);
            // Recycled right after the last read, so that the TypedArray can be reused; it must
            // not be read after this.
            a.recycle();
        }

        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        setBackgroundColor(backgroundColor);
        backIv.setVisibility(backVisible ? VISIBLE : GONE);
        titleTv.setTextColor(titleColor);

        if (backIconRes != 0) {
            backIv.setImageResource(backIconRes);
        }
        if (rightIconRes != 0) {
            rightIv.setImageResource(rightIconRes);
        }
    }

    public void setOnBackCallBack(OnBackClickListener onBackCallBack) {
        this.onBackCallBack = onBackCallBack;
    }

    public void setOnRightCallBack(OnRightClickListener onRightCallBack) {
        this.onRightCallBack = onRightCallBack;
    }

    public void setTitle(String text) {
        titleTv.setText(text);
    }

    public void setTextColor(@ColorInt int color) {
        titleTv.setTextColor(color);
    }

    public void setRightImg(int rId) {
        rightIconRes = rId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no back listener, the context given at construction must be an Activity, or the
            // cast throws ClassCastException.
            case R.id.back_iv:
                if (onBackCallBack == null) {
                    ((Activity) context).finish();
                } else {
                    onBackCallBack.onBackClick();
                }
                break;
            case R.id.right_iv:
                if (onRightCallBack != null) {
                    onRightCallBack.onRightClick();
                }
                break;
            default:
                break;
        }
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }
}
