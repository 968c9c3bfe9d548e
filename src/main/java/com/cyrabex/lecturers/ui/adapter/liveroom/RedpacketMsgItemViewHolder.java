/*
 * Red packet row that builds one line saying who rewarded what and how much, with the amount in
 * the highlight color, and sets the row height either to wrap its content or to 0 according to the
 * flag the adapter passes.
 */
package com.cyrabex.lecturers.ui.adapter.liveroom;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.model.data.MessageItemData;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.util.NumberUtils;

/**
 * 打赏消息
 */
public class RedpacketMsgItemViewHolder extends QlViewHolder {

    /**
     * Parsed once for all instances.
     */
    private static final int highlightColor = Color.parseColor("#f73657");

    TextView messageView;

    public RedpacketMsgItemViewHolder(View itemView) {
        super(itemView);

        messageView = (TextView) itemView.findViewById(R.id.msg_tv);
    }

    public void bindRedPacket(MessageItemData messageItem, boolean collapsed) {

        // 打赏金额单位：分
        String menoy = NumberUtils.formatMoney((double) messageItem.getRewardMoney() / 100);

        // 单位：元，截取小数点后两位
        if (menoy.contains(".")) {
            // Keeps at most two digits after the decimal point by cutting, not rounding: in
            // "12.345" the point is at index 2, and length 6 exceeds 5, so it becomes "12.34".
            int index = menoy.indexOf(".");
            if (menoy.length() > index + 3) {
                menoy = menoy.substring(0, index + 3);
            }
        }

        String prefix = String.format("%s 赞赏了 %s ", messageItem.getSpeakCreateByName(), messageItem.getContent());
        String suffix = String.format("%s元", menoy);

        Spannable spannable = new SpannableString(prefix + suffix);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(highlightColor);
        // The span starts where the prefix ends, so only the amount and its unit are colored.
        spannable.setSpan(colorSpan, prefix.length(), spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(spannable);

        // 为true时正常显示，否则高度为0
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, collapsed ? RecyclerView.LayoutParams.WRAP_CONTENT : 0));
    }
}
