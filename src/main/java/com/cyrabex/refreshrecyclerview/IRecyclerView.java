/*
 * A RecyclerView that wraps whatever adapter it is given in a WrapperAdapter with an optional
 * header and footer view, and reports the data count without them. setHasMore adds or removes a
 * "no more" footer. setFootView and setHeaderView notify the wrapper so the changed slot is
 * rebound.
 */
package com.cyrabex.refreshrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrabex.lecturers.R;

/**
 * 处理下拉上拉加载的reyclerView
 */
public class IRecyclerView extends RecyclerView {

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private WrapperAdapter wrapperAdapter;
    /** A header set before any adapter, added once the adapter is set. */
    private View pendingHeaderView;

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper is built on each call. A header parked before any adapter existed is moved
        // into it and then cleared.
        wrapperAdapter = new WrapperAdapter(adapter);
        if (pendingHeaderView != null) {
            wrapperAdapter.setHeaderView(pendingHeaderView);
            pendingHeaderView = null;
        }
        super.setAdapter(wrapperAdapter);
    }

    public View getFootView() {
        return wrapperAdapter == null ? null : wrapperAdapter.getFootView();
    }

    public void setFootView(View view) {
        wrapperAdapter.setFootView(view);
        Adapter adapter = getAdapter();
        // The last position is notified only when the wrapper holds at least two items.
        if (adapter != null && adapter.getItemCount() - 1 > 0) {
            adapter.notifyItemChanged(adapter.getItemCount() - 1);
        }
    }

    public void setHeaderView(View view) {
        if (wrapperAdapter == null) {
            pendingHeaderView = view;
            return;
        }
        wrapperAdapter.setHeaderView(view);
        Adapter adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(1);
        }
    }

    public View getHeadView() {
        return wrapperAdapter.getHeaderView();
    }

    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            setFootView(null);
        } else {
            // The "no more" footer is added only when none is present and more than one data item
            // shows, so a list of 0 or 1 items never gets it.
            if (getFootView() == null && getDataCount() > 1) {
                setFootView(LayoutInflater.from(getContext()).inflate(R.layout.layout_no_more, this, false));
            }
        }
    }

    public int getDataCount() {
        // The wrapper's total minus its header and footer counts. For example, 12 items with one
        // header and one footer gives 10.
        return wrapperAdapter == null ? 0 : wrapperAdapter.getItemCount() - wrapperAdapter.getHeaderCount() - wrapperAdapter.getFootCount();
    }
}
