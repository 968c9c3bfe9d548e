/*
 * Text message row: fills a text view added to the shared content container. It shows either the
 * message content alone or, when the message quotes another comment, the quoted author and text,
 * then a divider line, then the reply.
 */
package com.cyrabex.lecturers.live.adapter.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.live.model.data.MessageItemData;

public class TextMessageItemViewHolder extends BaseMessageItemViewHolder {

    private TextView contentView;

    public TextMessageItemViewHolder(View itemView, MessageActionListener callback) {
        super(itemView, callback);
        View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_content_text_message, contentContainer, false);
        contentContainer.addView(contentView);
        this.contentView = (TextView) contentView.findViewById(R.id.content_tv);
    }

    @Override
    void bindContent(MessageItemData data) {
        StringBuilder sb = new StringBuilder(data.getContent());
        // The quoted author name and the quoted content must both be non-empty; if either is
        // missing, only the plain content is shown.
        boolean hasCommentInfo = !TextUtils.isEmpty(data.getCommentCreatorName()) && !TextUtils.isEmpty(data.getCommentContent());
        if (hasCommentInfo) {
            sb = new StringBuilder(String.format("@%s\uff1a%s", data.getCommentCreatorName(), data.getCommentContent()));
            sb.append("\n");
            // A fixed line of ten repeated characters between two line breaks separates the quote
            // from the reply.
            sb.append("\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014");
            sb.append("\n");
            sb.append(String.format("\u56de\u590d\uff1a%s", data.getContent()));
        }
        contentView.setText(sb);
    }
}
