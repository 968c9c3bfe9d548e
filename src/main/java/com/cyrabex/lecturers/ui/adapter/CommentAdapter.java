/*
 * Binds comment items into topic-comment rows. Each row shows the avatar, a name prefixed by a
 * coloured role label, the text, a formatted time and the first quoted parent comment, if any.
 * Question comments show an icon, and their text starts with enough backspace characters to make
 * room for it. One CommentDialog, shared by all rows, opens from the more button once
 * setRoleEntity has supplied a role.
 */
package com.cyrabex.lecturers.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.utils.DensityUtils;
import com.cyrabex.lecturers.util.DateFormatter;
import com.cyrabex.lecturers.util.ImageLoader;
import com.cyrabex.lecturers.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.RoleEntityBean;
import com.cyrabex.lecturers.ui.dialog.CommentDialog;
import com.cyrabex.lecturers.ui.viewholder.QlViewHolder;

public class CommentAdapter extends QlAdapter {
    private RoleEntityBean roleEntity;
    /**
     * Created once in the constructor and reused by every row; getMoreDialog exposes it to the
     * host.
     */
    private CommentDialog moreDialog;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because QlAdapter's createQlViewHolder always builds a QlViewHolder.
        bindItem((QlViewHolder) holder,position);
    }

    public CommentAdapter(Context context, DiffUtil.ItemCallback<CommentBean> comparator) {
        super(comparator);
        moreDialog = new CommentDialog(context);
    }

    public CommentDialog getMoreDialog(){
        return this.moreDialog;
    }

    public void setRoleEntity(RoleEntityBean roleEntity) {
        this.roleEntity = roleEntity;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_topic_comment;
    }

    public void bindItem(@NonNull QlViewHolder holder, final int position) {
        final CommentBean comment = (CommentBean) getItem(position);
        // A null item leaves the row's views as they were last bound.
        if (comment != null) {
            CommentBean.ParentCommentBean parentCommentBean = null;
            if (comment.getParentCommentPo() != null && comment.getParentCommentPo().size() > 0) {
                // Only the first parent comment is shown as the quoted reply.
                parentCommentBean = (CommentBean.ParentCommentBean) comment.getParentCommentPo().get(0);
            }
            final TextView name_tv = (TextView) holder.findView(R.id.name_tv);
            final TextView comment_tv = (TextView) holder.findView(R.id.comment_tv);
            final ImageView question_iv = (ImageView) holder.findView(R.id.question_iv);
            final ImageView head_iv = (ImageView) holder.findView(R.id.head_iv);
            final TextView time_tv = (TextView) holder.findView(R.id.time_tv);
            final TextView reply_tv = (TextView) holder.findView(R.id.reply_tv);
            final ImageView more_iv = (ImageView) holder.findView(R.id.more_iv);
            String empty = "";
            Paint paint = new Paint();
            paint.setTextSize(name_tv.getTextSize());
            // 16dp in pixels, for example 48 px on a screen with density 3, is the space kept for
            // the question icon.
            int emptyWidth = DensityUtils.dp2px(holder.itemView.getContext(), 16.0F);
            String role = "";
            float width = 0;
            if (TextUtils.equals(comment.getIsQuestion(), "Y")) {
                width = emptyWidth;
            }
            // pad the comment with backspaces so it leaves room for the question icon
            float textWidth = 0;
            // Adds backspaces one at a time until the measured width reaches the target; for
            // non-questions width stays 0, so the loop never runs and the prefix is empty.
            while (textWidth < width) {
                empty += "\b";
                textWidth = paint.measureText(empty);
            }
            //角色
            switch (comment.getCreateRole()) {
                case "guest":
                    //嘉宾
                    role = "嘉宾";
                    break;
                case "topicCreater":
                    //话题创建者
                    role = "话题创建人";
                    break;
                case "creater":
                    role = "创建者";
                    break;
                case "manager":
                    role = "管理员";
                    break;
            }
            if (TextUtils.equals(comment.getIsQuestion(), "Y")) {
                question_iv.setVisibility(View.VISIBLE);
            } else {
                question_iv.setVisibility(View.GONE);
            }
            ImageLoader.loadImage(head_iv, comment.getCreateByHeadImgUrl());
            // The role label is wrapped in an orange font tag; with no role the name appears
            // alone.
            name_tv.setText(Html.fromHtml("<font color='#FF9F00'>" + role + "</font>" + (TextUtils.isEmpty(role) ? "" : " - ") + comment.getCreateByName()));
            comment_tv.setText(empty + comment.getContent());
            time_tv.setText(DateFormatter.format(comment.getCreateTime()));
            if (parentCommentBean != null) {
                reply_tv.setVisibility(View.VISIBLE);
                // The parent's name is bold and followed by a full-width colon before the parent's
                // text.
                reply_tv.setText(Html.fromHtml("<strong>" + parentCommentBean.getCreateByName() + "：</strong>" + parentCommentBean.getContent()));
            } else {
                reply_tv.setVisibility(View.GONE);
            }
            // A new listener on each bind ties the button to this row's current comment when rows
            // are recycled.
            more_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                   // Until setRoleEntity has been called with a role, taps do nothing.
                   if (roleEntity!=null){
                       RoleEntityBean param = new RoleEntityBean();
                       param.setEntityRole(comment.getCreateRole());
                       param.setEntityRole(comment.getCreateRole());
                       moreDialog.show(v,comment,roleEntity);
                   }
                }
            });
        }
    }
}
