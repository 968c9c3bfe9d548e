/*
 * Text message row that adds a text view to the shared content container and binds the common
 * parts through bindMessage. It then shows either the plain content or, for a reply, the quoted
 * comment above a divider line followed by the reply text.
 */
package com.cyrabex.lecturers.ui.adapter.liveroom;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.model.data.MessageItemData;

/**
 * 文本消息
 */
public class TextMsgItemViewHolder extends BaseMsgItemViewHolder {

    private TextView contentView;

    public TextMsgItemViewHolder(View itemView) {
        super(itemView);

        View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_content_text_message, contentContainer, false);

        contentContainer.addView(contentView);

        this.contentView = (TextView) contentView.findViewById(R.id.content_tv);
    }

    public void bindTextMessage(MessageItemData messageItemData) {

        bindMessage(messageItemData);

        StringBuilder builder = new StringBuilder(messageItemData.getContent());

        // A reply needs both the comment author's name and the comment text; if either is empty,
        // the plain content is shown. E.g. name A, comment hi and content ok give "@A：hi", a dash
        // line, then "回复：ok".
        Boolean isReply = !TextUtils.isEmpty(messageItemData.getCommentCreatorName()) && !TextUtils.isEmpty(messageItemData.getCommentContent());

        if (isReply) {
            builder = new StringBuilder(String.format("@%s：%s", messageItemData.getCommentCreatorName(), messageItemData.getCommentContent()));
            builder.append("\n");
            builder.append("——————————");
            builder.append("\n");
            builder.append(String.format("回复：%s", messageItemData.getContent()));
        }

        contentView.setText(builder);
    }
}
