/*
 * Base RecyclerView adapter that keeps its item list in an AsyncListDiffer, and reads the count,
 * single items and the current list from it. Every edit (insert, capped insert, range removal)
 * copies the current list, changes the copy and submits it through submitList, so the differ
 * always gets a new list rather than the one it holds. Subclasses supply view creation and
 * binding.
 */
package com.cyrabex.lecturers.ui.adapter.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.recyclerview.extensions.AsyncDifferConfig;
import android.support.v7.util.AdapterListUpdateCallback;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import com.cyrabex.lecturers.common.base.AsyncListDiffer;

import java.util.ArrayList;
import java.util.List;

/**
 * 把ListAdapter的添加删除操作统一封装
 *
 * @param <T> bean
 * @param <VH> ViewHolder
 */
public abstract class QlListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    final AsyncListDiffer<T> differ;

    protected QlListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        // AdapterListUpdateCallback turns the differ's list updates into notifyItem calls on this
        // adapter, and the config carries the subclass's item comparison callback.
        this.differ = new AsyncListDiffer<>(new AdapterListUpdateCallback(this),
                new AsyncDifferConfig.Builder<T>(diffCallback).build());
    }

    /**
     * 提交数据
     */
    public void submitList(@Nullable List<T> list) {
        submitList(list, null);
    }

    /**
     * 提交数据
     */
    public void submitList(@Nullable List<T> list,
                           @Nullable final Runnable commitCallback) {
        differ.submitList(list, commitCallback);
    }

    /**
     * 批量插入
     */
    public void insertItems(int position, List<T> list) {
        insertItems(position, list, null);
    }

    /**
     * 批量插入
     */
    public void insertItems(int position, List<T> list, @Nullable Runnable commitCallback) {
        // Copied so the differ's current list is never changed in place; position must lie between
        // 0 and the size, or addAll throws.
        List<T> currentList = new ArrayList<>(getCurrentList());
        currentList.addAll(position, list);
        submitList(currentList, commitCallback);
    }

    /**
     * 批量插入，并且只保留指定数量，溢出的丢弃
     */
    public void insertItemsWithLimit(int position, List<T> list, int maxCount, @Nullable Runnable commitCallback) {
        List<T> currentList = new ArrayList<>(getCurrentList());
        currentList.addAll(position, list);

        // 截断，只保留指定数量，溢出的丢弃
        if (currentList.size() > maxCount) {
            // Drops the tail past maxCount; e.g. 10 items plus 3 inserted at 0 with maxCount 12
            // gives 13, so the last one is cut, leaving 12.
            currentList.subList(maxCount, currentList.size()).clear();
        }
        submitList(currentList, commitCallback);
    }

    /**
     * 删除范围
     */
    public void removeRange(int position, int itemCount) {
        removeRange(position, itemCount, null);
    }

    /**
     * 删除范围
     */
    public void removeRange(int position, int itemCount, @Nullable Runnable commitCallback) {
        List<T> currentList = new ArrayList<>(getCurrentList());
        // position + itemCount must not exceed the size, or subList throws; clearing the view
        // removes those items from the copy, e.g. position 2, count 3 on 10 items leaves 7.
        List<T> subList = currentList.subList(position, position + itemCount);
        subList.clear();
        submitList(currentList, commitCallback);
    }

    /**
     * 获取数据
     */
    public T getItem(int position) {

        // Reads straight from the differ's list, so the position must be within the current count.
        return differ.getCurrentList().get(position);
    }

    /**
     * 获取item总数量
     */
    @Override
    public int getItemCount() {

        return differ.getCurrentList().size();
    }

    @NonNull
    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }
}
