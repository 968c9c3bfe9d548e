/*
 * Backs a RecyclerView of live comments. Each row is inflated from one layout and bound from a
 * CommentBean, showing the avatar, the name with an optional role label, the content, the time, an
 * optional quoted parent comment and a question marker. The list given to the constructor, or a
 * new empty one when null, is the adapter's backing store. insertComments, appendComments,
 * setComments and removeComment change it in place and send RecyclerView notifications. One
 * CommentPopupWindow is shared by all rows, and the more button opens it only after setRoleEntity
 * has supplied a non-null role entity.
 */
package com.cyrabex.lecturers.live.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.common.util.TimeUtils;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.live.dialog.CommentPopupWindow;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 直播评论/留言列表
 */
public class CommentListAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and to build the shared popup.
     */
    private Context context;

    /**
     * Never null after construction. The caller's list object itself is kept, so changes made
     * through that reference bypass the notifications sent here.
     */
    private List<CommentBean> comments;

    /**
     * Created once in the constructor and reused for every row's more button. getCommentDialog
     * returns it.
     */
    private CommentPopupWindow commentDialog;

    /**
     * While this is null, tapping a row's more button does nothing.
     */
    private RoleEntityBean roleEntity;

    public CommentListAdapter(Context context, List<CommentBean> comments) {
        // A null argument becomes an empty ArrayList, so later clear and addAll calls never meet
        // null.
        this.comments = comments == null ? new ArrayList<>() : comments;
        this.context = context;
        commentDialog = new CommentPopupWindow(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @NonNull
    public CommentViewHolder createCommentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CommentViewHolder.
        bindComment((CommentViewHolder) holder, position);
    }

    public void bindComment(@NonNull CommentViewHolder holder, int position) {
        // position must lie within comments. A null element skips all binding for the row.
        CommentBean comment = comments.get(position);
        if (comment != null) {
            CommentBean.ParentCommentBean parentComment = null;
            // Only the first parent comment is quoted, and an empty parent list counts as no
            // reply.
            if (comment.getParentCommentPo() != null && comment.getParentCommentPo().size() > 0) {
                parentComment = comment.getParentCommentPo().get(0);
            }

            String blank = "";

            // The paint takes the name view's text size so it can measure the padding string that
            // is placed in front of the content.
            Paint pFont = new Paint();
            pFont.setTextSize(holder.nameView.getTextSize());
            // dp 换算 px
            int dpValue = ScreenUtil.dpToPx(holder.itemView.getContext(), 16.0F);

            // The padding target is 16dp converted to pixels for question comments and 0 for all
            // others.
            float width = TextUtils.equals(comment.getIsQuestion(), "Y") ? dpValue : 0;

            // 为提问图标留出空白
            float curStrWidth = 0;
            // Adds one "\b" at a time until the measured width reaches the target. For example,
            // with a 48px target and 10px per character, the loop stops after 5 characters (50px).
            // With a target of 0 it never runs, and blank stays empty.
            while (curStrWidth < width) {
                blank += "\b";
                curStrWidth = pFont.measureText(blank);
            }

            // Stays empty for a null or unmatched role, which also drops the " - " separator in
            // the name line.
            String userRole = "";

            // Checked first because a switch on a null String throws NullPointerException.
            if (comment.getCreateRole() != null) {

                switch (comment.getCreateRole()) {
                    case "creater":
                        // 创建者
                        userRole = "创建者";
                        break;
                    case "topicCreater":
                        // 话题创建人
                        userRole = "话题创建人";
                        break;
                    case "manager":
                        // 管理员
                        userRole = "管理员";
                        break;
                    case "guest":
                        // 嘉宾
                        userRole = "嘉宾";
                        break;
                }

            }

            // Set in both branches because recycled holders may still show the icon from an
            // earlier row.
            if (TextUtils.equals(comment.getIsQuestion(), "Y")) {
                holder.questionIcon.setVisibility(View.VISIBLE);
            } else {
                holder.questionIcon.setVisibility(View.GONE);
            }

            ImageLoader.loadWithOptions(holder.avatarView, comment.getCreateByHeadImgUrl());

            // Builds a font-tagged role label, then " - " only if the label is non-empty, then the
            // author name. For role "guest" and name "N" this gives the label followed by " - N".
            // With no role it gives just "N", because the font tag is empty.
            holder.nameView.setText(Html.fromHtml("<font color='#F73657'>" + userRole + "</font>" + (TextUtils.isEmpty(userRole) ? "" : " - ") + comment.getCreateByName()));

            // The padding string goes first so that the question icon has room at the start of the
            // text.
            holder.contentView.setText(String.format("%s%s", blank, comment.getContent()));

            holder.timeView.setText(TimeUtils.formatTime(comment.getCreateTime()));

            // Visibility is set both ways for the same recycling reason as the question icon.
            if (parentComment != null) {
                holder.replyView.setVisibility(View.VISIBLE);

                // Bold parent name plus a full-width colon, then the parent content. Html.fromHtml
                // also interprets any markup that appears in the name or content.
                holder.replyView.setText(Html.fromHtml("<strong>" + parentComment.getCreateByName() + "：</strong>" + parentComment.getContent()));
            } else {
                holder.replyView.setVisibility(View.GONE);
            }

            // A new listener is attached on every bind so that it captures this row's comment
            // rather than one from an earlier binding.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roleEntity != null) {
                        RoleEntityBean body = new RoleEntityBean();
                        body.setEntityRole(comment.getCreateRole());

                        body.setEntityRole(comment.getCreateRole());
                        // Anchors the shared popup at the tapped button and passes it this comment
                        // and the adapter's role entity.
                        commentDialog.showAt(v, comment, roleEntity);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    public CommentBean getLastComment() {
        // Returns null when the list is empty. Otherwise it returns the element at size - 1.
        return getItemCount() > 0 ? comments.get(getItemCount() - 1) : null;
    }

    /**
     * pos must be between 0 and the current size, or addAll throws IndexOutOfBoundsException. A
     * full refresh happens even when newComments is null.
     */
    public void insertComments(int pos, List<CommentBean> newComments) {
        if (newComments != null) {
            comments.addAll(pos, newComments);
        }
        notifyDataSetChanged();
    }

    public void appendComments(List<CommentBean> newComments) {
        // Taken before adding, so it is the index of the first new item.
        int lastPos = getItemCount();
        if (newComments != null) {
            comments.addAll(newComments);
            // Example: with 5 existing and 3 new items, notifyItemRangeInserted(5, 3) is sent.
            // When the list was empty, a full refresh is sent instead.
            if (lastPos > 0) {
                notifyItemRangeInserted(lastPos, newComments.size());
            } else {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public void setComments(List<CommentBean> newComments) {
        // Clears first, so a null argument leaves an empty list.
        comments.clear();
        if (newComments != null) {
            comments.addAll(newComments);
        }
        notifyDataSetChanged();
    }

    public void removeComment(String commentId) {
        if (commentId != null) {
            // Matches by id and stops at the first hit, so at most one comment is removed. No
            // notification is sent when nothing matches.
            for (int i = 0; i < getItemCount(); ++i) {
                if (commentId.equals(comments.get(i).getId())) {
                    // Clearing a one-element subList removes exactly the element at i.
                    comments.subList(i, i + 1).clear();
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    public CommentPopupWindow getCommentDialog() {
        return commentDialog;
    }

    /**
     * Must be called with a non-null value before the more button has any effect.
     */
    public void setRoleEntity(RoleEntityBean roleEntity) {
        this.roleEntity = roleEntity;
    }

    /**
     * Looks up each child view once at construction so that binding does no view lookups.
     */
    static class CommentViewHolder extends QlViewHolder {

        ImageView avatarView;
        TextView nameView;
        TextView contentView;
        ImageView questionIcon;
        TextView timeView;
        TextView replyView;
        ImageView moreButton;

        CommentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            contentView = (TextView) itemView.findViewById(R.id.comment_tv);
            questionIcon = (ImageView) itemView.findViewById(R.id.question_iv);
            avatarView = (ImageView) itemView.findViewById(R.id.head_iv);
            timeView = (TextView) itemView.findViewById(R.id.time_tv);
            replyView = (TextView) itemView.findViewById(R.id.reply_tv);
            moreButton = itemView.findViewById(R.id.more_iv);

        }
    }

}
