/*
 * Shows a live session's comments in a dialog fragment where the user can filter, page, reply,
 * delete, ban and post. onViewCreated reads the topic and live ids, binds the views, starts the
 * first load and then wires the listeners. Every list load goes through loadComments, which sends
 * the current pageIndex and filterType. The refresh, load-more and filter listeners adjust
 * pageIndex and filterType before each call. replyToId is set by the adapter popup's reply action
 * and cleared by resetInput. It decides whether a send is a reply and whether the put-on checkbox
 * is offered, and putOnChecked then picks which endpoint sendComment posts to.
 */
package com.cyrabex.lecturers.live.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.util.AnimationUtil;
import com.cyrabex.lecturers.common.util.KeyboardUtil;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.live.adapter.CommentListAdapter;
import com.cyrabex.lecturers.live.room.RoleUtils;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.bean.RoleEntityBean;
import com.cyrabex.lecturers.live.model.protocol.param.AddCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.AddSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.BanCommentParams;
import com.cyrabex.lecturers.live.model.protocol.param.CommentListParams;
import com.cyrabex.lecturers.live.model.protocol.param.DeleteCommentParams;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.refreshrecyclerview.RefreshRecyclerView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * roleEntity must be supplied through setRoleEntity before the view is created. initViews hands it
 * to the adapter, and refreshPutOnVisibility reads its roles as soon as a reply is active.
 */
public class CommentDialog extends BaseDialogFragment {

    private View rootView;
    private View mainView;
    private View headerView;
    private AppBarLayout appBarLayout;
    private LinearLayout topLayout;
    private FrameLayout topCheckContainer;
    private FrameLayout checkContainer;
    private RadioGroup checkRadioGroup;
    private RadioButton onlyQuestionRadio;
    private RadioButton onlyCommentRadio;

    private RefreshRecyclerView recyclerView;
    private CommentListAdapter commentAdapter;
    private ImageView closeView;

    private EditText inputEditText;
    private TextView sendView;
    private CheckBox putOnCheckBox;

    private String topicId;
    private String liveId;
    /**
     * An empty string means no reply is in progress; onReply fills it and resetInput empties it
     * again.
     */
    private String replyToId;   // 回复对应的评论id
    /**
     * Mirrors putOnCheckBox through its listener and picks the speak endpoint over the comment
     * endpoint in sendComment.
     */
    private boolean putOnChecked = false;
    private RoleEntityBean roleEntity;
    /**
     * A 1-based page number with a page size of 20. Refresh and filter changes reset it to 1, and
     * each load-more adds one.
     */
    private int pageIndex = 1;
    /**
     * Holds "all", "question" or "comment", set only by the two radio listeners and sent with
     * every list request.
     */
    private String filterType = "all";
    /**
     * -1 means no width was set, which gives the bottom-sheet layout in initViews. Any other value
     * makes the dialog a full-height panel of that width on the end side.
     */
    private int windowWidth = -1;

