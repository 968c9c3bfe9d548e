/*
 * RecyclerView adapter whose items live in a AsyncListDiffer. Submitted lists are diffed, and the
 * resulting changes are applied to this adapter through AdapterListUpdateCallback.
 */
package com.cyrabex.lecturers.common.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.AdapterListUpdateCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * 列表Adapter 基类
 */

public abstract class QlListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    final AsyncListDiffer<T> differ;

    protected QlListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    public void submitList(@Nullable List<T> list) {
        submitList(list, null);
    }

    public void submitList(@Nullable List<T> list,
                           @Nullable final Runnable commitCallback) {
        // commitCallback may be null, as the one-argument overload passes it.
        differ.submitList(list, commitCallback);
    }

    /**
     * Reads the differ's current list, so position must be from 0 to getItemCount minus 1.
     */
    public T getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

}
