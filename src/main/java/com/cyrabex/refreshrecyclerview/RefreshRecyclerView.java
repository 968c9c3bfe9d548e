/*
 * Combines a refresh layout, an IRecyclerView and a status overlay into one view. The overlay
 * shows a loading view until data arrives and an optional empty view when the list is empty.
 * initView inflates the layout and puts the loading view into the overlay; setAdapter hands the
 * adapter to the IRecyclerView and registers a data observer on it. Each data change ends any
 * refresh or load-more in progress. It then hides the overlay, or, at zero data items, swaps in
 * the empty view or clears the overlay depending on isShowEmpty.
 */
package com.cyrabex.refreshrecyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cyrabex.lecturers.R;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

@Deprecated
public class RefreshRecyclerView extends FrameLayout {

    private IRecyclerView recyclerView;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    private int emptyLayoutId;
    private int progressLayoutId;
    private FrameLayout statusBg;
    private boolean hasMore;
    private QLRefreshLayout refreshLayout;
    private boolean isShowEmpty;
    private RecyclerView.Adapter observedAdapter;
    private RecyclerView.AdapterDataObserver adapterObserver;

    public RefreshRecyclerView(@NonNull Context context) {
        // This constructor reads no attributes, so emptyLayoutId stays 0 and the default progress
        // layout is used.
        super(context, null);
        progressLayoutId = R.layout.layout_progress;
        initView();
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        readStyleAttributes(attrs);
        initView();
    }

    public RefreshRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs);
        initView();
    }

    private void readStyleAttributes(AttributeSet attrs) {
        // Both ids come from the SmartRecyclerView styleable. An absent layout_empty gives 0,
        // which later keeps the default empty_layout view inflated in initView.
        TypedArray array = getContext()
                .obtainStyledAttributes(attrs, R.styleable.SmartRecyclerView);
        try {
            emptyLayoutId = array.getResourceId(R.styleable.SmartRecyclerView_layout_empty, 0);
            progressLayoutId = array.getResourceId(R.styleable.SmartRecyclerView_layout_progress,
                    R.layout.layout_progress);
        } catch (Exception e) {
        } finally {
            array.recycle();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_smart_recyclerview, this);

        // The casts require that layout_smart_recyclerview contains an IRecyclerView with id
        // swipe_target and a QLRefreshLayout with id swipeToLoadLayout.
        recyclerView = (IRecyclerView) view.findViewById(R.id.swipe_target);
        recyclerView.setItemAnimator(null);
        refreshLayout = (QLRefreshLayout) findViewById(R.id.swipeToLoadLayout);
        // The overlay's top margin is a quarter of the screen height via the shift by 2: 1920
        // pixels gives 480. This needs the overlay's parent to be a RelativeLayout.
        statusBg = (FrameLayout) findViewById(R.id.status_bg);
        ((RelativeLayout.LayoutParams) statusBg.getLayoutParams())
                .topMargin = Resources.getSystem().getDisplayMetrics().heightPixels >> 2;
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
        // Runs before emptyView is assigned below. With showLoading true it only adds the loading
        // view, so the empty view is not needed yet.
        updateEmptyView(true);
        // Inflated last, so this default replaces any custom emptyLayoutId view inflated by the
        // call above. Later calls to updateEmptyView inflate the custom one again.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }


    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // The cast accepts only LinearLayoutManager or its subclasses; any other manager throws
        // ClassCastException.
        this.layoutManager = (LinearLayoutManager) layoutManager;
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // The IRecyclerView wraps the adapter, but the observer is registered on the caller's own
        // adapter, so its notifications drive the empty state.
        recyclerView.setAdapter(adapter);
        setAdapterInternal(adapter);
    }

    private void updateEmptyView(boolean showLoading) {
        if (emptyLayoutId != 0) {
            emptyView = LayoutInflater.from(getContext()).inflate(emptyLayoutId, null);
        }
        View loadingView = LayoutInflater.from(getContext())
                .inflate(progressLayoutId, null);

        // The overlay is emptied and made visible first. With showLoading and isShowEmpty both
        // false, it ends up visible but empty.
        statusBg.removeAllViews();
        statusBg.setVisibility(VISIBLE);
        if (showLoading) {
            statusBg.addView(loadingView);
        } else {
            if (isShowEmpty) {
                statusBg.addView(emptyView);
            } else {
                statusBg.removeAllViews();
            }
        }
    }


    public void setHeaderView(View view) {
        recyclerView.setHeaderView(view);
    }
    public void setIsShowEmpty(boolean isShowEmpty){
        this.isShowEmpty = isShowEmpty;
    }

    public void setRefreshListener(OnRefreshListener onRefreshListener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        refreshLayout.setEnabled(true);
        refreshLayout.setOnLoadMoreListener(listener);
    }

    public void setRefreshEnable(boolean enable) {
        refreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadMore();
    }


    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        recyclerView.setHasMore(hasMore);
        // hasMore goes to the same setEnableLoadMore call as setLoadMoreEnable, so it also turns load-more on
        // or off.
        refreshLayout.setEnableLoadMore(hasMore);
    }


    public void setEmptyView(View emptyView) {
        // Takes effect the next time the overlay switches to empty, and only when no layout_empty
        // attribute was given, since otherwise updateEmptyView replaces it.
        this.emptyView = emptyView;
    }

    private void setAdapterInternal(RecyclerView.Adapter adapter) {
        // The previous adapter's observer is removed before a new one is registered, so an old
        // adapter no longer drives this overlay. Passing null only detaches.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(adapterObserver);
            observedAdapter = null;
            adapterObserver = null;
        }
        if (adapter != null) {
            RecyclerView.AdapterDataObserver observer =
                    new RecyclerView.AdapterDataObserver() {
                        @Override
                        public void onItemRangeChanged(int positionStart, int itemCount) {
                            super.onItemRangeChanged(positionStart, itemCount);
                            updateEmptyState();
                        }

                        @Override
                        public void onItemRangeInserted(int positionStart, int itemCount) {
                            super.onItemRangeInserted(positionStart, itemCount);
                            updateEmptyState();
                        }

                        @Override
                        public void onItemRangeRemoved(int positionStart, int itemCount) {
                            super.onItemRangeRemoved(positionStart, itemCount);
                            updateEmptyState();
                        }

                        @Override
                        public void onItemRangeMoved(int fromPosition, int toPosition,
                                                     int itemCount) {
                            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                            updateEmptyState();
                        }

                        @Override
                        public void onChanged() {
                            super.onChanged();
                            updateEmptyState();
                        }

                        private void updateEmptyState() {
                            // Any data change makes the same two calls as finishRefresh
                            // and finishLoadMore before the overlay is updated.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            // getDataCount excludes the header and footer, so a list holding only
                            // a header still counts as empty.
                            if (recyclerView.getDataCount() == 0) {
                                updateEmptyView(false);
                            } else {
                                statusBg.setVisibility(GONE);
                            }
                        }
                    };
            adapter.registerAdapterDataObserver(observer);
            observedAdapter = adapter;
            adapterObserver = observer;
        }
    }
}
