/*
 * Shows a small popup of comment actions beside a tapped comment and reports the chosen action to
 * a CommentActionListener. The constructor inflates the layout and wires the clicks once. Each
 * showAt call stores the comment and picks which action rows are visible by comparing the current
 * user and role with the comment's author. It then places the popup left of the anchor, vertically
 * centred on it. Every action click forwards the stored comment to the listener if both are set,
 * then dismisses.
 */
package com.cyrabex.lecturers.live.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;

public class CommentPopupWindow extends PopupWindow {

    private Context context;
    private View contentView;
    private View replyView;
    private View deleteView;
    private View quietView;
    private View line1View;
    private View line2View;

    /**
     * Set by showAt and read by the click handlers; until the first showAt it is null, so a click
     * only dismisses.
     */
    private CommentBean comment;

    private CommentActionListener listener;

    public interface CommentActionListener {
        void onReply(CommentBean comment);

        void onQuiet(CommentBean comment);

        void onDelete(CommentBean comment);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    public CommentPopupWindow(Context context) {
        super(context);
        this.context = context;
        initViews();
        bindClickListeners();
    }

    private void bindClickListeners() {
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && comment != null) {
                    listener.onReply(comment);
                }
                // Dismiss runs even when nothing was forwarded, so tapping any row always closes
                // the popup.
                dismiss();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && comment != null) {
                    listener.onDelete(comment);
                }
                dismiss();
            }
        });
        quietView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && comment != null) {
                    listener.onQuiet(comment);
                }
                dismiss();
            }
        });
    }

    private void initViews() {
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_liveroom_more, null, false);
        setContentView(contentView);
        replyView = contentView.findViewById(R.id.go_reply_tv);
        quietView = contentView.findViewById(R.id.quiet_tv);
        deleteView = contentView.findViewById(R.id.delete_tv);
        line1View = contentView.findViewById(R.id.line1);
        line2View = contentView.findViewById(R.id.line2);
    }

    public void showAt(View targetView, CommentBean comment, RoleEntityBean role) {
        this.comment = comment;
        // Builds a role for the comment's author by copying createRole into both the entity and
        // topic role, so an author whose role is "topicCreater" reaches level 1 through the topic
        // check in getRoleLevel.
        RoleEntityBean commentRole = new RoleEntityBean();
        commentRole.setEntityRole(comment.getCreateRole());
        commentRole.setTopicRole(comment.getCreateRole());
        // Own comment wins over roles: a matching user id selects code 1. Otherwise the viewer
        // needs a strictly higher level, e.g. "creater" (2) over "manager" (1) gives code 2, while
        // two managers (1 vs 1) give code 0.
        if (TextUtils.equals(AccountManager.getInstance().getUserInfo().getUserId(), comment.getCreateBy())) {
            updateItemVisibility(1);
        } else if (getRoleLevel(role) > getRoleLevel(commentRole)) {
            updateItemVisibility(2);
        } else {
            updateItemVisibility(0);
        }

        // Measuring with 0, 0 passes unspecified specs, so the content reports its natural size
        // before the popup is shown; the offsets below depend on it.
        getContentView().measure(0, 0);
        int popWidth = getContentView().getMeasuredWidth();
        int popHeight = getContentView().getMeasuredHeight();
        // x moves the popup its own width plus 8dp left of the anchor. y lifts it to the anchor's
        // top, then by half the height difference: anchor 40px, popup 100px gives -40 - 30 = -70,
        // so both centres sit 20px below the anchor's top.
        showAsDropDown(targetView, -popWidth - ScreenUtil.dpToPx(targetView.getContext(), 8.0F), -targetView
                .getHeight() - (popHeight - targetView.getHeight()) / 2, Gravity.LEFT);
    }

    /**
     * replyView is never changed here, so its visibility comes from the layout; line1 follows
     * quietView and line2 follows deleteView in every case.
     */
    private void updateItemVisibility(int code) {
        // 0. 条目为空，1. 我的评论，可删除，2. 他人评论，高权限可见
        switch (code) {
            case 0:
                line1View.setVisibility(View.GONE);
                quietView.setVisibility(View.GONE);
                line2View.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
                break;
            case 1:
                line1View.setVisibility(View.GONE);
                quietView.setVisibility(View.GONE);
                line2View.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                break;
            case 2:
                line1View.setVisibility(View.VISIBLE);
                quietView.setVisibility(View.VISIBLE);
                line2View.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The entity role "creater" is checked first, so it yields 2 even when the topic role would
     * also match; null roles compare unequal and give 0.
     */
    private int getRoleLevel(RoleEntityBean role) {
        if(TextUtils.equals(role.getEntityRole(), "creater")) {
            return 2;
        }
        if(TextUtils.equals(role.getEntityRole(), "manager") ||
                TextUtils.equals(role.getTopicRole(), "topicCreater")) {
            return 1;
        }
        return 0;
    }

}
