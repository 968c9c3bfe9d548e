/*
 * Shows a paged list of speech messages for one topic, inflated into the given container and
 * backed by a RecyclerView adapter that starts empty. Paging state (loading, hasMore, pageIndex,
 * lastCreateTime) is shared by refresh(), the pull-to-refresh listener and the request callback.
 * The first load must come from refresh(), because the pull listener does nothing while the list
 * is empty. Later pulls fetch older pages through the "lecturer/speak/list" POST. Like and delete
 * taps on items become POST requests, and the host pushes live changes through addItem, removeItem
 * and updateLikes.
 */
package com.cyrabex.lecturers.live.helper.half;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.dialog.CommonAffirmDialog;
import com.cyrabex.lecturers.live.adapter.LiveMessageSpeakListAdapter;
import com.cyrabex.lecturers.live.adapter.viewholder.BaseMessageItemViewHolder;
import com.cyrabex.lecturers.live.model.data.MessageItemData;
import com.cyrabex.lecturers.live.model.protocol.bean.ClickSpeakLikeBean;
import com.cyrabex.lecturers.live.model.protocol.bean.SpeakListBean;
import com.cyrabex.lecturers.live.model.protocol.param.ClickSpeakLikeParams;
import com.cyrabex.lecturers.live.model.protocol.param.DeleteSpeakParams;
import com.cyrabex.lecturers.live.model.protocol.param.SpeakListParams;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.net.HttpRequestClient;
import com.cyrabex.refreshrecyclerview.QLRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间讲话列表视图
 */
public class LiveMessageSpeakListHelper implements GenericLifecycleObserver {

    private QLRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LiveMessageSpeakListAdapter adapter;

    private LinearLayoutManager layoutManager;
    private FragmentActivity context;

    /**
     * Set before a list request is sent and cleared on both success and failure, so only one list
     * request runs at a time.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /**
     * Page 1 replaces the whole list, and any higher page is handed to the adapter as history.
     */
    private int pageIndex = 1;
    /**
     * Cursor sent with each "before" request; it takes the createTime of the first message of the
     * last non-empty response, and refresh() resets it to "0".
     */
    private String lastCreateTime = "0";

    private String topicId;
    private String liveId;
    private String liveRole;
    private String topicRole;

    public LiveMessageSpeakListHelper(FragmentActivity context, ConstraintLayout messageViewContainer, int messageListLayoutId,
                                      String topicId, String liveId, String liveRole, String topicRole) {
        this.context = context;
        this.topicId = topicId;
        this.liveId = liveId;
        this.liveRole = liveRole;
        this.topicRole = topicRole;

        // The layout is inflated without a parent, then added with -1, -1, which is MATCH_PARENT
        // for both width and height.
        View root = LayoutInflater.from(context).inflate(messageListLayoutId, null);
        messageViewContainer.addView(root, new ConstraintLayout.LayoutParams(-1, -1));

        // Registering makes onStateChanged receive the activity's lifecycle events.
        context.getLifecycle().addObserver(this);

        refreshLayout = root.findViewById(R.id.refreshLayout_speak_list);
        recyclerView = root.findViewById(R.id.recyclerView_speak_list);

        initViews();
    }

