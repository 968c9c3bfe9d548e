/*
 * Shows a system notice row by putting the message content into a single text view.
 */
package com.cyrabex.lecturers.live.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.live.model.data.MessageItemData;

// 系统提示信息
public class SystemMsgItemViewHolder extends QlViewHolder {

    TextView messageView;

    public SystemMsgItemViewHolder(View itemView) {
        super(itemView);
        messageView = (TextView) itemView.findViewById(R.id.sys_message_tv);
    }

    public void bindSystemMessage(MessageItemData data) {
        messageView.setText(data.getContent());
    }
}
