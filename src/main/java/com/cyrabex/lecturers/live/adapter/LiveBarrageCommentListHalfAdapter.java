/*
 * A half-screen barrage list that uses the same row layout as the full-screen one. Type 1 tints
 * the whole content. Type 0 shows the tinted name, an optional question icon and the content. Type
 * 2 shows the tinted name and the content with no icon. Taps on a row's text pass through the
 * holder listener to the OnBarrageCommentCallback given to the constructor. addBarrage keeps the
 * list short by dropping the 12 oldest items once more than 18 are held.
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

public class LiveBarrageCommentListHalfAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<LiveBarrageCommentData> barrages;

    /**
     * May be null, in which case taps are ignored.
     */
    private OnBarrageCommentCallback callback;

    public LiveBarrageCommentListHalfAdapter(Context context, List<LiveBarrageCommentData> barrages, OnBarrageCommentCallback onBarrageCommentCallback) {
        this.barrages = barrages == null ? new ArrayList<>() : barrages;
        this.context = context;
        callback = onBarrageCommentCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createBarrageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindBarrage((HalfBarrageViewHolder) holder, position);
    }

    @NonNull
    public HalfBarrageViewHolder createBarrageViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The click listener is attached once when the holder is created rather than on every
        // bind, because it needs no position or item.
        HalfBarrageViewHolder holder = new HalfBarrageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room_full_barrage_comment, parent, false));
        holder.setOnCommentItemClickListener(new HalfBarrageViewHolder.OnCommentItemClickListener() {
            @Override
            public void onItemClick() {
                if (callback != null) {
                    callback.onCommentClick();
                }
            }
        });
        return holder;
    }

    public void bindBarrage(@NonNull HalfBarrageViewHolder holder, int position) {
        LiveBarrageCommentData barrage = barrages.get(position);
        if (barrage != null) {
            // Unknown types and null entries set no text, so a recycled row keeps what it showed
            // before.
            switch (barrage.getType()) {
                case 1:
                    bindColoredBarrage(barrage, holder);
                    break;
                case 2:
                    bindPlainBarrage(barrage, holder);
                    break;
                case 0:
                    bindNamedBarrage(barrage, holder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Works like bindNamedBarrage but never adds the question icon. name must not be null.
     */
    private void bindPlainBarrage(LiveBarrageCommentData barrage, HalfBarrageViewHolder holder) {
        String name = barrage.getName();

        StringBuilder sb = new StringBuilder(name);
        sb.append("：");

        sb.append(barrage.getContent());

        SpannableString ss = new SpannableString(sb);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FCD575));
        // Tints the name and the following colon. For name "AB" the span runs from 0 to 3.
        ss.setSpan(colorSpan, 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.commentText.setText(ss);
    }

    /**
     * content must not be null, because SpannableString rejects null.
     */
    private void bindColoredBarrage(@NonNull LiveBarrageCommentData barrage, @NonNull HalfBarrageViewHolder holder) {
        String content = barrage.getContent();
        SpannableString spannableString = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#98F8D6"));
        spannableString.setSpan(colorSpan, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.commentText.setText(spannableString);
    }

    private void bindNamedBarrage(@NonNull LiveBarrageCommentData barrage, @NonNull HalfBarrageViewHolder holder) {
        String name = barrage.getName();

        StringBuilder sb = new StringBuilder(name);
        sb.append("：");

        // 用来记录drawable对象起始位置
        int iconIndex = -1;
        if (TextUtils.equals("Y", barrage.getIsQuestion())) {
            // For name "AB" the placeholder goes at index 3, right after "AB：".
            iconIndex = sb.length();
            sb.append("问");
            sb.append(" ");
        }
        sb.append(barrage.getContent());

        SpannableString ss = new SpannableString(sb);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FCD575));
        ss.setSpan(colorSpan, 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (iconIndex > -1) {
            Drawable questionIcon = ContextCompat.getDrawable(context, R.mipmap.ic_question);
            if (questionIcon != null) {
                // getDimension returns pixels, and the cast truncates them to whole pixels for the
                // bounds.
                int iconSize = (int) context.getResources().getDimension(R.dimen.dp_14);
                questionIcon.setBounds(0, 0, iconSize, iconSize);
                ImageSpan imageSpan = new ImageSpan(questionIcon);
                // The image span replaces only the one placeholder character. The following space
                // separates the icon from the content.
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
        // The new item is always at the end, at position size - 1.
        notifyItemInserted(getItemCount() - 1);
        // Example: adding the 19th item sends notifyItemInserted(18), then the trim removes the
        // first 12 and leaves 7.
        if (barrages.size() > 18) {
            trimOldBarrages();
        }
    }

    public void trimOldBarrages() {
        // Needs at least 12 items, or subList throws. Because the method is public, callers must
        // check the size themselves.
        barrages.subList(0, 12).clear();
        notifyItemRangeRemoved(0, 12);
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

    static class HalfBarrageViewHolder extends QlViewHolder {

        /**
         * Set once by the adapter when it creates the holder.
         */
        private OnCommentItemClickListener clickListener;

        TextView commentText;

        HalfBarrageViewHolder(View itemView) {
            super(itemView);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment_text);
            // Only taps on the text view are reported, not taps elsewhere in the row.
            commentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick();
                    }
                }
            });
        }

        public void setOnCommentItemClickListener(OnCommentItemClickListener listener) {
            this.clickListener = listener;
        }

        /**
         * Carries taps from a holder back to its adapter without any position or item.
         */
        public interface OnCommentItemClickListener {
            void onItemClick();
        }
    }

    /**
     * Implemented by the owner of this adapter. It only reports that some barrage text was tapped,
     * not which one.
     */
    public interface OnBarrageCommentCallback {
        void onCommentClick();
    }

}
