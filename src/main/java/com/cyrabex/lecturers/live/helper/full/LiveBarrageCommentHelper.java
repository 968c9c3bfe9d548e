/*
 * Shows live chat comments in a vertical list that follows new entries to the bottom until the
 * user drags it. The constructor inflates the caller's layout to fill the parent, sets up the list
 * and adapter, and installs a scroll listener that manages the shared autoScroll flag. Dragging
 * switches the flag off, and it switches back on when scrolling stops near the end. addComments
 * replaces the whole list behind a fixed notice line, and addComment adds one entry and scrolls.
 * Old entries are trimmed down to 300 when scrolling stops near the end.
 */
package com.cyrabex.lecturers.live.helper.full;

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

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.ScreenUtil;
import com.cyrabex.lecturers.live.adapter.LiveBarrageCommentListAdapter;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;

import java.util.ArrayList;
import java.util.List;

public class LiveBarrageCommentHelper implements GenericLifecycleObserver {

    /**
     * Trim threshold, checked only from the scroll listener, so the list can hold more than this
     * many items until the user scrolls back to the end.
     */
    private static final int MAX_BARRAGE_SIZE = 300;

    private LiveBarrageCommentListAdapter commentAdapter;
    private RecyclerView commentList;

    /**
     * Follow mode: written by the scroll listener and read by scrollToBottom and its delayed task.
     */
    private volatile boolean autoScroll = true;

    public LiveBarrageCommentHelper(FragmentActivity activity, ConstraintLayout parentView, int layoutId) {
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        parentView.addView(view, params);
        activity.getLifecycle().addObserver(this);

        commentList = view.findViewById(R.id.recycler_comment);
        commentList.setLayoutManager(new LinearLayoutManager(activity));
        commentList.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // 2dp above and below each item, giving 4dp between neighbours.
                outRect.set(0, ScreenUtil.dpToPx(2.0F), 0, ScreenUtil.dpToPx(2.0F));
            }
        });
        commentAdapter = new LiveBarrageCommentListAdapter(activity, new ArrayList<LiveBarrageCommentData>());
        commentList.setAdapter(commentAdapter);

        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    autoScroll = false;
                }
                // When scrolling stops, follow resumes if nothing is laid out or the last visible
                // position is within the final three. With 50 items, stopping with position 47 or
                // later visible turns it back on, while 46 leaves it off.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisibleItem = ((LinearLayoutManager)(recyclerView.getLayoutManager())).findLastVisibleItemPosition();
                    if(lastVisibleItem == -1){
                        autoScroll = true;
                    }
                    if(lastVisibleItem >= (recyclerView.getAdapter().getItemCount() - 3)){
                        autoScroll = true;
                        trimOldComments();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void trimOldComments() {
        while (commentAdapter.getItemCount() > MAX_BARRAGE_SIZE) {
            Log.e("barrage_comment", "keepSizeUnderLimitSize = " + commentAdapter.getItemCount());
            commentAdapter.trimOldBarrages();
        }
    }

    /**
     * A null list becomes a new one. The notice is inserted at index 0 of the given list itself,
     * so the caller's list gains that entry, and then the adapter contents are replaced with it.
     */
    public void addComments(List<LiveBarrageCommentData> commentList) {
        if (commentList == null) commentList = new ArrayList<>();
        commentList.add(0, new LiveBarrageCommentData().obtainNoticeMessage("欢迎来到直播间！云讲堂提倡绿色健康直播，将会对内容进行24小时的在线巡查，任何传播违法、违规、低俗、暴力等不良信息将会封停账号"));
        commentAdapter.replaceBarrages(commentList);
    }

    /**
     * Whether the list scrolls is decided by the follow flag at the moment the entry is added.
     */
    public void addComment(LiveBarrageCommentData comment) {
        commentAdapter.addBarrage(comment);
        scrollToBottom();
    }

    public void removeBarrage(String commentId) {
        commentAdapter.removeBarrage(commentId);
    }

    private void scrollToBottom() {
        // When not following, each comment queues a delayed scroll that only happens if follow has
        // been turned back on by then.
        if (!autoScroll) {
            // 用户手动滑动过，延迟2秒，若已恢复跟随再滚到底部
            commentList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (autoScroll) {
                        commentList.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
                    }
                }
            }, 2000);
        } else {
            // Following: scroll straight to the last index.
            commentList.smoothScrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("barrage_comment", "destroy === ");
        }
    }

}