    /**
     * The ids go into the fragment arguments and are read back in onViewCreated.
     */
    public static CommentDialog newInstance(String topicId, String liveId) {

        CommentDialog fragment = new CommentDialog();
        Bundle args = new Bundle();

        args.putString("topicId", topicId);
        args.putString("liveId", liveId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Must be called before the view exists, because initViews and onActivityCreated read the
     * width only once.
     */
    public void setWindowWidth(int width) {
        this.windowWidth = width;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a set width changes the window. For example, setWindowWidth(600) gives a panel 600
        // pixels wide and full screen height, pinned to the end edge by Gravity.END.
        if (windowWidth != -1 && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.END);
            getDialog().getWindow().setLayout(windowWidth, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Returns this so the call can be chained onto newInstance.
     */
    public CommentDialog setRoleEntity(RoleEntityBean roleEntityBean) {
        roleEntity = roleEntityBean;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_comment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, both ids stay null and are sent that way in every request.
        if (getArguments() != null) {
            topicId = getArguments().getString("topicId");
            liveId = getArguments().getString("liveId");
        }

        rootView = view;
        // initViews must run before loadComments and initListeners, because both use recyclerView
        // and commentAdapter. The list response arrives asynchronously, after the listeners are in
        // place.
        initViews();

        // 加载评论数据列表
        loadComments(1);

        // init view listener
        initListeners();
    }

    // 从服务器获取评论数据列表 direction: 1首次加载，2下拉刷新，3加载更多
    private void loadComments(final int direction) {

        // 分页参数对象
        PageParams pageParams = new PageParams(pageIndex, 20);

        // 加载更多时以最后一条评论的创建时间为基准
        long lastTime = 0;
        // lastTime stays 0 for directions 1 and 2. For load-more it becomes the create time of the
        // last shown comment, so the "before" query continues below it. An empty adapter also
        // leaves it at 0.
        if (direction == 3 && commentAdapter.getItemCount() > 0
                && commentAdapter.getLastComment() != null) {
            lastTime = commentAdapter.getLastComment().getCreateTime();
        }

        // The ParameterizedTypeImpl describes BaseListBean<CommentBean>, so the handler receives a
        // typed list even though Java erases generics at runtime.
        HttpRequestClient.sendPostRequest("lecturer/comment/list",
                new CommentListParams("before", pageParams, lastTime, topicId, liveId, filterType),
                new ParameterizedTypeImpl(BaseListBean.class, new Type[]{CommentBean.class}, BaseListBean.class),
                new HttpRequestClient.ResultHandler<BaseListBean<CommentBean>>(getActivity()) {
                    @Override
                    public void onSuccess(BaseListBean<CommentBean> result) {
                        // 根据类型确定本次加载动作
                        handleComments(result);
                    }

                    // A null data list returns early, so hasMore and the current items stay as
                    // they were.
                    public void handleComments(BaseListBean<CommentBean> result) {
                        List<CommentBean> comments = result.getDataList();
                        if (comments == null) {
                            return;
                        }

                        // 首次进入刷新列表，或下拉刷新状态
                        if (direction == 1 || direction == 2) {
                            // A full page suggests more may follow. For example, 20 items leaves
                            // load-more enabled, while 13 items turns it off. Directions 1 and 2
                            // replace the list, and direction 3 appends.
                            recyclerView.setHasMore(comments.size() >= 20);
                            commentAdapter.setComments(comments);
                        } else if (direction == 3){
                            recyclerView.setHasMore(comments.size() >= 20);
                            commentAdapter.appendComments(comments);
                        }
                    }
                });
    }

    /**
     * Runs once, right after initViews, and ends by calling resetInput so the checkbox starts
     * hidden and unchecked.
     */
    private void initListeners() {

        // 初始topLayout隐藏
        AnimationUtil.fadeView(topLayout, 1 , 0);
        // Appbar滑动监听，实现topLayout改变透明组件
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The top bar fades in as the app bar collapses: 0 when expanded, 1 when fully
                // collapsed.
                AnimationUtil.fadeView(topLayout,
                        Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()),
                        Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange()));
                // The ratio reaches exactly 1 only when the app bar is fully collapsed. headerView
                // is one view moved between two containers, and Android refuses to add a view that
                // still has a parent. So the other container is emptied first, and the child-count
                // check stops it being re-added on every offset callback. For example, a range of
                // 300 and an offset of -300 give 1, which moves it to the top; -150 gives 0.5,
                // which moves it back inline.
                if (Math.abs((float) verticalOffset / appBarLayout.getTotalScrollRange())  == 1) {
                    checkContainer.removeAllViews();
                    if (topCheckContainer.getChildCount() == 0) {
                        topCheckContainer.addView(headerView);
                    }
                } else {
                    topCheckContainer.removeAllViews();
                    if (checkContainer.getChildCount() == 0) {
                        checkContainer.addView(headerView);
                    }
                }
            }
        });

        recyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Starts again from page 1, and direction 2 replaces the whole list.
                pageIndex = 1;
                loadComments(2);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops any fling before the next page is appended. pageIndex then moves forward
                // one page alongside the lastTime anchor.
                recyclerView.getRecyclerView().stopScroll();
                pageIndex++;
                loadComments(3);
            }
        });

        // 点击蒙版关闭弹出框
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are in rootView coordinates, so a release above mainView's top (the
                // dimmed margin) closes the dialog. Returning true keeps the gesture on the root
                // so ACTION_UP arrives.
                int top = mainView.getTop();
                int eventY = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP && eventY < top){  // 不在上部dialog区域点击 消失
                    dismiss();
                }

                return true;
            }
        });

        // 关闭按钮
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // 输入框文字变化监听
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Only recolors the send button; sendComment does its own emptiness check.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // 改变发送按钮样式
                if (charSequence.length() > 0) {
                    sendView.setTextColor(getResources().getColor(R.color.color_f73657));
                } else {
                    sendView.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 执行发送评论功能
                sendComment();
            }
        });

        // If the adapter has no popup, reply, ban and delete actions are never wired.
        if (commentAdapter.getCommentDialog() != null) {
            commentAdapter.getCommentDialog().setListener(new CommentPopupWindow.CommentActionListener() {

                @Override
                public void onReply(CommentBean comment) {
                    // 弹出键盘，获取焦点
                    inputEditText.requestFocus();
                    if (getDialog() != null && getDialog().getWindow() != null) {
                        // Adjust-resize shrinks the window so the focused input stays above the
                        // keyboard.
                        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    // 记录回复的评论id
                    replyToId = comment.getId();
                    inputEditText.setHint(String.format("回复：%s", comment.getCreateByName()));
                    refreshPutOnVisibility();
                }

                @Override
                public void onQuiet(CommentBean comment) {
                    // Bans the comment's author, identified by createBy, not the single comment.
                    confirmBan(comment.getCreateBy());
                }

                @Override
                public void onDelete(CommentBean comment) {
                    confirmDelete(comment.getId());
                }
            });
        }

        // 单选处理
        onlyQuestionRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Switching between the two buttons fires unchecked on one and checked on the
                // other, and only the checked side loads its filter.
                if (checked) {  // 点击到自己 加载
                    filterType = "question";
                    // Reloads with direction 2 from page 1, so the filtered list starts from the
                    // newest matching comments.
                    pageIndex = 1;
                    loadComments(2);
                } else {
                    // Falls back to the unfiltered list only when neither button is left checked,
                    // which avoids a second load for the same switch.
                    if (!onlyCommentRadio.isChecked()) { // 点击到另外一个，但是自己后于它触发，则执行的加载操作
                        filterType = "all";
                        pageIndex = 1;
                        loadComments(2);
                    }
                }
            }
        });

        // 单选处理
        onlyCommentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {  // 点击到自己 加载
                    filterType = "comment";
                    pageIndex = 1;
                    loadComments(2);
                } else {
                    if (!onlyQuestionRadio.isChecked()) { // 点击到另外一个，但是自己后于它触发，则执行的加载操作
                        filterType = "all";
                        pageIndex = 1;
                        loadComments(2);
                    }
                }
            }
        });

        putOnCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // resetInput's setChecked(false) also comes through here, so putOnChecked is
                // cleared along with the box.
                putOnChecked = checked;
            }
        });

        // 初始化输入框状态
        resetInput();
    }

    // 重置输入
    private void resetInput() {
        // Clearing replyToId first makes refreshPutOnVisibility hide the checkbox. Runs after each
        // successful send, and when the user taps above the input during a reply.
        replyToId = "";
        inputEditText.setHint("来说点什么吧～");
        refreshPutOnVisibility();
        putOnCheckBox.setChecked(false);
    }

    // 根据当前用户角色刷新回复类型Checkbox可见性
    private void refreshPutOnVisibility() {
        // Only replies can be put on; for a reply the box appears when the role is creator, topic
        // creator or manager.
        if (TextUtils.isEmpty(replyToId)) { // 没有回复id时不显示上墙选项
            putOnCheckBox.setVisibility(View.GONE);
        } else {
            String entityRole = roleEntity.getEntityRole();
            boolean visible = RoleUtils.isCreatorOrTopicCreator(entityRole, roleEntity.getTopicRole())
                    || RoleUtils.isManager(entityRole);
            putOnCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews() {
        mainView = rootView.findViewById(R.id.main_rl);
        // Inflated with no parent so it can be moved between checkContainer and topCheckContainer;
        // it starts in checkContainer.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_rg, null);
        checkRadioGroup = headerView.findViewById(R.id.check_rg);
        onlyQuestionRadio = headerView.findViewById(R.id.only_question_rb);
        onlyCommentRadio = headerView.findViewById(R.id.only_comment_rb);

        closeView = rootView.findViewById(R.id.close_iv);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        appBarLayout = rootView.findViewById(R.id.appbar);
        topLayout = rootView.findViewById(R.id.top_ly);
        topCheckContainer = rootView.findViewById(R.id.top_check_fy);
        checkContainer = rootView.findViewById(R.id.check_fy);
        
        inputEditText = rootView.findViewById(R.id.input_et);
        sendView = rootView.findViewById(R.id.send_tv);
        putOnCheckBox = rootView.findViewById(R.id.put_on_cb);

        checkContainer.addView(headerView);
        commentAdapter = new CommentListAdapter(getContext(), new ArrayList<CommentBean>()); // init with empty list
        // Uses whatever roleEntity holds at this moment; later setRoleEntity calls do not reach
        // the adapter.
        commentAdapter.setRoleEntity(roleEntity);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext())); // 设置线性布局

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mainView.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeView.getLayoutParams();

        // For example, a screen 2000 pixels high gets a top margin of 400, leaving a dimmed strip
        // that the root touch listener treats as a tap to close. A set width removes the margin
        // and the rounded top background.
        if (windowWidth == -1) {
            layoutParams.topMargin = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.2);
            mainView.setBackgroundResource(R.drawable.bg_top_white_r16);
        } else {
            layoutParams.topMargin = 0;
            mainView.setBackgroundResource(R.drawable.bg_rect_ffffffff);
        }
    }

    // 添加新的评论
    public void insertComment(CommentBean comment) {
        // 未选择筛选项，或评论类型与当前筛选项一致时插入
        if (!onlyQuestionRadio.isChecked() && !onlyCommentRadio.isChecked()) {
            // Prepends the comment at position 0 only when it fits the current filter. With no
            // filter every comment goes in; "Y" goes in under the question filter and "N" under
            // the comment filter. For example, a "Y" comment is not shown while the comment filter
            // is active.
            commentAdapter.insertComments(0, Collections.singletonList(comment));
        } else if ("Y".equals(comment.getIsQuestion()) && onlyQuestionRadio.isChecked()) {
            commentAdapter.insertComments(0, Collections.singletonList(comment));
        } else if ("N".equals(comment.getIsQuestion()) && onlyCommentRadio.isChecked()){
            commentAdapter.insertComments(0, Collections.singletonList(comment));
        }
    }

    // 执行发送评论操作
    private void sendComment() {

        // Empty input sends nothing. Only the success callbacks clear the text, so the input is
        // kept if a request does not succeed.
        if (!TextUtils.isEmpty(inputEditText.getText())) {
            final String content = inputEditText.getText().toString();

            // 根据是否勾选上墙决定调讲者接口还是普通接口添加评论信息
            if (putOnChecked) {

                // The speak request is marked "Y" whenever a reply id is present. Since the
                // checkbox shows only during a reply, a checked box normally means "Y".
                boolean typeQuestion = !TextUtils.isEmpty(replyToId);
                // Each speak request carries a fresh upper-cased random UUID and the "text" type.
                HttpRequestClient.sendPostRequest("lecturer/speak/add",
                        new AddSpeakParams(replyToId, content, typeQuestion ? "Y" : "N",
                                "", topicId, "", "text",UUID.randomUUID().toString().toUpperCase(), liveId),
                        Object.class,
                        new HttpRequestClient.ResultHandler<Object>(getContext()) {
                            @Override
                            public void onSuccess(Object result) {
                                // clear input text
                                inputEditText.setText("");
                                // Hides the keyboard and ends any reply mode once the send
                                // succeeds.
                                KeyboardUtil.hideKeyboard(inputEditText);
                                resetInput();
                            }
                        }
                );
            } else {
                // replyToId is empty here unless the user tapped reply. The current time in
                // milliseconds goes as a string.
                HttpRequestClient.sendPostRequest("lecturer/comment/add",
                        new AddCommentParams(content, "N", topicId, liveId,
                                String.valueOf(System.currentTimeMillis()), replyToId),
                        Object.class,
                        new HttpRequestClient.ResultHandler<Object>(getContext()) {
                            @Override
                            public void onSuccess(Object result) {
                                // clear input text
                                inputEditText.setText("");
                                KeyboardUtil.hideKeyboard(inputEditText);
                                resetInput();
                            }
                        }
                );
            }
        }
    }

    // 删除评论
    private void confirmDelete(final String commentId) {
        // The row is removed from the adapter as soon as the user confirms, before the server call
        // returns.
        CommonAffirmDialog.newInstance(2)
                .setTitleText("是否删除")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // 删除按钮点击事件
                        commentAdapter.removeComment(commentId);

                        HttpRequestClient.sendPostRequest("lecturer/comment/delete",
                                new DeleteCommentParams(commentId, topicId, liveId), Object.class,
                                new HttpRequestClient.ResultHandler<Object>(getContext()) {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // 评论删除完成
                                    }
                                }
                        );
                    }

                    @Override
                    public void onCancel() {}
                }).show(getChildFragmentManager(), "delete comment");
    }

    // 禁言用户
    private void confirmBan(final String createBy) {

        CommonAffirmDialog.newInstance(2)
                .setTitleText("是否禁言")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        // Sends "Y" with the author id and live id; nothing changes locally on
                        // success.
                        HttpRequestClient.sendPostRequest("lecturer/live/banned",
                                new BanCommentParams("Y", createBy, liveId), Object.class,
                                new HttpRequestClient.ResultHandler<Object>(getContext()) {
                                    @Override
                                    public void onSuccess(Object result) {
                                        // 禁言完成
                                    }
                                }
                        );
                    }

                    @Override
                    public void onCancel() {}
                }).show(getChildFragmentManager(), "ban comment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // 点击输入框上方区域时收起键盘
        if (getActivity() == null) {
            // Without an activity there is no context for the custom dialog, so the default is
            // used.
            return super.onCreateDialog(savedInstanceState);
        }
        Dialog dialog = new Dialog(getActivity(), getTheme()) {

            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                // Checks on every ACTION_DOWN before any view sees it. If an EditText has focus
                // and the touch lies above its top edge, the keyboard hides and any reply is
                // cancelled. For example, with the input top at 1500, a touch at y 900 triggers
                // this.
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    View view = getCurrentFocus();
                    if (view instanceof EditText) {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);

                        // 点击位置在输入框上方
                        if (ev.getY() < location[1]) {
                            Log.d("CommentDialog", "dispatchTouchEvent");
                            KeyboardUtil.hideKeyboard(view);

                            // 重置输入框状态
                            if (!TextUtils.isEmpty(replyToId)) {
                                resetInput();
                            }
                        }
                    }
                }
                // The event is still passed on, so the same tap can reach views such as the
                // dimmed-area close handler.
                return super.dispatchTouchEvent(ev);
            }
        };
        if (dialog.getWindow() != null && dialog.getWindow().getAttributes() != null) {
            // Applies the dialogAnim style to the window's enter and exit animation.
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
        }

        return dialog;
    }
}
