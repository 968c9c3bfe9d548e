/*
 * Base class for the list adapters. It builds every row as a QlViewHolder, inflated from the
 * layout each subclass gives in getLayoutId, and passes the item comparator on to QlListAdapter.
 */
package com.cyrabex.lecturers.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyrabex.lecturers.ui.adapter.base.QlListAdapter;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;

public abstract class QlAdapter<T> extends QlListAdapter {
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createQlViewHolder(parent,viewType);
    }
    public QlAdapter(DiffUtil.ItemCallback comparator) {
        super(comparator);
    }

    @NonNull
    public  QlViewHolder createQlViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params, while RecyclerView attaches the row itself.
        return new QlViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),parent,false));
    }

    protected abstract int getLayoutId();
}
