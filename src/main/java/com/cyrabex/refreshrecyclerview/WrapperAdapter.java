package com.cyrabex.refreshrecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps the caller's adapter with an optional header row before its rows and an optional footer
 * row after them; view types and binding of the inner rows go to the inner adapter.
 */
public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private View headerView;
    private View footView;

    public WrapperAdapter(RecyclerView.Adapter adapter) {
        this.inner = adapter;
        if (inner != null) {
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }
    }

    public View getFootView() {
        return footView;
    }

    public void setFootView(View view) {
        boolean changed = (footView == null) != (view == null);
        footView = view;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void setHeaderView(View view) {
        boolean changed = (headerView == null) != (view == null);
        headerView = view;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public int getHeaderCount() {
        return headerView == null ? 0 : 1;
    }

    public int getFootCount() {
        return footView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + (inner == null ? 0 : inner.getItemCount()) + getFootCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount()) {
            return TYPE_HEADER;
        }
        int innerPosition = position - getHeaderCount();
        if (inner != null && innerPosition < inner.getItemCount()) {
            return inner.getItemViewType(innerPosition);
        }
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            FrameLayout holderView = new FrameLayout(parent.getContext());
            holderView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FixedViewHolder(holderView);
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            View view = position < getHeaderCount() ? headerView : footView;
            ((FixedViewHolder) holder).show(view);
            return;
        }
        inner.onBindViewHolder(holder, position - getHeaderCount());
    }

    /**
     * Holds the header or footer view in a frame, moving the view there from any earlier holder.
     */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {

        FixedViewHolder(View itemView) {
            super(itemView);
        }

        void show(View view) {
            FrameLayout frame = (FrameLayout) itemView;
            if (view == null || view.getParent() == frame) {
                return;
            }
            frame.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
        }
    }
}
