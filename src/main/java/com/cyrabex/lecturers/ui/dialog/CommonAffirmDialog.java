/*
 * Shows a configurable confirm dialog whose layout variant is picked by an integer type passed in
 * the fragment arguments. Builder-style setters store values in fields and, once the views exist,
 * also push them into those views. onViewCreated applies whatever was stored before it ran, so
 * setters work both before and after showing. Tapping OK or cancel notifies ActionCallback (on OK,
 * InputCallback also receives the edit text) and then dismisses; the close icon only dismisses.
 */
package com.cyrabex.lecturers.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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

public class CommonAffirmDialog extends BaseDialogFragment implements View.OnClickListener {
    private int dialogType;

    private String title;
    private CharSequence content;
    private String intro;
    private String hint;
    private String inputText;
    private String okText, cancelText;
    /**
     * Sentinels meaning "not set": an inputType of -100 keeps the layout's input type, and a color
     * of -1 keeps the layout's text color.
     */
    private int inputType = -100, contentColor = -1, okColor = -1;
    private boolean boldTitle;
    private boolean showClose;

    private TextView tvTitle, tvContent, btnCancel, btnOk, tvIntro;
    @BindView(R.id.btn_close)
    ImageView mBtnClose;
    private EditText editInput;

    /**
     * Read only in onViewCreated; when present it receives the title, content and intro views
     * after every stored value is applied, so it can adjust them further.
     */
    private ViewsCallback viewsCallback;

    /**
     * Returns this so calls can chain, as in newInstance(2).setTitle(t).setListener(l).
     */
    public CommonAffirmDialog setListener(ActionCallback listener) {
        this.listener = listener;
        return this;
    }

    public ActionCallback listener;
    public InputCallback inputCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a missing "type" key reads as 0, which falls
        // to the default case below.
        dialogType = getArguments().getInt("type");
    }

    public static CommonAffirmDialog newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        CommonAffirmDialog fragment = new CommonAffirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_affirm_common, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = view.findViewById(R.id.tv_title);
        tvContent = view.findViewById(R.id.tv_content);
        tvIntro = view.findViewById(R.id.tv_intro);
        editInput = view.findViewById(R.id.edit);

        btnCancel = view.findViewById(R.id.cancel);
        btnOk = view.findViewById(R.id.ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Type 1 shows OK only with no input; type 2 shows the message with both buttons; type 3
        // replaces the message with the input field; type 4 is type 2 with the message's top
        // margin scaled by 5/4, e.g. 16 becomes 20, or 18 becomes 22 under integer division; other
        // values keep the inflated layout.
        switch (dialogType) {
            case 1:
                btnCancel.setVisibility(View.GONE);
                editInput.setVisibility(View.GONE);
                break;
            case 4:
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tvContent.getLayoutParams();
                lp.topMargin = lp.topMargin * 5 / 4;
                // falls through: type 4 also hides the input
            case 2:
                editInput.setVisibility(View.GONE);
                break;
            case 3:
                tvContent.setVisibility(View.GONE);
                editInput.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // Setters called before the view exists only record their values, so they are applied
        // here; null or empty values keep the layout's defaults.
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
            if (boldTitle) {
                tvTitle.getPaint().setFakeBoldText(true);
            }
        }

        if (content != null) {
            tvContent.setText(content);
            tvContent.setVisibility(View.VISIBLE);
            if (contentColor != -1) {
                tvContent.setTextColor(contentColor);
            }
            // Lets ClickableSpans inside a spanned content respond to taps; highlight color 0 is
            // transparent, so a tapped link is not shaded.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(0);
        }

        if (intro != null) {
            tvIntro.setText(intro);
            tvIntro.setVisibility(View.VISIBLE);
        }

        if (editInput != null && inputType != -100) {
            editInput.setInputType(inputType);
        }

        if (!TextUtils.isEmpty(hint)) {
            editInput.setHint(hint);
        }

        if (!TextUtils.isEmpty(inputText)) {
            editInput.setText(inputText);
            // Puts the cursor after the prefilled text instead of at its start.
            editInput.setSelection(inputText.length());
        }

        if (!TextUtils.isEmpty(okText)) {
            btnOk.setText(okText);
            // The OK color is applied only together with a non-empty okText.
            if (okColor != -1) {
                btnOk.setTextColor(okColor);
            }
        }
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }

        // Runs after all stored values are set, so the callback's changes are not overwritten.
        if (viewsCallback != null) {
            viewsCallback.onViewsReady(tvTitle, tvContent, tvIntro);
        }

        // Reapplies the stored flag, since setShowClose before the view exists only records it.
        mBtnClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

    /**
     * Always records the value and updates the view at once only if onViewCreated has already run;
     * bold styling is not reapplied here.
     */
    public CommonAffirmDialog setTitle(String title) {
        this.title = title;
        if (tvTitle != null) {
            tvTitle.setText(this.title);
            tvTitle.setVisibility(View.VISIBLE);
        }

        return this;
    }

    public CommonAffirmDialog setContent(CharSequence content) {
        this.content = content;
        if (tvContent != null) {
            tvContent.setText(this.content);
            tvContent.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CommonAffirmDialog setCancelText(String text) {
        this.cancelText = text;
        if (btnCancel != null) {
            btnCancel.setText(text);
        }
        return this;
    }

    public CommonAffirmDialog setOkText(String text) {
        this.okText = text;
        if (btnOk != null) {
            btnOk.setText(text);
        }
        return this;
    }

    public CommonAffirmDialog setShowClose(boolean show) {
        this.showClose = show;
        if (mBtnClose != null) {
            mBtnClose.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the caller's callbacks once the fragment is destroyed.
        listener = null;
        inputCallback = null;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss. On OK both ActionCallback and InputCallback fire,
        // confirm first, and the edit text is read even when the field is hidden.
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.ok:
                if (listener != null) {
                    listener.onConfirm();
                }
                if (inputCallback != null) {
                    inputCallback.onInput(editInput.getText().toString());
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The close icon dismisses without notifying either callback.
     */
    @OnClick(R.id.btn_close)
    public void onViewClicked() {
        dismiss();
    }

    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    public interface InputCallback {
        void onInput(String content);
    }

    public interface ViewsCallback {
        void onViewsReady(TextView tvTitle, TextView tvContent, TextView tvIntro);
    }

    /**
     * Adds the fragment in its own transaction committed with commitAllowingStateLoss, so showing
     * after the host saved its state does not throw; such a commit can be lost if that state is
     * later restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(CommonAffirmDialog.this, tag);
        transaction.commitAllowingStateLoss();
    }
}
