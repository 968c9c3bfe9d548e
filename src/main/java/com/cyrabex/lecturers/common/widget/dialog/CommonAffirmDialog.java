/*
 * Shows a confirm dialog whose layout variant comes from an integer type passed through
 * newInstance. Texts, colors and listeners are set through chainable setters. Each setter stores
 * its value and, if the views already exist, applies it at once; otherwise onViewCreated applies
 * the stored values after the type switch has shown or hidden parts of the layout. Button clicks
 * go to onClick, which notifies the listeners and then dismisses. After binding, resizeContentView
 * polls the content container until it has a height, then caps that height.
 */
package com.cyrabex.lecturers.common.widget.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.util.ScreenUtil;

/**
 * The value fields hold settings so setters can be called before show. The view fields stay null
 * until onViewCreated, which is why every setter checks them.
 */
public class CommonAffirmDialog extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    private TextView titleView;
    private TextView contentView;
    private EditText inputView;
    private TextView cancelView;
    private TextView okView;
    private LinearLayout normalButtonLayout;
    private LinearLayout singleButtonLayout;
    private TextView singleView;
    private TextView introView;
    private ViewGroup contentContainer;

    /**
     * Log tag used only by resizeContentView; inside show, the parameter named tag shadows it.
     */
    private String tag = CommonAffirmDialog.class.getSimpleName();
    /**
     * Layout variant 1 to 6 read in onViewCreated; any other value keeps the inflated layout
     * unchanged.
     */
    private int type;
    private String titleText;
    private CharSequence contentText;
    private String introText;
    private String okText;
    private String singleText;
    private String inputHint;
    private String inputText;
    private String cancelText;
    private boolean boldTitle;
    /**
     * -100 means no input type was given, so the EditText keeps the input type from its layout.
     */
    private int inputTypeValue = -100;
    /**
     * -1 means keep the layout's content text color; okColor uses the same rule for the ok button.
     */
    private int contentColor = -1;
    private int okColor = -1;
    /**
     * False by default, so the close button is hidden unless a caller asks for it.
     */
    private boolean closeButtonVisible;

    private OnTextViewsListener viewsListener;
    /**
     * Public, so callers may also assign these directly; both are cleared in onDestroy.
     */
    public OnDialogActionListener actionListener;
    public OnInputConfirmListener inputListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when created by the plain constructor, the type falls back to 1:
        // the ok button only.
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        } else {
            this.type = 1;
        }
    }

    /**
     * The type goes into the arguments Bundle because a re-created fragment gets its arguments
     * back but loses plain fields; onCreate reads it from there.
     */
    public static CommonAffirmDialog newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CommonAffirmDialog commonDialog = new CommonAffirmDialog();
        commonDialog.setArguments(bundle);
        return commonDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view itself.
        return inflater.inflate(R.layout.dialog_affirm_common, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.titleView = view.findViewById(R.id.tv_title);
        this.contentView = view.findViewById(R.id.tv_content);
        this.introView = view.findViewById(R.id.tv_intro);
        this.inputView = view.findViewById(R.id.edit);
        this.cancelView = view.findViewById(R.id.cancel);
        this.okView = view.findViewById(R.id.ok);
        this.normalButtonLayout = view.findViewById(R.id.layout_button_normal);
        this.singleButtonLayout = view.findViewById(R.id.layout_button_single);
        this.singleView = view.findViewById(R.id.single);
        this.contentContainer = view.findViewById(R.id.content);

        // All three buttons share onClick, which tells them apart by view id.
        this.cancelView.setOnClickListener(this);
        this.okView.setOnClickListener(this);
        this.singleView.setOnClickListener(this);
        switch (this.type) {
            // Type 1: a single ok button, no cancel and no input.
            case 1:
                this.cancelView.setVisibility(View.GONE);
                this.inputView.setVisibility(View.GONE);
                break;
            // Type 4 enlarges the content top margin by a quarter using integer math, so 16 px
            // becomes 20 and 10 px becomes 12.
            case 4:
                LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
                contentParams.topMargin = contentParams.topMargin * 5 / 4;
                // falls through to hide the input as in type 2
            case 2:
                this.inputView.setVisibility(View.GONE);
                break;
            // Type 3 is an input dialog: the EditText replaces the content text.
            case 3:
                this.contentView.setVisibility(View.GONE);
                this.inputView.setVisibility(View.VISIBLE);
                break;
            // Type 5 swaps the two-button row for the single button, whose click counts as
            // confirm.
            case 5:
                this.normalButtonLayout.setVisibility(View.GONE);
                this.singleButtonLayout.setVisibility(View.VISIBLE);
                break;
            // Type 6 leaves content and cancel, with the content pushed to a fixed 24 dp top
            // margin.
            case 6:
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
                lp.topMargin = ScreenUtil.dpToPx(24.0F);
                this.titleView.setVisibility(View.GONE);
                this.introView.setVisibility(View.GONE);
                this.inputView.setVisibility(View.GONE);
                this.okView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Stored texts apply only when non-null, and they force their view visible even where the
        // type hid it, such as the title in type 6.
        if (this.titleText != null) {
            this.titleView.setText(this.titleText);
            this.titleView.setVisibility(View.VISIBLE);
            if (boldTitle) {
                this.titleView.getPaint().setFakeBoldText(true);
            }
        }
        // Content set this way becomes visible even in type 3, which hid it above.
        if (this.contentText != null) {
            this.contentView.setText(this.contentText);
            this.contentView.setVisibility(View.VISIBLE);

            if (this.contentColor != -1) {
                this.contentView.setTextColor(this.contentColor);
            }

            // LinkMovementMethod makes ClickableSpans in the content respond to taps; the
            // transparent highlight stops a colored box flashing over a tapped link.
            this.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            this.contentView.setHighlightColor(Color.TRANSPARENT);
        }

        if (this.introText != null) {
            this.introView.setText(this.introText);
            this.introView.setVisibility(View.VISIBLE);
        }

        if (this.inputView != null && this.inputTypeValue != -100) {
            this.inputView.setInputType(this.inputTypeValue);
        }
        // Empty strings count as unset here, unlike the null checks used for the title, content
        // and intro texts.
        if (!TextUtils.isEmpty(this.inputHint)) {
            this.inputView.setHint(this.inputHint);
        }
        if (!TextUtils.isEmpty(this.inputText)) {
            this.inputView.setText(this.inputText);
            // Moves the cursor to the end of the prefilled text, so typing appends.
            this.inputView.setSelection(this.inputText.length());
        }
        if (!TextUtils.isEmpty(this.okText)) {
            this.okView.setText(this.okText);
            // Here okColor applies only together with a non-empty okText; setOkTextColor applies
            // it directly whenever the view already exists.
            if (this.okColor != -1) {
                this.okView.setTextColor(this.okColor);
            }
        }
        if (!TextUtils.isEmpty(this.singleText)) {
            this.singleView.setText(this.singleText);
        }
        if (!TextUtils.isEmpty(this.cancelText)) {
            this.cancelView.setText(this.cancelText);
        }
        if (this.viewsListener != null) {
            this.viewsListener.onTextViewsBound(this.titleView, this.contentView, this.introView);
        }

        // mBtnClose is assigned by CommonAffirmDialog_ViewBinding, so that binding must have run
        // before this line or it is null.
        this.mBtnClose.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
        resizeContentView();
    }

    /**
     * Like each setter below, this stores the value, updates the live view if there is one, and
     * returns this for chaining.
     */
    public CommonAffirmDialog setTitleText(String title) {
        this.titleText = title;
        if (this.titleView != null) {
            this.titleView.setText(this.titleText);
            this.titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonAffirmDialog setContentText(CharSequence content) {
        this.contentText = content;
        if (this.contentView != null) {
            this.contentView.setText(this.contentText);
            this.contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Java picks this overload when the argument's static type is Spannable. The effect is the
     * same as the CharSequence version.
     */
    public CommonAffirmDialog setContentText(Spannable content) {
        if (this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(content);
        }
        this.contentText = content;
        return this;
    }

    /**
     * Unlike the title or content setters, this leaves visibility alone, so in type 1 the cancel
     * button stays hidden.
     */
    public CommonAffirmDialog setCancelText(String cancel) {
        this.cancelText = cancel;
        if (this.cancelView != null) {
            this.cancelView.setText(cancel);
        }
        return this;
    }

    public CommonAffirmDialog setIntroText(String intro) {
        this.introText = intro;
        if (this.introView != null) {
            this.introView.setText(this.introText);
            this.introView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonAffirmDialog setOkText(String ok) {
        this.okText = ok;
        if (this.okView != null) {
            this.okView.setText(ok);
        }
        return this;
    }

    public CommonAffirmDialog setSingleText(String single) {
        this.singleText = single;
        if (this.singleView != null) {
            this.singleView.setText(single);
        }
        return this;
    }

    public CommonAffirmDialog setOkTextColor(@ColorInt int color) {
        this.okColor = color;
        if (this.okView != null) {
            this.okView.setTextColor(color);
        }
        return this;
    }

    public CommonAffirmDialog setCloseButtonVisible(boolean closeButtonVisible) {
        this.closeButtonVisible = closeButtonVisible;
        if (this.mBtnClose != null) {
            this.mBtnClose.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CommonAffirmDialog setActionListener(OnDialogActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listeners means the destroyed fragment no longer holds references to the
        // caller's objects.
        this.actionListener = null;
        this.inputListener = null;
    }

    @Override
    public void onClick(View v) {
        // Each button dismisses even when no listener is set. Ok calls onConfirm first, then
        // inputListener with the EditText's current text; the text is read even if the input is
        // hidden.
        switch (v.getId()) {
            case R.id.cancel:
                if (this.actionListener != null) {
                    this.actionListener.onCancel();
                }
                dismiss();
                break;
            case R.id.ok:
                if (this.actionListener != null) {
                    this.actionListener.onConfirm();
                }
                if (this.inputListener != null) {
                    this.inputListener.onInputConfirmed(this.inputView.getText().toString());
                }
                dismiss();
                break;
            case R.id.single:
                if (this.actionListener != null) {
                    this.actionListener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The close button only dismisses; it calls neither listener.
     */
    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        dismiss();
    }

    /**
     * 弹框显示方法
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // The add gets its own transaction, committed allowing state loss. Showing after the host
        // has saved its state therefore does not throw, though the dialog may be missing after a
        // restore.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 校验并调整内容容器高度
     */
    private void resizeContentView() {
        // The check repeats every 100 ms because getHeight returns 0 until a layout pass has
        // measured the container.
        if (contentContainer == null) {
            return;
        }
        contentContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops once the view is released or the fragment is detached; this also ends the
                // retry loop below.
                if (contentContainer == null || !isAdded()) {
                    return;
                }
                int height = contentContainer.getHeight();
                Log.i(tag, "content_vg.getLayoutParams().height: " + height);
                // Not measured yet, so it reschedules; the polling ends once the dialog is gone.
                if (height <= 0) {
                    resizeContentView();
                    return;
                }
                Log.i(tag, "checkAndResizeContentVg: height" + height);
                // Caps the measured height at the dp_310 dimension. For example, a measured 900 px
                // against a 620 px cap gives 620, while 400 px stays 400.
                int maxHeight = (int) getResources().getDimension(R.dimen.dp_310);
                int finalHeight = height;
                if (height > maxHeight) {
                    finalHeight = maxHeight;
                }
                // The new params keep the original width and pin all four sides to out_side_area,
                // so the container stays centered within it at the capped height.
                ConstraintLayout.LayoutParams originParams = (ConstraintLayout.LayoutParams) contentContainer.getLayoutParams();
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(originParams.width, finalHeight);
                layoutParams.topToTop = R.id.out_side_area;
                layoutParams.leftToLeft = R.id.out_side_area;
                layoutParams.rightToRight = R.id.out_side_area;
                layoutParams.bottomToBottom = R.id.out_side_area;
                contentContainer.setLayoutParams(layoutParams);
                contentContainer.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * onConfirm fires for the ok and single buttons, and onCancel for cancel.
     */
    public interface OnDialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Receives the EditText text when ok is clicked, after onConfirm.
     */
    public interface OnInputConfirmListener {
        void onInputConfirmed(String inputText);
    }

    public interface OnTextViewsListener {
        void onTextViewsBound(TextView titleView, TextView contentView, TextView introView);
    }
}
