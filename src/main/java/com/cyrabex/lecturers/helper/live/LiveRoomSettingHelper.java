/*
 * Keeps up to five recent live-room comments and draws them as tappable bubble rows in a vertical
 * column, under a slot for a tip banner, inside a host ViewGroup. loadComments replaces the list
 * from the server, while addComment and removeComment apply live socket changes; after each change
 * refreshBarrage rebuilds every row from the list. showReward fills one shared banner, slides it
 * in and posts a delayed fade-out on a main-thread Handler; lifecycle ON_DESTROY clears anything
 * still pending. Column visibility is stored in a preference, and changeParent/restoreParent move
 * the column between two containers.
 */
package com.cyrabex.lecturers.helper.live;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.storage.PreferenceStore;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.model.protocol.bean.socket.RecvDeleteCommentMsgBean;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.SpeakListParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.activity.liveroom.LiveRoomActivity;
import com.cyrabex.lecturers.ui.dialog.CommentDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Def:【横竖屏】直播间评论、互动消息、赞赏
 */
public class LiveRoomSettingHelper implements GenericLifecycleObserver {

    /**
     * Banner built once on the first reward and reused after that. Its slide-in and fade-out
     * animations are created here and restarted on each show and hide. animating turns true when a
     * slide-in starts and false when a fade-out ends.
     */
    private static final class RewardMessageHolder {
        View rootView;
        TextView nameView;
        TextView commentView;
        TextView moneyView;

        private Animation slideInAnimation;
        private Animation fadeOutAnimation;

        boolean animating;

        RewardMessageHolder(ViewGroup parent) {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_message, parent, false);
            nameView = (TextView) rootView.findViewById(R.id.name_tv);
            commentView = (TextView) rootView.findViewById(R.id.comment_tv);
            moneyView = (TextView) rootView.findViewById(R.id.money_tv);

            // Starts shifted right by one full width of the view and slides to its resting place.
            // Fill-after keeps it there until hide() runs.
            slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f);
            slideInAnimation.setDuration(250);
            slideInAnimation.setInterpolator(new DecelerateInterpolator());
            slideInAnimation.setFillAfter(true);
            slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            fadeOutAnimation = new AlphaAnimation(1f, 0f);
            fadeOutAnimation.setDuration(250);
            fadeOutAnimation.setInterpolator(new LinearInterpolator());
            // Fill-after holds alpha at 0, so the banner stays invisible but stays in the layout.
            // The next show restarts from the slide-in.
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        void show() {
            rootView.startAnimation(slideInAnimation);
        }

