/*
 * System message row that shows the message content as plain text in a single TextView.
 */
package com.cyrabex.lecturers.ui.adapter.liveroom;

import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.model.data.MessageItemData;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;

/**
 * 系统消息
 */
public class SystemMsgItemViewHolder extends QlViewHolder {

    TextView messageView;

    public SystemMsgItemViewHolder(View itemView) {
        super(itemView);

        messageView = (TextView) itemView.findViewById(R.id.sys_message_tv);
    }

    /**
     * Sets only the text; the row layout stays as inflated.
     */
    public void bindSystemMessage(MessageItemData messageItem) {

        messageView.setText(messageItem.getContent());
    }
}
