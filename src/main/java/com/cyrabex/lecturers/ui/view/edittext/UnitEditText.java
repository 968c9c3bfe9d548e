/*
 * Edit text that keeps one unit suffix after the typed value. A text watcher strips every copy of
 * the suffix, appends a single one at the end, optionally styles it, and restores the cursor
 * relative to the text without suffixes. onSelectionChanged keeps a selection that reaches the end
 * of the text out of the suffix.
 */
package com.cyrabex.lecturers.ui.view.edittext;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

/**
 * 这是一个在输入文本后面加上类似“%”的优化控件
 */

public class UnitEditText extends AppCompatEditText {
    private Context context;
    //单位后缀，默认百分号
    private String unitSuffix = "%";
    //单位的颜色，不需要的话设为0
    private int unitColor = Color.parseColor("#666666");

    public UnitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    public UnitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public UnitEditText(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    private void init(AttributeSet attrs) {
        addTextChangedListener(unitWatcher);
    }

    private TextWatcher unitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (unitSuffix.trim().isEmpty()) return;
            if (s == null) return;

            // The watcher is removed while it rewrites the text, because setText would otherwise
            // call afterTextChanged again; every return after this point adds it back first.
            removeTextChangedListener(this);

            //在没有输入内容的情况下，输入了后缀，自动删除
            if (s.toString().trim().equals(unitSuffix)) {
                // Example: with suffix "%", if only "%" is left, such as after deleting "5" from
                // "5%", the field is cleared instead of keeping a lone suffix.
                setText("");
                addTextChangedListener(this);
                return;
            }

            //先处理把“所有”后缀都删除（这样处理是为了防止中间插入字符导致后缀不在最后的情况）
            String text = s.toString().replace(unitSuffix, "");
            //记录光标位置（去掉后缀后的位置）
            int cursor = s.toString().substring(0, Math.max(0, Math.min(getSelectionEnd(), s.length()))).replace(unitSuffix, "").length();

            //加上新后缀
            text += unitSuffix;

            //重新设置内容
            if (unitColor != 0) {
                // The true flag makes 12 a dp size; both spans cover exactly the suffix characters
                // at the end.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
                SpannableStringBuilder ss = new SpannableStringBuilder(text);
                ss.setSpan(ass, text.length() - unitSuffix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan fcs = new ForegroundColorSpan(unitColor);
                ss.setSpan(fcs, text.length() - unitSuffix.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                setText(ss);
            } else {
                setText(text);
            }
            // The cursor is capped at the start of the suffix, so it never lands inside or after
            // it.
            setSelection(Math.min(cursor, text.length() - unitSuffix.length()));

            addTextChangedListener(this);
        }
    };

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        //保证光标在输入文字范围内
        if (!getText().toString().isEmpty() && selEnd == getText().toString().length()) {
            int limit = getText().toString().length() - unitSuffix.length();
            setSelection(Math.min(selStart, limit), limit);
        } else {
            setSelection(selStart, selEnd);
        }
    }
}
