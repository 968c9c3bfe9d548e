/*
 * Renders a reward message as one line made of sender, content and amount, with only the amount
 * coloured. When reward details are switched off, the row is hidden by giving it zero height.
 */
package com.cyrabex.lecturers.live.adapter.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.NumberUtil;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.live.model.data.MessageItemData;

/**
 * 打赏信息
 */
public class RedpacketMsgItemViewHolder extends QlViewHolder {

    TextView messageView;

    private static final int likeColor = Color.parseColor("#f73657");

    public RedpacketMsgItemViewHolder(View itemView) {
        super(itemView);
        messageView = (TextView) itemView.findViewById(R.id.msg_tv);
    }

    public void bindRedpacket(MessageItemData data, boolean showRewardDetail) {
        // The stored amount is divided by 100 before formatting, so 1234 gives 12.34.
        double rewardMoney = data.getRewardMoney() / 100.0;
        String reward = NumberUtil.formatDouble(rewardMoney);
        // Extra decimals are cut off, not rounded, so "12.345" becomes "12.34"; a string without a
        // point is kept as is.
        if (reward.contains(".")) {// 最多保留小数点后2位
            int i = reward.indexOf(".");
            if (reward.length() > i + 3) {
                reward = reward.substring(0, i + 3);
            }
        }
        String userTally = String.format("%s 赞赏了 %s ", data.getSpeakCreateByName(), data.getContent());
        String rewardStr = String.format("%s元", reward);
        String showStr = userTally + rewardStr;
        Spannable sp = new SpannableString(showStr);
        // 设置颜色
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(likeColor);
        // The span starts where userTally ends, so only the amount and its unit get the colour.
        sp.setSpan(fcsBlue, userTally.length(), sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        messageView.setText(sp);

        // Height 0 keeps the row in the list but hides it; the adapter rebinds every row when the
        // setting changes, so rows grow back.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, showRewardDetail ? RecyclerView.LayoutParams.WRAP_CONTENT : 0));
    }
}
