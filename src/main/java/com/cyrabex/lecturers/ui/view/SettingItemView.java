/*
 * Settings row built from an inflated layout: a title with an optional left icon, a value text, an
 * optional right image, a hidden input field and a red-dot badge. The constructor inflates the
 * views, reads the styled attributes, then applies them, in that order, because applying needs
 * both the child views and the values read. Clicks on the inflated root are forwarded to the
 * listener stored by setOnClickListener, passing the row itself. The public setters then change
 * single children directly.
 */
package com.cyrabex.lecturers.ui.view;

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

public class SettingItemView extends FrameLayout {
    private String title;
    private String content;
    private Drawable titleDrawable;
    private Drawable rightDrawable;

    private TextView titleView;
    private TextView valueView;
    private ImageView rightImageView;
    private RelativeLayout redPointLayout;
    private TextView redPointText;
    private LinearLayout mainLayout;
    private EditText inputEditText;

    private int titleColor;
    private int contentColor;

    private int paddingLeft;
    private int paddingRight;

    private OnClickListener clickListener;

    /**
     * Only the two-argument constructor is declared, so creating this row always needs an
     * AttributeSet argument.
     */
    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(attrs);
        applyAttributes();
    }

    public void initViews() {
        // With a null parent, the root's own layout attributes are not applied; addView at the end
        // attaches it using this frame's default layout params.
        View rootView = inflate(getContext(), R.layout.view_item_setting, null);
        // The click handler sits on the inflated root because this class's setOnClickListener only
        // stores the listener; the callback passes SettingItemView.this, not the inner view.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null)
                    clickListener.onClick(SettingItemView.this);
            }
        });
        mainLayout = (LinearLayout) rootView.findViewById(R.id.ly_main);
        titleView = (TextView) rootView.findViewById(R.id.title);
        valueView = (TextView) rootView.findViewById(R.id.value);
        rightImageView = (ImageView) rootView.findViewById(R.id.right_iv);
        inputEditText = (EditText) rootView.findViewById(R.id.input_et);
        redPointLayout = (RelativeLayout) rootView.findViewById(R.id.red_point_rl);
        redPointText = (TextView) rootView.findViewById(R.id.red_point_tv);
        addView(rootView);
    }

    public void readAttributes(AttributeSet attrs) {
        // Indices are positions within the OptionsTextStyle styleable. Missing strings and
        // drawables come back null, and the padding default of 16 is raw pixels, not dp.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OptionsTextStyle);
        title = typedArray.getString(1);
        titleDrawable = typedArray.getDrawable(0);
        rightDrawable = typedArray.getDrawable(3);
        content = typedArray.getString(2);
        paddingLeft = typedArray.getDimensionPixelSize(6, 16);
        paddingRight = typedArray.getDimensionPixelSize(7, 16);
        // When a color attribute is absent, the matching resource color is used instead.
        titleColor = typedArray.getColor(4, getResources().getColor(R.color.color_333333));
        contentColor = typedArray.getColor(5, getResources().getColor(R.color.color_666666));
        typedArray.recycle();
    }

    private void applyAttributes() {
        titleView.setText(title);
        valueView.setText(content);
        titleView.setTextColor(titleColor);
        valueView.setTextColor(contentColor);
        // Only left and right padding come from attributes; top and bottom keep the values from
        // the inflated layout.
        mainLayout.setPadding(paddingLeft, mainLayout.getPaddingTop(), paddingRight, mainLayout.getPaddingBottom());
        if (titleDrawable != null) {
            // setCompoundDrawables draws using the drawable's existing bounds, so the drawable is
            // first sized to its minimum width and height.
            titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
            titleView.setCompoundDrawables(titleDrawable, null, null, null);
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
     * Changes only the left padding; the other three sides are read back from the layout so they
     * keep their current values.
     */
    public void setPaddingLeft(int paddingLeft) {
        mainLayout.setPadding(paddingLeft, mainLayout.getPaddingTop(), mainLayout.getPaddingRight(), mainLayout.getPaddingBottom());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        valueView.setText(content);
    }

    /**
     * content is a string resource id, resolved through the context's resources.
     */
    public void setContent(int content) {
        setContent(getContext().getResources().getString(content));
    }

    /**
     * Setting a hint also makes the input field visible; no method here hides it again.
     */
    public void setEditTextHint(String hint) {
        inputEditText.setVisibility(VISIBLE);
        inputEditText.setHint(hint);
    }

    public EditText getInput_et() {
        return inputEditText;
    }

    /**
     * Returns the value text trimmed; the catch turns any exception into an empty string.
     */
    public String getContent() {
        try {
            return valueView.getText().toString().trim();
        } catch (Exception e) {
            return "";
        }
    }

    public void setRightTextDrawable(Drawable d) {
        rightImageView.setImageDrawable(d);
    }

    public void setRightMargins(int rightMargins) {
        // The cast requires the title's parent to be a LinearLayout. Top, left and bottom margins
        // are set to 0, and the params are changed in place, so the change shows at the next
        // layout pass.
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        ll.setMargins(0, 0, rightMargins, 0);
    }

    /**
     * true shows the badge with the small dot background; false hides the whole badge layout.
     */
    public void setHasNews(boolean hasNew) {
        if (hasNew) {
            redPointLayout.setBackgroundResource(R.drawable.ic_red_point);
            redPointLayout.setVisibility(VISIBLE);
        } else {
            redPointLayout.setVisibility(GONE);
        }
    }

    /**
     * A null text leaves the badge as it is; any other text switches to the larger background and
     * shows the text.
     */
    public void setRedPointText(String text) {
        if (text != null) {
            redPointLayout.setBackgroundResource(R.drawable.ic_red_point_big);
            redPointLayout.setVisibility(VISIBLE);
            redPointText.setVisibility(VISIBLE);
            redPointText.setText(text);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }
}
