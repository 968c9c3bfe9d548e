/*
 * Binds the parts that message rows share (avatar, sender and title, an optional time header, the
 * like count and icon, the delete button) and handles like and delete taps. Subclasses add their
 * own content view into contentContainer and call bindMessage before filling it. messageItem holds
 * the message bound now, which the click handlers read; the date flags it displays are set
 * beforehand by MessageListAdapter. Topic ids and role info come from the LiveRoomActivity the
 * view was inflated in.
 */
package com.cyrabex.lecturers.ui.adapter.liveroom;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.manager.AccountManager;
import com.cyrabex.lecturers.model.data.MessageItemData;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.ClickSpeakLikeBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.InitTopicBean;
import com.cyrabex.lecturers.model.protocol.param.liveroom.ClickSpeakLikeParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.DeleteSpeakParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.liveroom.LiveRoomActivity;
import com.cyrabex.lecturers.ui.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.ui.viewholder.QlViewHolder;
import com.cyrabex.lecturers.util.ClickUtils;
import com.cyrabex.lecturers.util.ImageLoader;
import com.cyrabex.lecturers.util.NumberUtils;
import com.cyrabex.lecturers.util.RoleUtils;

/**
 * 所有消息内容的基类
 */
public class BaseMsgItemViewHolder extends QlViewHolder implements View.OnClickListener {

    /**
     * Empty slot that each subclass fills with its own content view in its constructor.
     */
    protected ViewGroup contentContainer;
    private TextView createTimeView;
    private ImageView headerImage;
    private TextView titleView;
    private ImageView likeButton;
    private TextView likeCountView;
    private TextView deleteButton;
    private LiveRoomActivity liveRoomActivity;
    /**
     * Message currently bound; replaced on every bindMessage and read by the click handlers and
     * the like callback.
     */
    private MessageItemData messageItem;

    public BaseMsgItemViewHolder(View itemView) {
        super(itemView);

        // The item view must be inflated with a LiveRoomActivity context, or this cast fails.
        liveRoomActivity = (LiveRoomActivity) itemView.getContext();
        createTimeView = (TextView) itemView.findViewById(R.id.create_time_tv);
        headerImage = (ImageView) itemView.findViewById(R.id.header_iv);
        titleView = (TextView) itemView.findViewById(R.id.title_name_tv);

        likeButton = (ImageView) itemView.findViewById(R.id.like_btn_iv);
        likeCountView = (TextView) itemView.findViewById(R.id.like_num_tv);
        deleteButton = (TextView) itemView.findViewById(R.id.delete_msg_tv);
        contentContainer = (ViewGroup) itemView.findViewById(R.id.content_rl);

        likeButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public void bindMessage(MessageItemData messageItemData) {

        messageItem = messageItemData;

        ImageLoader.displayAvatar(headerImage,messageItemData.getSpeakCreateByHeadImgUrl());

        // The time header shows only when the create time parses to a positive number and the
        // adapter marked this message to show its date; otherwise the text is cleared and the view
        // takes no space.
        if (NumberUtils.parseLong(messageItemData.getCreateTime()) > 0
                && messageItemData.isShowDateStr()) {
            createTimeView.setVisibility(View.VISIBLE);
            createTimeView.setText(messageItemData.getDateStrToShow());
        } else {
            createTimeView.setText("");
            createTimeView.setVisibility(View.GONE);
        }

        titleView.setText(messageItemData.getSpeakCreateByName() + " " + messageItemData.getTitle());

        likeCountView.setText(messageItemData.getLikesNum());

        if (messageItemData.isLikes()) {
            likeButton.setImageResource(R.mipmap.ic_btn_liked);
        } else {
            likeButton.setImageResource(R.mipmap.ic_btn_like);
        }

        if (canDelete()) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks in order: the author may delete their own message; a user whose role pair counts as a
     * manager may delete any message; a guest may delete messages whose creator role is not a
     * manager role; everyone else may not.
     */
    private boolean canDelete() {
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        String createBy = messageItem.getCreateBy();
        String creatorRole = messageItem.getCreatorRole();

        if (TextUtils.equals(userId, createBy)) {
            return true;
        }

        // Reached only for other users' messages, and it needs the activity's topicInfo to be
        // loaded by then.
        InitTopicBean topicInfo = liveRoomActivity.topicInfo;
        String myRole = topicInfo.getLiveTopicView().getRoleEntity().getEntityRole();
        String topicRole = topicInfo.getLiveTopicView().getRoleEntity().getTopicRole();

        if (RoleUtils.isManagerRole(myRole, topicRole)) {
            return true;
        }

        if (RoleUtils.isGuestRole(myRole)) {
            if (!RoleUtils.isManagerRole(creatorRole, creatorRole)) {
                return true;
            }
        }

        return false;
    }

    private void likeMessage() {

        // Ignores taps in quick succession and taps on a message already marked liked, so a
        // message sends no second like request from here.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (messageItem.isLikes()) {
            return;
        }

        // Marked liked before the request returns, so later taps stop at the check above even
        // while the request is in flight; the icon and count change only in the callback.
        messageItem.setLikes(true);
        // Captures the message now, because messageItem may point to another message by the time
        // the response arrives.
        final MessageItemData likedItem = messageItem;

        HttpRequestClient.sendPostRequest("lecturer/speak/likes", new ClickSpeakLikeParams(messageItem.getId(), liveRoomActivity.topicId), ClickSpeakLikeBean.class
                , new HttpRequestClient.ResultHandler<ClickSpeakLikeBean>(liveRoomActivity) {
                    @Override
                    public void onSuccess(ClickSpeakLikeBean clickSpeakLikeBean) {
                        handleLike(clickSpeakLikeBean);
                    }

                    public void handleLike(ClickSpeakLikeBean likeBean) {
                        // The count and icon are updated only after the server answers; this
                        // holder may have been rebound to another message by then, so the liked
                        // message keeps the count and the views are touched only while it is shown.
                        likedItem.setLikesNum(likeBean.getLikesNum());
                        if (messageItem != likedItem) {
                            return;
                        }
                        likeCountView.setText(likeBean.getLikesNum());
                        likeButton.setImageResource(R.mipmap.ic_btn_liked);
                    }
                });
    }

    private void deleteMessage() {

        // Asks for confirmation first; only onConfirm sends the delete request with the message,
        // topic and live ids. The response is only logged, and this holder does not remove the row
        // itself.
        CommonAffirmDialog.newInstance(2).setContent("确定删除消息吗？").setListener(new CommonAffirmDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                HttpRequestClient.sendPostRequest("lecturer/speak/delete", new DeleteSpeakParams(messageItem.getId(), liveRoomActivity.topicId, liveRoomActivity.liveId), Object.class
                        , new HttpRequestClient.ResultHandler<Object>(liveRoomActivity) {
                            @Override
                            public void onSuccess(Object object) {
                                Log.d("BaseMsgItemViewHolder", "develeMsg,onSuccess");
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        }).show(liveRoomActivity.getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {

        // Both buttons share this listener, so the view id selects the action.
        switch (v.getId()) {
            case R.id.like_btn_iv:
                likeMessage();
                break;
            case R.id.delete_msg_tv:
                deleteMessage();
                break;
        }
    }
}
