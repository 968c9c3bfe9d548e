/*
 * Shows the comment panel of a live topic: a paged, filterable comment list above an input box
 * that posts either a plain comment or, when the put-on box is checked, a speak message.
 * onViewCreated reads topicId and liveId from the arguments. It then calls initViews to find views
 * and build the adapter, loadComments to fetch the first page, and bindListeners to wire
 * scrolling, paging, filtering, sending and the per-item reply, ban and delete actions. The fields
 * replyId, putOn, page and filterType are state these handlers share, read and reset. setRole has
 * to run before the view is created, because the adapter and the put-on checkbox use the role.
 */
package com.cyrabex.lecturers.ui.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.BaseDialogFragment;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.utils.KeyboardUtils;
import com.cyrabex.lecturers.utils.RoleUtils;
import com.cyrabex.lecturers.utils.ViewAnimUtils;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.RoleEntityBean;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.AddCommentParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.AddSpeakParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.BanCommentParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.CommentListParams;
import com.cyrabex.lecturers.model.protocol.param.liveroom.DeleteCommentParams;
import com.cyrabex.lecturers.net.request.HttpRequestClient;
import com.cyrabex.lecturers.ui.adapter.CommentAdapter;
import com.cyrabex.refreshrecyclerview.RefreshRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 评论弹框
 */

public class CommentDialog extends BaseDialogFragment {
    private RefreshRecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private LinearLayout topLayout;
    private FrameLayout topCheckContainer;
    private FrameLayout checkContainer;
    private CommentAdapter commentAdapter;
    private String topicId;
    private EditText inputEditText;
    private TextView sendView;
    private ImageView closeImage;
    private View rootView;
    private CheckBox putOnCheckBox;
    /**
     * Id of the comment being replied to; an empty string means not replying, which hides the
     * put-on checkbox.
     */
    private String replyId;
    private View mainView;
    private View checkView;
    private RadioGroup checkRadioGroup;
    private RadioButton onlyQuestionRadio;
    private RadioButton onlyCommentRadio;
    /**
     * Mirrors the put-on checkbox; when true, sendComment posts to the speak endpoint instead of
     * the comment endpoint.
     */
    private boolean putOn = false;
    /**
     * 1-based page index sent with each list request; reset to 1 on refresh and incremented on
     * load-more.
     */
    private int page = 1;
    /**
     * Filter sent with each list request: "all", "question" or "comment", set by the two radio
     * buttons.
     */
    private String filterType = "all";
    private RoleEntityBean role;
    private String liveId;

