/*
 * RecyclerView adapter that shows live topics as rows with cover, title, price, status and start
 * date, and opens a live room when a row is tapped. onCreateViewHolder and onBindViewHolder
 * delegate to the typed helpers createLiveViewHolder and bindLiveItem. The row list can grow
 * through addTopics or be swapped through replaceTopics, and both methods notify the view. A tap
 * chooses one of three room activities from the topic's style string.
 */
package com.cyrabex.lecturers.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.common.util.DateFormatter;
import com.cyrabex.lecturers.common.util.ImageLoader;
import com.cyrabex.lecturers.common.util.MoneyFormat;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.home.model.protocol.bean.TopicBean;
import com.cyrabex.lecturers.live.activity.LiveRoomAudioActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomFullActivity;
import com.cyrabex.lecturers.live.activity.LiveRoomHalfActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter {

    private List<TopicBean> topics;
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createLiveViewHolder is the only holder factory and it ignores
        // viewType.
        bindLiveItem((LiveListViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLiveViewHolder(parent, viewType);
    }


    public LiveListAdapter(Context context, List<TopicBean> topics) {
        // A null list becomes an empty ArrayList, so size and addAll never meet null. A non-null
        // list is kept by reference, so later adds and clears change the caller's list too.
        this.topics = topics == null ? new ArrayList<TopicBean>() : topics;
        this.context = context;
    }

    @NonNull
    public LiveListViewHolder createLiveViewHolder(@NonNull ViewGroup parent, int itemType) {
        // attachToRoot false lets RecyclerView attach the row itself, while parent still supplies
        // the layout params.
        return new LiveListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_live, parent, false));

    }

    public void bindLiveItem(@NonNull LiveListViewHolder holder, int position) {

        final TopicBean topic = topics.get(position);
        // A null entry leaves the recycled row showing whatever it last bound.
        if (topic == null) {
            return;
        }
        // The corner radius is the dp_4 dimension in pixels, truncated to int.
        ImageLoader.loadCenterCropRounded(holder.coverImage, topic.getBackgroundUrl(), (int) holder.getContext().getResources().getDimension(R.dimen.dp_4));
        holder.titleText.setText(topic.getTopic());

        // money is boxed. Null clears the price, a positive amount shows in red with a yuan sign
        // before MoneyFormat's text, and zero or a negative amount shows the free label in grey.
        Double money = topic.getMoney();
        if (money == null) {
            // The text colour is not reset here, so a recycled row keeps its previous colour.
            holder.priceText.setText(null);
        } else {
            if (money > 0) {
                holder.priceText.setTextColor(holder.itemView.getResources().getColor(R.color.color_f73657));
                holder.priceText.setText(String.format("￥%s", MoneyFormat.formatYuan(money)));
            } else {
                holder.priceText.setTextColor(holder.itemView.getResources().getColor(R.color.color_999999));
                holder.priceText.setText("免费");
            }
        }

        // Status is derived from the start time in ms, and integer division truncates. A start 59
        // minutes away gives 3,540,000/1000/3600 = 0, which is below 1, so it shows the soon
        // label. A start 61 minutes away gives 1 and shows the not-started label.
        if (topic.getStartTime() >= System.currentTimeMillis()) {
            // less than one hour until start
            if ((topic.getStartTime() - System.currentTimeMillis()) / 1000 / 3600 < 1) {
                holder.statusText.setText("即将开始");
                holder.statusText.setTextColor(holder.itemView.getResources().getColor(R.color.color_FF9F00));
            } else {
                holder.statusText.setText("未开始");
                holder.statusText.setTextColor(holder.itemView.getResources().getColor(R.color.color_666666));
            }
        } else {
            // Any topic whose start time has passed shows as live. No ended state is
            // distinguished.
            if (System.currentTimeMillis() > topic.getStartTime()) {
                holder.statusText.setText("直播中");
                holder.statusText.setTextColor(holder.itemView.getResources().getColor(R.color.color_f73657));
            }
        }

        // The start time is formatted with the yyyy/MM/dd HH:mm pattern whatever the status.
        holder.dateText.setText(DateFormatter.formatTimestamp(topic.getStartTime(), "yyyy/MM/dd HH:mm"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or unrecognised style falls back to the half-screen room. Only
                // "videoLiveAllScreen" opens full screen, and only "audioLive" opens the audio
                // room.
                if (topic.getStyle() != null) {
                    if (topic.getStyle().equals("videoLiveAllScreen")) {
                        LiveRoomFullActivity.launch(context, topic.getId());
                    } else if (topic.getStyle().equals("audioLive")) {
                        LiveRoomAudioActivity.start(context, topic.getId());
                    } else {
                        LiveRoomHalfActivity.start(context, topic.getId());
                    }
                } else {
                    LiveRoomHalfActivity.start(context, topic.getId());
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    public void addTopics(List<TopicBean> topics) {
        // startPosition is the old size, read before addAll, so the inserted range begins right
        // after the existing rows. For example, 10 rows plus 5 new ones notifies positions 10 to
        // 14. When the list was empty, or the argument is null, the whole set is refreshed
        // instead.
        int startPosition = getItemCount();
        if (topics != null) {
            this.topics.addAll(topics);
            if (startPosition > 0) {
                notifyItemRangeInserted(startPosition, topics.size());
            } else {
                notifyDataSetChanged();
            }
        } else {
            notifyDataSetChanged();
        }
    }

    public void replaceTopics(List<TopicBean> topics) {
        // Clearing happens first, so a null argument leaves the adapter empty.
        this.topics.clear();
        if (topics != null) {
            this.topics.addAll(topics);
        }
        notifyDataSetChanged();
    }

    /**
     * Looks up the five row views once per holder, so binding only sets their content.
     */
    static class LiveListViewHolder extends QlViewHolder {

        ImageView coverImage;
        TextView titleText;
        TextView priceText;
        TextView dateText;
        TextView statusText;

        public LiveListViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.cover_iv);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            dateText = (TextView) itemView.findViewById(R.id.date_tv);
            statusText = (TextView) itemView.findViewById(R.id.status_tv);
        }
    }
}
