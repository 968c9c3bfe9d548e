/*
 * Shows category groups in a list. Each row shows the group name, a hot marker when the group id
 * equals LiveCategoryBean.hotId, and the group's children as tags in a TagFlowLayout. Items come
 * from QlListAdapter's getItem, which is driven by the DiffUtil callback given to the constructor.
 * A single selectedCategory is shared by all groups, so picking a tag in any group replaces the
 * previous choice. getSelectedCategory reads the current choice.
 */
package com.cyrabex.lecturers.live.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.base.QlListAdapter;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.live.model.protocol.bean.LiveCategoryBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CreateLiveCategoryAdapter extends QlListAdapter {

    /**
     * Null means no tag is chosen. Because this one field serves every group, at most one category
     * is selected across the whole list.
     */
    private LiveCategoryBean selectedCategory = null;

    public CreateLiveCategoryAdapter(@NonNull DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCategoryViewHolder only returns QlViewHolder.
        bindCategory((QlViewHolder) holder, position);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    public @NonNull
    QlViewHolder createCategoryViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live_category, parent, false);

        return new QlViewHolder(view);
    }

    public void bindCategory(@NonNull QlViewHolder viewHolder, int position) {
        // Each item is a group whose children become its tags.
        LiveCategoryBean pocket = (LiveCategoryBean) getItem(position);

        boolean isHot = LiveCategoryBean.hotId.equals(pocket.getId());
        // Visibility is set both ways because holders are recycled between groups.
        viewHolder.findView(R.id.hot_iv).setVisibility(isHot ? View.VISIBLE : View.GONE);

        TextView tv = viewHolder.findView(R.id.category_group_tv);
        tv.setText(pocket.getName());

        TagFlowLayout tagFlowLayout = viewHolder.findView(R.id.category_tagFlowLayout);

        // Final so that the tag callbacks can index it. Tag positions map directly onto this list.
        final List<LiveCategoryBean> children = pocket.getChildren();
        // A new tag adapter is built on every bind, so the tags always reflect the group currently
        // shown in this row.
        tagFlowLayout.setAdapter(new TagAdapter(children) {
            @Override
            public View getView(FlowLayout parent, int position, Object o) {
                return createTagView(parent, position, (LiveCategoryBean) o);
            }

            @Override
            public boolean setSelected(int position, Object t) {
                // Decides whether a tag starts checked by comparing it with selectedCategory using
                // equals. This lets a rebound row show the earlier choice again.
                return isTagSelected(position, (LiveCategoryBean) t);
            }

            public View createTagView(FlowLayout parent, int position, LiveCategoryBean category) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live_category_tag, parent, false);
                tv.setText(category.getName());

                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                // 单选模式
                LiveCategoryBean category = children.get(position);

                // The equals check skips the refresh when the already-selected tag is reported
                // again.
                if (!category.equals(selectedCategory)) {
                    selectedCategory = category;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void unSelected(int position, View view) {
                LiveCategoryBean category = children.get(position);

                // Clears the choice only when the tag being unselected is the current one.
                // Unselecting any other tag leaves the selection unchanged.
                if (category.equals(selectedCategory)) {
                    selectedCategory = null;
                    notifyDataSetChanged();
                }
            }

            public boolean isTagSelected(int position, LiveCategoryBean tag) {
                return tag.equals(selectedCategory);
            }

        });
    }

    @Nullable
    public LiveCategoryBean getSelectedCategory() {
        // Returns null until a tag has been selected, or after the selected tag is unselected.
        return selectedCategory;
    }

}
