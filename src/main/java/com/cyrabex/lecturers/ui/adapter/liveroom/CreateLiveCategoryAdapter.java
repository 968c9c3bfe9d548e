/*
 * Shows live categories as groups, each row a title with an optional hot marker and a
 * TagFlowLayout of its child categories, and keeps one selected child across all groups. Selecting
 * or unselecting a tag updates selectedCategory and calls notifyDataSetChanged. Every row is then
 * rebound with a new TagAdapter whose setSelected marks only the tag equal to selectedCategory.
 * That is how a pick in one group clears the earlier pick in another. getSelectedCategory returns
 * the current pick or null.
 */
package com.cyrabex.lecturers.ui.adapter.liveroom;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveCategoryBean;
import com.cyrabex.lecturers.ui.adapter.base.QlListAdapter;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CreateLiveCategoryAdapter extends QlListAdapter {

    /**
     * One selection shared by all groups; null means nothing is picked. It is compared with
     * equals, so matching depends on LiveCategoryBean equality.
     */
    private LiveCategoryBean selectedCategory = null;

    public CreateLiveCategoryAdapter(@NonNull DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCategoryHolder((QlViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    /**
     * 创建ViewHolder
     */
    @NonNull
    public QlViewHolder createCategoryHolder(@NonNull ViewGroup parent, int viewType) {

        return new QlViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live_category, parent, false));
    }

    /**
     * 绑定ViewHolder
     */
    public void bindCategoryHolder(@NonNull QlViewHolder holder, int position) {

        LiveCategoryBean categoryBean = (LiveCategoryBean) getItem(position);

        // The hot marker shows only for the group whose id equals LiveCategoryBean.hotId.
        holder.findView(R.id.hot_iv).setVisibility(LiveCategoryBean.hotId.equals(categoryBean.getId()) ? View.VISIBLE : View.GONE);

        ((TextView) holder.findView(R.id.category_group_tv)).setText(categoryBean.getName());

        List<LiveCategoryBean> children = categoryBean.getChildren();

        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.findView(R.id.category_tagFlowLayout);

        // A new TagAdapter on every bind rebuilds the tags and their starting selected state from
        // selectedCategory.
        tagFlowLayout.setAdapter(new TagAdapter<LiveCategoryBean>(children) {
            @Override
            public View getView(FlowLayout parent, int position, LiveCategoryBean item) {
                return createTagView(parent, position, item);
            }

            @Override
            public boolean setSelected(int position, LiveCategoryBean item) {
                return isTagSelected(position, item);
            }

            public View createTagView(FlowLayout parent, int position, LiveCategoryBean item) {

                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_live_category_tag, parent, false);
                tag.setText(item.getName());

                return tag;
            }

            @Override
            public void onSelected(int position, View view) {

                LiveCategoryBean liveCategoryBean = children.get(position);
                // Only a change of selection triggers the full rebind; selecting the current pick
                // again does nothing.
                if (!liveCategoryBean.equals(selectedCategory)) {
                    selectedCategory = liveCategoryBean;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void unSelected(int position, View view) {

                LiveCategoryBean liveCategoryBean = children.get(position);
                // Only unselecting the current pick clears it; unselecting any other tag leaves
                // selectedCategory as it is.
                if (liveCategoryBean.equals(selectedCategory)) {
                    // 当前正选中的标签被取消了，设置为未选中状态
                    selectedCategory = null;
                    notifyDataSetChanged();
                }
            }

            // Called through setSelected while the tags are built, so each tag starts selected
            // only if it equals the current pick.
            public boolean isTagSelected(int position, LiveCategoryBean t) {

                return t.equals(selectedCategory);
            }
        });
    }

    @Nullable
    public LiveCategoryBean getSelectedCategory() {
        return selectedCategory;
    }
}
