/*
 * Builds a settings row inside a FrameLayout. The constructor inflates the row layout, reads the
 * XML attributes, then applies them, in that order, because applying needs both the child views
 * and the values. Setters change the title, value, padding, right image, an optional input field
 * and a red badge at run time. Clicks on the inflated row go to the listener given to
 * setOnClickListener, with this view as the source.
 */
package com.cyrabex.lecturers.common.widget.optionitem;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;

public class OptionItemView extends FrameLayout {
    private LinearLayout mainLayout;
    private TextView titleView;
    private TextView valueView;
    private ImageView rightImageView;
    private EditText inputView;
    private RelativeLayout redPointLayout;
    private TextView redPointText;

    private String titleText;
    private String contentText;
    private int titleColor;
    private int contentColor;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private int paddingLeftValue;
    private int paddingRightValue;
    private OnClickListener clickListener;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        loadAttributes(attrs);
        applyAttributes();
    }

    public void initViews() {
        // With a null root the layout's own root layout attributes are dropped, and addView gives
        // the child FrameLayout defaults, matching the parent in both directions.
        View inflate = View.inflate(getContext(), R.layout.view_item_setting, null);
        // The inflated child covers this frame and takes the taps, so it forwards them to
        // clickListener while passing this view, not the child, as the source.
        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(OptionItemView.this);
                }
            }
        });

        mainLayout = (LinearLayout) inflate.findViewById(R.id.ly_main);
        titleView = (TextView) inflate.findViewById(R.id.title);
        valueView = (TextView) inflate.findViewById(R.id.value);
        rightImageView = (ImageView) inflate.findViewById(R.id.right_iv);
        inputView = (EditText) inflate.findViewById(R.id.input_et);
        redPointLayout = (RelativeLayout) inflate.findViewById(R.id.red_point_rl);
        redPointText = (TextView) inflate.findViewById(R.id.red_point_tv);

        addView(inflate);

    }

    public void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.OptionsTextStyle);
        // The numbers are positions in the R.styleable.OptionsTextStyle array, so they must follow
        // that array's attribute order.
        titleText = typedArray.getString(1);
        leftDrawable = typedArray.getDrawable(0);
        rightDrawable = typedArray.getDrawable(3);
        contentText = typedArray.getString(2);
        // These defaults are 16 raw pixels, not dp, because getDimensionPixelSize returns the
        // default unchanged.
        paddingLeftValue = typedArray.getDimensionPixelSize(6, 16);
        paddingRightValue = typedArray.getDimensionPixelSize(7, 16);
        titleColor = typedArray.getColor(4, getResources().getColor(R.color.color_333333));
        // The TypedArray is recycled once the last value is read.
        contentColor = typedArray.getColor(5, getResources().getColor(R.color.color_666666));
        typedArray.recycle();
    }

    private void applyAttributes() {
        titleView.setText(titleText);
        valueView.setText(contentText);
        titleView.setTextColor(titleColor);
        valueView.setTextColor(contentColor);
        // Only left and right padding come from the attributes; top and bottom keep the layout's
        // values.
        mainLayout.setPadding(paddingLeftValue, mainLayout.getPaddingTop(), paddingRightValue, mainLayout.getPaddingBottom());
        if (leftDrawable != null) {
            // setCompoundDrawables draws using the drawable's bounds, so without setBounds the
            // left icon would have no size and not show.
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            titleView.setCompoundDrawables(leftDrawable, null, null, null);
        }
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            rightImageView.setImageDrawable(rightDrawable);
        }


    }

    public ImageView getRightImageView() {
        return rightImageView;
    }

    /**
     * Changes only the left padding; the other three sides keep their current values.
     */
    public void setPaddingLeft(int padding) {
        mainLayout.setPadding(padding, mainLayout.getPaddingTop(), mainLayout.getPaddingRight(), mainLayout.getPaddingBottom());
    }

    /**
     * 设置标题栏名称
     *
     * @param title 标题名称
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置内容
     * @param content 内容
     */
    public void setContent(String content) {
        // Forces the value color to 333333, replacing any contentColor taken from the attributes.
        valueView.setTextColor(getResources().getColor(R.color.color_333333));
        valueView.setText(content);
    }

    public void setContent(int resid){
        setContent(getContext().getResources().getString(resid));
    }

    public void setEditTextHint(String content){
        // The input field stays hidden until a hint is set.
        inputView.setVisibility(VISIBLE);
        inputView.setHint(content);
    }

    public EditText getInput_et() {
        return inputView;
    }

    public String getContent() {
        // Returns the trimmed value text, or an empty string if reading it throws.
        String content = "";
        try {
            content = valueView.getText().toString().trim();
        } catch (Exception e) {

        }
        return content;
    }

    /**
     * 设置右侧的图片
     */
    public void setRightTextDrawable(Drawable drawable) {
        rightImageView.setImageDrawable(drawable);
    }

    public void setRightMargins(int size) {
        // Sets the title's right margin and zeroes its other three margins.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        params.setMargins(0, 0, size, 0);
    }

    /**
     * 设置是否有新的消息
     *
     * @param hasNews true表示有新消息 false 表示没有
     */
    public void setHasNews(boolean hasNews) {
        // True shows the small dot. False hides the whole badge, including any count set by
        // setRedPointText.
        if (hasNews) {
            redPointLayout.setBackgroundResource(R.drawable.ic_red_point);
            redPointLayout.setVisibility(View.VISIBLE);
        } else {
            redPointLayout.setVisibility(View.GONE);
        }
    }

    public void setRedPointText(String redPointText) {
        // A null text leaves the badge unchanged. Any non-null text, even an empty one, shows the
        // large badge with that text.
        if (null != redPointText) {
            redPointLayout.setBackgroundResource(R.drawable.ic_red_point_big);
            redPointLayout.setVisibility(View.VISIBLE);
            this.redPointText.setVisibility(View.VISIBLE);
            this.redPointText.setText(redPointText);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
