package com.cyrabex.lecturers.live.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ClickThrottle;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.NumberUtil;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.live.model.data.MessageItemData;

/**
 * Binds the parts shared by text and image message rows, then passes the message to bindContent,
 * which each subclass uses to fill the content container it set up in its constructor. The header
 * image, title, like count and icon, date label and delete button all come from the message data.
 * Like and delete taps are reported through the listener with the message id.
 */
public abstract class BaseMessageItemViewHolder extends QlViewHolder {

    /**
     * Each subclass adds its own content view to this container in its constructor.
     */
    protected ViewGroup contentContainer;

    private MessageActionListener callback;

    private ImageView headerView;

    private TextView createTimeView, titleView, likeNumView, deleteView;

    private ImageView likeButton;

    public BaseMessageItemViewHolder(View itemView, MessageActionListener callback) {
        super(itemView);
        this.callback = callback;
        createTimeView = (TextView) itemView.findViewById(R.id.create_time_tv);
        headerView = (ImageView) itemView.findViewById(R.id.header_iv);
        titleView = (TextView) itemView.findViewById(R.id.title_name_tv);
        likeButton = (ImageView) itemView.findViewById(R.id.like_btn_iv);
        likeNumView = (TextView) itemView.findViewById(R.id.like_num_tv);
        deleteView = (TextView) itemView.findViewById(R.id.delete_msg_tv);
        contentContainer = (ViewGroup) itemView.findViewById(R.id.content_rl);
    }

    public void bindData(MessageItemData data) {
        ImageLoader.loadWithOptions(headerView, data.getSpeakCreateByHeadImgUrl());
        // The date label appears only when the creation time parses to a positive number and the
        // adapter marked the message to show it; otherwise it is emptied and hidden.
        if (NumberUtil.parseLong(data.getCreateTime()) > 0 && data.isShowDateStr()) {
            createTimeView.setVisibility(View.VISIBLE);
            createTimeView.setText(data.getDateStrToShow());
        } else {
            createTimeView.setText("");
            createTimeView.setVisibility(View.GONE);
        }
        titleView.setText(String.format("%s %s", data.getSpeakCreateByName(), data.getTitle()));
        likeNumView.setText(data.getLikesNum());
        if (data.isLikes()) {
            likeButton.setImageResource(R.mipmap.ic_btn_liked);
        } else {
            likeButton.setImageResource(R.mipmap.ic_btn_like);
        }
        if (data.isCanDelete()) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.GONE);
        }

        // Listeners are set again on each bind so that a recycled row acts on the message it now
        // shows.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isRapidClick()) {
                    // Taps in quick succession are filtered by ClickThrottle first. A message is
                    // liked once, because the flag is set before the callback and later taps on
                    // the same data do nothing.
                    if (!data.isLikes()) {
                        data.setLikes(true);
                        if (callback != null) {
                            callback.onLikeClick(data.getId());
                        }
                    }
                }
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps are not throttled, and with a null listener they are ignored.
                if (callback != null) {
                    callback.onDeleteClick(data.getId());
                }
            }
        });

        bindContent(data);
    }

    abstract void bindContent(MessageItemData data);

    public interface MessageActionListener {
        void onLikeClick(String speakId);

        void onDeleteClick(String speakId);
    }

}
