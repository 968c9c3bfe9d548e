/*
 * Drives a full-screen barrage list in which every row is one TextView. Each row is built from a
 * LiveBarrageCommentData according to its type. Type 1 tints the whole content. Type 0 shows the
 * name and a colon in a highlight colour, an inline question icon when isQuestion is "Y", and then
 * the content. Any other type sets no text. The backing list is changed by replaceBarrages,
 * addBarrage, trimOldBarrages and removeBarrage, each of which sends a RecyclerView notification.
 */
package com.cyrabex.lecturers.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.live.model.data.LiveBarrageCommentData;

import java.util.ArrayList;
import java.util.List;

public class LiveBarrageCommentListAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Never null after construction. The caller's list object is kept as is.
     */
    private List<LiveBarrageCommentData> barrages;

    public LiveBarrageCommentListAdapter(Context context, List<LiveBarrageCommentData> barrages) {
        this.barrages = barrages == null ? new ArrayList<>() : barrages;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBarrageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createBarrageViewHolder is the only holder factory.
        bindBarrage((BarrageCommentViewHolder) holder, position);
    }

    @NonNull
    public BarrageCommentViewHolder createBarrageViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BarrageCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room_full_barrage_comment, parent, false));
    }

    public void bindBarrage(@NonNull BarrageCommentViewHolder holder, int position) {
        LiveBarrageCommentData barrage = barrages.get(position);
        // Null entries and unknown types leave the text untouched, so a recycled row keeps its
        // earlier text.
        if (barrage != null) {
            switch (barrage.getType()) {
                case 1:
                    bindColoredBarrage(barrage, holder);
                    break;
                case 0:
                    bindNamedBarrage(barrage, holder);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindColoredBarrage(@NonNull LiveBarrageCommentData barrage, @NonNull BarrageCommentViewHolder holder) {
        String content = barrage.getContent();
        // content must not be null, because SpannableString rejects null.
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#98F8D6"));
        // The span covers the full length, so every character is tinted.
        spannableString.setSpan(colorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.commentText.setText(spannableString);
    }

    private void bindNamedBarrage(@NonNull LiveBarrageCommentData barrage, @NonNull BarrageCommentViewHolder holder) {
        String name = barrage.getName();

        // name must not be null, because StringBuilder rejects null.
        StringBuilder sb = new StringBuilder(name);
        sb.append("：");

        // 用来记录drawable对象起始位置
        int iconIndex = -1;
        if (TextUtils.equals("Y", barrage.getIsQuestion())) {
            // Records where the placeholder character goes. For name "AB", the text "AB：" has
            // length 3, so the placeholder sits at 3, a space at 4, and the content starts at 5.
            iconIndex = sb.length();
            sb.append("问");
            sb.append(" ");
        }
        sb.append(barrage.getContent());

        SpannableString ss = new SpannableString(sb);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FCD575));
        // The span ends at name.length() + 1 so it covers the name and the colon. For "AB" that is
        // 0 to 3.
        ss.setSpan(colorSpan, 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (iconIndex > -1) {
            Drawable questionIcon = ContextCompat.getDrawable(context, R.mipmap.ic_question);
            // If the drawable cannot be loaded, the placeholder character stays as plain text.
            if (questionIcon != null) {
                // getDimension returns pixels as a float, and the cast truncates it.
                int iconSize = (int) context.getResources().getDimension(R.dimen.dp_14);
                // ImageSpan sizes itself from the drawable bounds, so they must be set before the
                // span is made.
                questionIcon.setBounds(0, 0, iconSize, iconSize);
                ImageSpan imageSpan = new ImageSpan(questionIcon);
                // The image span covers exactly the one placeholder character.
                ss.setSpan(imageSpan, iconIndex, iconIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }


        holder.commentText.setText(ss);
    }

    @Override
    public int getItemCount() {
        return barrages.size();
    }

    public void replaceBarrages(List<LiveBarrageCommentData> newBarrages) {
        barrages.clear();
        if (newBarrages != null) {
            barrages.addAll(newBarrages);
        }
        notifyDataSetChanged();
    }

    public void addBarrage(LiveBarrageCommentData newBarrage) {
        barrages.add(newBarrage);
        // The new item is appended at the end, so its position is size - 1.
        notifyItemInserted(getItemCount() - 1);
    }

    public void trimOldBarrages() {
        // Removes the first 200 items. The list must hold at least 200 items, or subList throws.
        // Nothing in this adapter calls this method automatically.
        barrages.subList(0, 200).clear();
        notifyItemRangeRemoved(0, 200);
    }

    public void removeBarrage(String commentId) {
        for (int i = 0; i < barrages.size(); ++i) {
            // commentId must not be null, because equals is called on it.
            if (commentId.equals(barrages.get(i).getId())) {
                barrages.subList(i, i + 1).clear();
                notifyItemRemoved(i);
            }
        }
    }

    static class BarrageCommentViewHolder extends QlViewHolder {

        TextView commentText;

        BarrageCommentViewHolder(View itemView) {
            super(itemView);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment_text);
        }
    }

}
