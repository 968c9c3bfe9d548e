/*
 * Shows the live room's comment list in half-screen mode. It inflates a layout holding a
 * RecyclerView into the given parent, fills it with the first page of comments fetched from the
 * server, and appends single comments as they arrive. Each loaded or added item is converted to
 * LiveBarrageCommentData, and the list moves to its last entry after each load or add. A tap on
 * any comment is forwarded to the CommentListener, which may be null. The helper observes the
 * activity lifecycle, but on destroy it only logs.
 */
package com.cyrabex.lecturers.live.helper.half;

import android.annotation.SuppressLint;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Rect;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.jsonadapter.ParameterizedTypeImpl;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.live.adapter.LiveBarrageCommentListHalfAdapter;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;
import com.cyrabex.lecturers.live.model.protocol.bean.CommentBean;
import com.cyrabex.lecturers.live.model.protocol.param.SpeakListParams;
import com.cyrabex.lecturers.model.protocol.bean.BaseListBean;
import com.cyrabex.lecturers.model.protocol.param.PageParams;
import com.cyrabex.lecturers.net.HttpRequestClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播互动页面-半屏模式下的评论辅助工具
 */
@SuppressLint("ClickableViewAccessibility")
public class LiveBarrageCommentHalfHelper implements GenericLifecycleObserver {
    private FragmentActivity activity;
    private RecyclerView commentList;
    private LiveBarrageCommentListHalfAdapter commentAdapter;

    private CommentListener listener;

    private String topicId;
    private String liveId;

    /**
     * resFile must contain a RecyclerView with id recycler_comment; otherwise commentList is null
     * and setupRecycler fails.
     */
    public LiveBarrageCommentHalfHelper(FragmentActivity activity, ConstraintLayout parentView, int resFile, String topicId, String liveId) {
        this.activity = activity;
        this.topicId = topicId;
        this.liveId = liveId;
        View view = LayoutInflater.from(activity).inflate(resFile, null);
        parentView.addView(view, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getLifecycle().addObserver(this);

        commentList = (RecyclerView) view.findViewById(R.id.recycler_comment);

        setupRecycler();
    }

    private void setupRecycler() {
        commentList.setLayoutManager(new LinearLayoutManager(activity));
        // Adds 2dp above and below each item, so two adjacent comments are 4dp apart.
        commentList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, ScreenUtil.dpToPx(2.0F), 0, ScreenUtil.dpToPx(2.0F));
            }
        });
        // The adapter starts with an empty list that loadComments and addComment fill.
        commentAdapter = new LiveBarrageCommentListHalfAdapter(activity, new ArrayList<>(), new LiveBarrageCommentListHalfAdapter.OnBarrageCommentCallback() {
            @Override
            public void onCommentClick() {
                if (listener != null) {
                    listener.onCommentTapped();
                }
            }
        });
        commentList.setAdapter(commentAdapter);
    }

    /**
     * Only page 1 with a page size of 10 is requested. This class never fetches further pages.
     */
    public void loadComments() {
        PageParams pageParams = new PageParams(1, 10);
        SpeakListParams params = new SpeakListParams("before", pageParams, "0", topicId, liveId);
        // The parameterized Type tells the HTTP client to parse the response as
        // BaseListBean<CommentBean>, which onSuccess then casts back.
        Type type = new ParameterizedTypeImpl(BaseListBean.class, new Type[]{CommentBean.class}, BaseListBean.class);
        HttpRequestClient.sendPostRequest("lecturer/comment/list", params, type, new HttpRequestClient.ResultHandler(activity) {
            @Override
            public void onSuccess(Object result) {
                BaseListBean<CommentBean> commentListModel = (BaseListBean<CommentBean>) result;
                handleComments(commentListModel);
            }

            public void handleComments(BaseListBean<CommentBean> commentListModel) {
                // A null response or a null list leaves the shown comments untouched. An empty
                // list is passed on like any other.
                if (commentListModel != null && commentListModel.getDataList() != null) {
                    List<CommentBean> commentBeans = commentListModel.getDataList();
                    showComments(convertComments(commentBeans));
                }
            }
        });
    }

    /**
     * Keeps the server order and turns each bean into a normal message carrying its id, content,
     * author name and question flag.
     */
    private List<LiveBarrageCommentData> convertComments(List<CommentBean> commentBeans) {
        List<LiveBarrageCommentData> commentDatas = new ArrayList<>();
        for (CommentBean commentBean : commentBeans) {
            commentDatas.add(new LiveBarrageCommentData().obtainNormalMessage(commentBean.getId(), commentBean.getContent(), commentBean.getCreateByName(), commentBean.getIsQuestion()));
        }
        return commentDatas;
    }

    private void showComments(List<LiveBarrageCommentData> commentBeans) {
        if (commentBeans == null) commentBeans = new ArrayList<>();

        // Hands the whole list to the adapter, then jumps without animation to the last item. For
        // example, 10 comments give position 9.
        commentAdapter.replaceBarrages(commentBeans);

        //scroll to last
        commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
    }

    /**
     * Appends one comment and scrolls smoothly to it, unlike the instant jump after a full load.
     */
    public void addComment(LiveBarrageCommentData barrage) {
        commentAdapter.addBarrage(barrage);
        commentList.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
    }

    /**
     * Removes by comment id and does not scroll.
     */
    public void removeBarrage(String commentId) {
        commentAdapter.removeBarrage(commentId);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("barrage_comment", "destroy === ");
        }
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Jumps without animation to the last item, for example position 4 when five comments are
     * shown.
     */
    public void scrollToBottom() {
        if (commentAdapter != null && commentList != null) {
            commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    public interface CommentListener {
        void onCommentTapped();
    }
}