    private void initViews() {

        // Item like taps go to likeSpeak and delete taps to confirmDelete, which asks the user
        // first.
        adapter = new LiveMessageSpeakListAdapter(new ArrayList<MessageItemData>(), liveRole, topicRole,
                new BaseMessageItemViewHolder.MessageActionListener() {
                    @Override
                    public void onLikeClick(String messageId) {
                        likeSpeak(messageId);
                    }

                    @Override
                    public void onDeleteClick(String messageId) {
                        confirmDelete(messageId);
                    }
                });

        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                if (positionStart == 0) {//第一次加载消息，或者加载历史消息时，滑动到新加的item位置
                    // For example, when 20 history items are inserted at 0, the list scrolls so
                    // item 19, the last of the new batch, sits at the top, with the earlier first
                    // item just below it.
                    layoutManager.scrollToPositionWithOffset(itemCount - 1, 0);
                } else if (positionStart == adapter.getItemCount() - itemCount) {
                    //如果列表已经滑动到最新的消息了，则加入新消息后自动滚动到列表底部
                    if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - itemCount - 1) {
                        // For example, with 50 items after one is appended, the list only jumps to
                        // position 49 if position 48, the old last item, was the last visible one;
                        // a user who scrolled up keeps their place.
                        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
                    }
                }
            }
        });

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // When the list is empty or a request is running, the spinner is simply stopped;
                // otherwise the page is advanced before the request so the result is treated as
                // history.
                if (adapter.getItemCount() == 0 || loading) {
                    refreshlayout.finishRefresh();
                } else {
                    pageIndex++;
                    loadSpeakList(false);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Old messages are trimmed only when scrolling stops with the last item fully
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        //滑动到了最底部之后就裁剪数据
                        adapter.trimOldMessages();
                    }
                }
            }
        });
    }

    private void confirmDelete(final String messageId) {
        // Only onConfirm triggers the delete request, and cancelling does nothing.
        CommonAffirmDialog
                .newInstance(2)
                .setTitleText("确定删除消息吗？")
                .setActionListener(new CommonAffirmDialog.OnDialogActionListener() {
                    @Override
                    public void onConfirm() {
                        deleteSpeak(messageId);
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .show(context.getSupportFragmentManager(), "");
    }

    /**
     * 清除讲话消息
     */
    private void deleteSpeak(String voteId) {
        // On success this only logs and does not change the local list; items leave the list
        // through removeItem.
        HttpRequestClient.sendPostRequest("lecturer/speak/delete", new DeleteSpeakParams(voteId, topicId, liveId),
                Object.class, new HttpRequestClient.ResultHandler<Object>(context) {
                    @Override
                    public void onSuccess(Object data) {
                        Log.d("live_message_speak_list", "develeMsg,onSuccess");
                    }
                });
    }

    /**
     * 喜欢讲话内容
     */
    private void likeSpeak(final String messageId) {
        HttpRequestClient.sendPostRequest("lecturer/speak/likes", new ClickSpeakLikeParams(messageId, topicId),
                ClickSpeakLikeBean.class, new HttpRequestClient.ResultHandler<ClickSpeakLikeBean>(context) {
                    @Override
                    public void onSuccess(ClickSpeakLikeBean data) {
                        onLikeResult(data);
                    }

                    public void onLikeResult(ClickSpeakLikeBean clickSpeakLikeBean) {
                        // The item is updated with the like count returned by the server, not a
                        // locally incremented one.
                        adapter.markLiked(messageId, clickSpeakLikeBean.getLikesNum());
                    }
                });
    }

    /**
     * 加载发言内容列表
     */
    private void loadSpeakList(final boolean scrollToTarget) {
        // Once the server reports no more pages, a pull only stops the spinner and sends no
        // request.
        if (!hasMore) {
            refreshLayout.finishRefresh();
        } else {
            // A call made while a request is running is dropped; the running request's callback
            // ends the refresh.
            if (!loading) {
                loading = true;
                PageParams page = new PageParams(pageIndex, 20);
                // Asks for messages older than lastCreateTime, 20 per page.
                SpeakListParams params = new SpeakListParams("before", page, lastCreateTime, topicId, liveId);
                HttpRequestClient.sendPostRequest("lecturer/speak/list", params, SpeakListBean.class,
                        new HttpRequestClient.ResultHandler<SpeakListBean>(context) {

                            @Override
                            public void onSuccess(SpeakListBean data) {
                                onSpeakListResult(data);
                            }

                            public void onSpeakListResult(@NonNull SpeakListBean result) {
                                loading = false;
                                refreshLayout.finishRefresh();
                                SpeakListBean.PageBean pageBean = result.getPage();
                                // hasMore is true only for the exact string "Y"; any other or null
                                // value stops further paging.
                                hasMore = TextUtils.equals("Y", pageBean.getHasMore());
                                List<MessageItemData> messages = result.paseToMessageItemDatas();
                                if (messages != null && messages.size() > 0) {
                                    // The first message of the page becomes the cursor for the
                                    // next "before" request; an empty page leaves the cursor
                                    // unchanged.
                                    MessageItemData messageItemData = messages.get(0);
                                    lastCreateTime = messageItemData.getCreateTime();
                                }
                                // pageIndex is still 1 only for loads started by refresh(),
                                // because each pull increments it before loading.
                                if (pageIndex == 1) {
                                    adapter.setMessages(messages);
                                } else {
                                    adapter.addHistoryMessages(messages);
                                }
                                // Only refresh() passes true, so only a full reload scrolls
                                // smoothly to the newest item.
                                if (scrollToTarget && adapter.getItemCount() > 0) {
                                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                                }
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                super.onFailure(throwable);
                                // hasMore, the cursor and pageIndex are left as they are, so the
                                // next pull asks for the page after the failed one.
                                loading = false;
                                refreshLayout.finishRefresh();
                            }
                        });
            }
        }
    }

    /**
     * Resets all paging state and reloads page 1 with a scroll to the bottom; if a request is
     * already running, the reset stays but no new request is sent.
     */
    public void refresh() {
        pageIndex = 1;
        lastCreateTime = "0";
        hasMore = true;
        loadSpeakList(true);
    }

    public void setEditMode(boolean isEdit) {
        // Edit mode only switches the adapter's reward detail display.
        adapter.setShowRewardDetail(isEdit);
    }

    /**
     * 删除消息
     */
    public void removeItem(String messageId) {
        adapter.removeMessage(messageId);
    }

    /**
     * 添加消息
     */
    public void addItem(MessageItemData messageItemData) {
        adapter.addMessage(messageItemData);
    }

    /**
     * 更新喜欢数量
     */
    public void updateLikes(String messageId, String likesNum) {
        adapter.updateLikes(messageId, likesNum);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // Destroy is only logged here; the observer is not removed and no request is
            // cancelled.
            Log.e("live_message_speak_list", "destroy === ");
        }
    }
}