    /**
     * Only the topic and live ids go into the arguments; the role is passed separately through
     * setRole.
     */
    public static CommentDialog newInstance(String topicId, String liveId) {
        CommentDialog dialog = new CommentDialog();
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        bundle.putString("liveId", liveId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so it can be chained after newInstance; it must run before onViewCreated.
     */
    public CommentDialog setRole(RoleEntityBean role) {
        this.role = role;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_comment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            topicId = getArguments().getString("topicId");
            liveId = getArguments().getString("liveId");
        }
        rootView = view;
        // initViews must run before loadComments, which reads commentAdapter and recyclerView.
        initViews();
        loadComments(1);
        bindListeners();
    }

    private void loadComments(int type) {
        // Mode 2 (refresh) always restarts at page 1, e.g. after a filter change.
        if (type == 2) page = 1;
        PageParams pageParams = new PageParams(page, 20);
        long nextCreateTime = 0;
        // Mode 3 (load more) sends the createTime of the last shown comment as a cursor along with
        // the incremented page; with an empty list, and in the other modes, 0 is sent.
        if (type == 3 && commentAdapter.getItemCount() > 0) {
            nextCreateTime = commentAdapter.getItem(commentAdapter.getItemCount() - 1).getCreateTime();
        }
        // Sends the "before" direction, the cursor and the current filterType; the
        // ParameterizedTypeImpl has the body parsed as BaseListBean<CommentBean>.
        HttpRequestClient.sendPostRequest("lecturer/comment/list", new CommentListParams("before", pageParams, nextCreateTime, topicId, liveId, filterType), new ParameterizedTypeImpl(BaseListBean.class,
                new Type[]{CommentBean.class}, BaseListBean.class), new HttpRequestClient.ResultHandler<BaseListBean<CommentBean>>(getActivity()) {
            @Override
            public void onSuccess(BaseListBean returnData) {
                handleResult(returnData);

            }

            /**
             * 判断加载类型，加载时相应的处理
             */
            public void handleResult(BaseListBean<CommentBean> returnData) {
                List<CommentBean> data = returnData.getDataList();
                // A null data list leaves both the adapter and the has-more flag unchanged.
                if (data != null) {
                    //初次加载
                    if (type == 1) {
                        recyclerView.setHasMore(true);
                        commentAdapter.replaceItems(data);
                    } else if (type == 2) {
                        //刷新
                        recyclerView.setHasMore(true);
                        commentAdapter.replaceItems(data);
                    } else if (type == 3) {
                        //加载更多
                        recyclerView.setHasMore(!data.isEmpty());
                        commentAdapter.addItems(commentAdapter.getItemCount(), data);
                    }
                }
            }
        });
    }

    private void bindListeners() {
        // The pinned header starts fully transparent.
        ViewAnimUtils.animateAlpha(topLayout, 1, 0);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is zero or negative and the division is integer, so the absolute quotient is 0
                // until the bar is fully collapsed and 1 after that. With a scroll range of 300,
                // offsets 0 to -299 give 0 and -300 gives 1, so the header snaps between hidden
                // and shown.
                ViewAnimUtils.animateAlpha(topLayout, Math.abs(i / appBarLayout.getTotalScrollRange()), Math.abs(i / appBarLayout.getTotalScrollRange()));
                // The one filter view moves between two containers: the pinned header when
                // collapsed, the list header otherwise. Each container is emptied before the add,
                // because a view can have only one parent.
                if (Math.abs(i / appBarLayout.getTotalScrollRange()) == 1) {
                    checkContainer.removeAllViews();
                    if (topCheckContainer.getChildCount() == 0)
                        topCheckContainer.addView(checkView);
                } else {
                    topCheckContainer.removeAllViews();
                    if (checkContainer.getChildCount() == 0)
                        checkContainer.addView(checkView);
                }
            }
        });
        recyclerView.setRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh replaces the whole list; loadComments(2) also resets page.
                page = 1;
                loadComments(2);
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Any ongoing fling is stopped before the next page is requested.
                recyclerView.getRecyclerView().stopScroll();
                page++;
                loadComments(3);
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch y is compared with mainView's top. A release above the panel's top
                // edge, in the strip left by the 20% top margin, dismisses the dialog. Returning
                // true consumes every touch that reaches the root.
                int h = mainView.getTop();
                int dis = (int) motionEvent.getY();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (dis < h) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send label is highlighted while there is any text and grey when empty;
                // sendComment also ignores empty input.
                if (s.length() > 0) {
                    sendView.setTextColor(getResources().getColor(R.color.color_f73657));
                } else {
                    sendView.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        // Reply, ban and delete come from the adapter's action listener; if the adapter has none,
        // these actions are not wired.
        if (commentAdapter.getActionListener() != null) {
            commentAdapter.getActionListener().setListener(new CommentActionDialog.CommentActionListener() {
                @Override
                public void onReply(CommentBean entity) {
                    inputEditText.requestFocus();
                    // Forces the soft keyboard open for the reply.
                    getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    // Setting replyId puts the input into reply mode, and updateCheckVisibility
                    // may then show the put-on checkbox, depending on role.
                    replyId = entity.getId();
                    inputEditText.setHint("回复：" + entity.getCreateByName());
                    updateCheckVisibility();
                }

                @Override
                public void onBan(CommentBean entity) {
                    // Bans by the commenter's id (createBy), not by the comment id.
                    confirmBan(entity.getCreateBy());
                }

                @Override
                public void onDelete(CommentBean entity) {
                    confirmDelete(entity.getId());
                }
            });
        }
        onlyQuestionRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking either radio reloads page 1 with its filter. An uncheck falls back to
                // "all" only when the other radio is not checked too, so an uncheck while the
                // other radio is already checked does not load "all".
                if (isChecked) {
                    filterType = "question";
                    loadComments(2);
                } else if (!onlyCommentRadio.isChecked()) {
                    filterType = "all";
                    loadComments(2);
                }
            }
        });
        onlyCommentRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    filterType = "comment";
                    loadComments(2);
                } else if (!onlyQuestionRadio.isChecked()) {
                    filterType = "all";
                    loadComments(2);
                }
            }
        });
        putOnCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // putOn follows the checkbox, including the setChecked(false) issued by
                // resetInput.
                putOn = isChecked;
            }
        });
        // Runs after the checkbox listener is attached, so its setChecked(false) also clears
        // putOn.
        resetInput();
    }

    /**
     * Leaves reply mode: clears replyId, restores the default hint, hides the put-on checkbox and
     * unchecks it. Any typed text stays.
     */
    private void resetInput() {
        replyId = "";
        inputEditText.setHint("来说点什么吧～");
        updateCheckVisibility();
        putOnCheckBox.setChecked(false);
    }

    private void updateCheckVisibility() {
        if (TextUtils.isEmpty(replyId)) {
            putOnCheckBox.setVisibility(View.GONE);
        } else {
            // role must be non-null whenever replyId is set. The checkbox shows when RoleUtils
            // finds the entity and topic roles match, or when the entity role is admin.
            String eRole = role.getEntityRole();
            String tRole = role.getTopicRole();
            boolean hasRole = RoleUtils.isRoleMatch(eRole, tRole) || RoleUtils.isAdmin(eRole);
            putOnCheckBox.setVisibility(hasRole ? View.VISIBLE : View.GONE);
        }
    }

    private void initViews() {
        mainView = rootView.findViewById(R.id.main_rl);
        ((ViewGroup.MarginLayoutParams) mainView.getLayoutParams()).topMargin = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.2);
        // Inflated with no parent, so it can go into checkContainer now and move to
        // topCheckContainer later.
        checkView = LayoutInflater.from(getContext()).inflate(R.layout.view_comment_rg, null);
        checkRadioGroup = checkView.findViewById(R.id.check_rg);
        onlyQuestionRadio = checkView.findViewById(R.id.only_question_rb);
        onlyCommentRadio = checkView.findViewById(R.id.only_comment_rb);
        closeImage = rootView.findViewById(R.id.close_iv);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        appBarLayout = rootView.findViewById(R.id.appbar);
        topLayout = rootView.findViewById(R.id.top_ly);
        topCheckContainer = rootView.findViewById(R.id.top_check_fy);
        checkContainer = rootView.findViewById(R.id.check_fy);
        inputEditText = rootView.findViewById(R.id.input_et);
        sendView = rootView.findViewById(R.id.send_tv);
        putOnCheckBox = rootView.findViewById(R.id.put_on_cb);
        checkContainer.addView(checkView);
        // Items match by id. Contents are never reported equal, so every item kept across an
        // update is rebound, with the new bean passed as the change payload.
        commentAdapter = new CommentAdapter(getContext(), new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                return isSameItem((CommentBean) oldItem, (CommentBean) newItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return isSameContent((CommentBean) oldItem, (CommentBean) newItem);
            }

            @Nullable
            @Override
            public Object getChangePayload(Object oldItem, Object newItem) {
                return getPayload((CommentBean) oldItem, (CommentBean) newItem);
            }

            public boolean isSameItem(CommentBean oldItem, CommentBean newItem) {
                return TextUtils.equals(oldItem.getId(), newItem.getId());
            }


            public boolean isSameContent(CommentBean oldItem, CommentBean newItem) {
                return false;
            }

            @Nullable
            public Object getPayload(CommentBean oldItem, CommentBean newItem) {
                return newItem;
            }
        });
        commentAdapter.setRole(role);
        recyclerView.setAdapter(commentAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Inserts a new comment at the top only if it fits the current filter: with the question
     * filter only isQuestion "Y", with the comment filter only "N", and with no filter any
     * comment. Other comments are not added.
     */
    public void addCommentToList(CommentBean comment) {
        if (onlyQuestionRadio.isChecked() || onlyCommentRadio.isChecked()) {
            if ("Y".equals(comment.getIsQuestion()) && onlyQuestionRadio.isChecked()) {
                commentAdapter.addItems(0, Collections.singletonList(comment));
            } else if ("N".equals(comment.getIsQuestion()) && onlyCommentRadio.isChecked()) {
                commentAdapter.addItems(0, Collections.singletonList(comment));
            }
        } else {
            commentAdapter.addItems(0, Collections.singletonList(comment));
        }
    }

    private void sendComment() {
        // Empty input sends nothing.
        if (!TextUtils.isEmpty(inputEditText.getText())) {
            String content = inputEditText.getText().toString();
            if (putOn) {
                // Sent as a speak message: the reply flag is "Y" when a reply target is set, and a
                // fresh upper-case UUID goes with the request.
                String replyFlag = !TextUtils.isEmpty(replyId) ? "Y" : "N";
                HttpRequestClient.sendPostRequest("lecturer/speak/add", new AddSpeakParams(replyId, content, replyFlag, "", topicId, "", "text", UUID.randomUUID().toString().toUpperCase(), liveId), Object.class, new HttpRequestClient.ResultHandler<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object returnData) {
                        // On success the input is cleared, the keyboard is hidden and reply mode
                        // ends; the list itself is not changed here.
                        inputEditText.setText("");
                        KeyboardUtils.hideSoftInput(inputEditText);
                        resetInput();
                    }
                });
            } else {
                // Plain comment with "N", the current millis as a string and replyId, which is
                // empty when not replying.
                HttpRequestClient.sendPostRequest("lecturer/comment/add", new AddCommentParams(content, "N", topicId, liveId, String.valueOf(System.currentTimeMillis()), replyId), Object.class, new HttpRequestClient.ResultHandler<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object returnData) {
                        inputEditText.setText("");
                        KeyboardUtils.hideSoftInput(inputEditText);
                        resetInput();
                    }
                });
            }
        }
    }

    /**
     * 弹出删除确认框
     */
    private void confirmDelete(String id) {
        CommonAffirmDialog confirmDialog = CommonAffirmDialog.newInstance(2).setTitle("是否删除").setListener(new CommonAffirmDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                // The first item with this id is removed from the adapter as soon as the user
                // confirms, before the delete request is sent; the empty success handler leaves
                // the list as it is.
                for (int i = 0; i < commentAdapter.getItems().size(); i++) {
                    if (commentAdapter.getItem(i).getId().equals(id)) {
                        commentAdapter.removeRange(i, 1);
                        break;
                    }
                }
                HttpRequestClient.sendPostRequest("lecturer/comment/delete", new DeleteCommentParams(id, topicId, liveId), Object.class, new HttpRequestClient.ResultHandler<Object>(getContext()) {

                    @Override
                    public void onSuccess(Object returnData) {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show(getChildFragmentManager(), "delete comment");
    }

    /**
     * 弹出禁言确认框
     */
    private void confirmBan(String id) {
        CommonAffirmDialog confirmDialog = CommonAffirmDialog.newInstance(2).setTitle("是否禁言").setListener(new CommonAffirmDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                // Sends "Y" with the user id and liveId; nothing changes locally on success.
                HttpRequestClient.sendPostRequest("lecturer/live/banned", new BanCommentParams("Y", id, liveId), Object.class, new HttpRequestClient.ResultHandler<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object returnData) {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        confirmDialog.show(getChildFragmentManager(), "ban comment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The custom dialog inspects each ACTION_DOWN before normal dispatch.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    View v = getCurrentFocus();
                    if (v instanceof EditText) {
                        int[] l = {0, 0};
                        v.getLocationInWindow(l);
                        // A press above the top edge of the focused EditText, both in window
                        // coordinates, hides the keyboard and, when replying, leaves reply mode.
                        // The event is still dispatched normally afterwards.
                        if (ev.getY() < l[1]) {
                            Log.d("CommentDialog", "dispatchTouchEvent");
                            //当点击区域在输入框以外时隐藏键盘
                            KeyboardUtils.hideSoftInput(v);
                            if (!TextUtils.isEmpty(replyId)) {
                                resetInput();
                            }
                        }
                    }
                }
                return super.dispatchTouchEvent(ev);
            }

        };
    }

}