        void hide() {
            rootView.startAnimation(fadeOutAnimation);
        }
    }

    private LiveRoomActivity activity;
    private Context context;
    private ViewGroup parent;
    /**
     * Only one step of history is kept: changeParent sets it and restoreParent clears it.
     */
    private ViewGroup previousParent;

    private LinearLayout barrageLayout;
    private LinearLayout barrageList;
    private FrameLayout rewardContainer;
    private RewardMessageHolder rewardView;

    private CommentDialog commentDialog;

    /**
     * Main-looper handler whose only posted work is the banner's delayed hide, so clearing all of
     * its callbacks cancels just that hide.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Newest comment is at index 0; addComment trims the list to five, and loadComments replaces
     * it.
     */
    private List<CommentBean> comments = new ArrayList<>();

    public LiveRoomSettingHelper(LiveRoomActivity activity, ViewGroup parent) {
        this.activity = activity;
        this.context = activity;
        this.parent = parent;
        initViews();
        this.activity.getLifecycle().addObserver(this);
    }

    /**
     * Expects barrageLayout to be inside the current parent. addView without params reuses the
     * layout params the column already has. Calling this twice without restoreParent overwrites
     * previousParent with the middle container, so restore goes back only one step.
     */
    public void changeParent(ViewGroup parent) {
        this.parent.removeView(barrageLayout);
        parent.addView(barrageLayout);
        previousParent = this.parent;
        this.parent = parent;
    }

    /**
     * Does nothing unless changeParent ran since the last restore.
     */
    public void restoreParent() {
        if (previousParent != null) {
            parent.removeView(barrageLayout);
            previousParent.addView(barrageLayout);
            parent = previousParent;
            previousParent = null;
        }
    }

    public static void setBarrageEnabled(Context context, boolean enabled) {
        PreferenceStore.getInstance(context).putBoolean("status_barrage", enabled);
    }

    public static boolean isBarrageEnabled(Context context) {
        // The key defaults to true, so the column shows until the user turns it off through
        // setVisible.
        return PreferenceStore.getInstance(context).getBoolean("status_barrage", true);
    }

    public void loadComments(String liveType, String liveId) {
        // Asks for page 1 with page size 5, which matches the five-comment cap in addComment.
        PageParams pageParams = new PageParams(1, 5);
        final SpeakListParams params = new SpeakListParams("before", pageParams, "0", liveType, liveId);
        // Builds the generic type BaseListBean<CommentBean> so the response is parsed into that
        // shape before onSuccess casts it.
        ParameterizedType type = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{CommentBean.class}, BaseListBean.class);
        HttpRequestClient.sendPostRequest("lecturer/comment/list", params, type, new HttpRequestClient.ResultHandler(context) {
            @Override
            public void onSuccess(Object responseData) {
                handleComments((BaseListBean<CommentBean>) responseData);
            }

            public void handleComments(BaseListBean<CommentBean> comments) {
                List<CommentBean> commentList = comments.getDataList();
                // A null or empty page leaves the current list and rows untouched instead of
                // clearing them.
                if (comments.getDataList() == null || comments.getDataList().size() == 0) {
                    return;
                }
                // The server's list fully replaces local comments, in the order it arrives.
                LiveRoomSettingHelper.this.comments.clear();
                LiveRoomSettingHelper.this.comments.addAll(commentList);
                refreshBarrage();
            }
        });
    }

    /**
     * Removes and recreates every row on each call. Iterating from the last index adds the oldest
     * comment first, so it sits on top and comments.get(0) sits at the bottom. For example, the
     * list [C, B, A] with C newest draws A, B, C from top to bottom.
     */
    private void refreshBarrage() {
        barrageList.removeAllViews();
        int spacing = (int) context.getResources().getDimension(R.dimen.dp_5);
        // Horizontal padding is double the dp_5 spacing, so 5dp of spacing gives 10dp of padding.
        int horizontalPadding = spacing << 1;
        // -2 is WRAP_CONTENT in both directions. One params object with a top margin is shared by
        // all rows.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
        layoutParams.topMargin = spacing;
        for (int i = comments.size() - 1; i >= 0; --i) {
            TextView textView = new TextView(barrageList.getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(11);
            // -1 is opaque white as an ARGB int.
            textView.setTextColor(-1);
            textView.setBackgroundResource(R.drawable.bg_barrage);
            textView.setPadding(horizontalPadding, spacing, horizontalPadding, spacing);
            barrageList.addView(textView, layoutParams);
            CommentBean comment = comments.get(i);
            // Text is assembled as name, full-width colon, an optional question marker and a
            // space, then the content.
            StringBuilder builder = new StringBuilder(comment.getCreateByName());

            builder.append("：");
            // position of the question marker, replaced by an icon below
            int questionIndex = -1;
            if(TextUtils.equals("Y", comment.getIsQuestion())) {
                // Records where the one-character marker goes, so an ImageSpan can cover exactly
                // that character. For the name "Li", "Li：" has length 3, so the icon spans index 3
                // to 4.
                questionIndex = builder.length();
                builder.append("问").append(" ");
            }
            builder.append(comment.getContent());
            SpannableString spannable = new SpannableString(builder);
            // Colours the name and the colon after it: name length + 1, so 0 to 3 for "Li".
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FCD575)), 0, comment.getCreateByName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(questionIndex > -1) {
                Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_question);
                int iconSize = (int)this.context.getResources().getDimension(R.dimen.dp_14);
                // ImageSpan draws the drawable at its bounds, so the icon is sized here to a dp_14
                // square.
                drawable.setBounds(0, 0, iconSize, iconSize);
                spannable.setSpan(new ImageSpan(drawable), questionIndex, questionIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spannable);
            // Tapping any row opens the same comment dialog; the row's own comment is not passed
            // to it.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiveRoomSettingHelper.this.showCommentDialog();
                }
            });
        }
    }

    /**
     * Creates a new dialog on each open. The field is held only while it is showing, so addComment
     * can push live comments into it, and onDismiss clears it.
     */
    private void showCommentDialog() {
        commentDialog = CommentDialog.newInstance(activity.topicId, activity.liveId);
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                commentDialog = null;
            }
        });
        commentDialog.setRole(activity.topicInfo.getLiveTopicView().getRoleEntity()).show(activity.getSupportFragmentManager(), "PortraitLiveRoomFragment");
    }

    /**
     * Builds the column (full width, wrapping height, content aligned to the end) with
     * rewardContainer above barrageList. Its starting visibility comes from the stored preference.
     */
    private void initViews() {
        barrageLayout = new LinearLayout(parent.getContext());
        barrageLayout.setOrientation(LinearLayout.VERTICAL);
        barrageLayout.setGravity(Gravity.END);
        parent.addView(barrageLayout, new ViewGroup.LayoutParams(-1, -2));

        rewardContainer = new FrameLayout(barrageLayout.getContext());
        barrageList = new LinearLayout(barrageLayout.getContext());
        barrageList.setOrientation(LinearLayout.VERTICAL);
        barrageList.setGravity(Gravity.END);
        barrageLayout.addView(rewardContainer, new ViewGroup.LayoutParams(-2, -2));
        barrageLayout.addView(barrageList, new ViewGroup.LayoutParams(-2, -2));

        boolean isBarrageEnable = isBarrageEnabled(parent.getContext());
        barrageLayout.setVisibility(isBarrageEnable ? View.VISIBLE : View.GONE);
    }

    /**
     * Inserts the newest comment at the front and drops the last, oldest one once the list passes
     * five. A sixth comment removes index 5. The comment is also forwarded to the dialog if it is
     * open.
     */
    public void addComment(CommentBean comment) {
        comments.add(0, comment);
        if(comments.size() > 5) comments.remove(comments.size() - 1);
        refreshBarrage();
        //动态更新评论列表
        if(commentDialog != null) {
            commentDialog.addCommentToList(comment);
        }
    }

    /**
     * Removes only the first comment with a matching id and redraws only then. Deleting a comment
     * that is not among the five shown changes nothing.
     */
    public void removeComment(RecvDeleteCommentMsgBean bean) {
        for(int i = 0; i < comments.size(); i++) {
            CommentBean comment = comments.get(i);
            if(TextUtils.equals(bean.getCommentId(), comment.getId())) {
                comments.remove(i);
                refreshBarrage();
                break;
            }
        }
    }

    /**
     * Each reward overwrites the single banner's text and restarts its timing. The 250 ms slide-in
     * runs inside the 2250 ms delay, then the 250 ms fade follows, so the banner is visible for
     * about 2.5 s in all.
     */
    public void showReward(String userName, String name, String money) {
        if (rewardView == null) {
            rewardView = new RewardMessageHolder(rewardContainer);
            rewardContainer.addView(rewardView.rootView);
        }

        rewardView.nameView.setText(userName);
        rewardView.commentView.setText(String.format("打赏了%s", name));
        rewardView.moneyView.setText(money);

        // Cancels the hide from an earlier reward, so rewards that come close together keep the
        // banner up until 2250 ms after the last one.
        handler.removeCallbacksAndMessages(null);
        rewardView.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rewardView.hide();
            }
        }, 2250);
    }

    public void setVisible(boolean visible) {
        barrageLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Also saves the choice, so the next helper built by initViews starts with the same
        // visibility.
        setBarrageEnabled(context, visible);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Drops a pending hide so it cannot run against the views after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
