/*
 * Binds topic items into live-list rows: rounded cover, title, price, start date and a status
 * worked out from the start time against the current clock. Tapping a row opens the live room for
 * that topic's id.
 */
package com.cyrabex.lecturers.ui.adapter;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.util.DateUtils;
import com.cyrabex.lecturers.util.ImageLoader;
import com.cyrabex.lecturers.util.MoneyUtils;
import com.cyrabex.lecturers.model.protocol.bean.TopicBean;
import com.cyrabex.lecturers.ui.activity.liveroom.LiveRoomActivity;
import com.cyrabex.lecturers.ui.viewholder.QlViewHolder;

public class LiveAdapter extends QlAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((QlViewHolder)holder,position);
    }

    public LiveAdapter(DiffUtil.ItemCallback comparator) {
        super(comparator);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_live;
    }

    public void bindItem(QlViewHolder holder, int position) {
        TopicBean topic = (TopicBean)getItem(position);
        ImageView cover_iv = (ImageView) holder.findView(R.id.cover_iv);
        TextView title_tv = (TextView) holder.findView(R.id.title_tv);
        TextView price_tv = (TextView) holder.findView(R.id.price_tv);
        TextView date_tv = (TextView) holder.findView(R.id.date_tv);
        TextView status_tv = (TextView) holder.findView(R.id.status_tv);
        ImageLoader.loadRoundImage(cover_iv,topic.getBackgroundUrl(),(int)holder.getContext().getResources().getDimension(R.dimen.dp_4));
        title_tv.setText(topic.getTopic());
        Double money = topic.getMoney();
        // A null price clears the text. A positive price shows a currency sign and the formatted
        // amount in a highlight colour. Zero or less shows the free label in grey.
        if (money==null){
            price_tv.setText(null);
        }else {
            if (money>0){
                price_tv.setTextColor(holder.itemView.getResources().getColor(R.color.color_f73657));
                price_tv.setText("￥"+MoneyUtils.format(money.doubleValue()));
            }else{
                price_tv.setTextColor(holder.itemView.getResources().getColor(R.color.color_999999));
                price_tv.setText("免费");
            }
        }
        if (topic.getStartTime()>=System.currentTimeMillis()){
            // Integer division gives whole hours: a start 59 minutes away gives 0 and the
            // starting-soon label, while 90 minutes away gives 1 and the not-started label. Both
            // use the same orange.
            if ((topic.getStartTime()-System.currentTimeMillis())/1000/3600<1){
                status_tv.setText("即将开始");
                status_tv.setTextColor(holder.itemView.getResources().getColor(R.color.color_FF9F00));
            }else{
                status_tv.setText("未开始");
                status_tv.setTextColor(holder.itemView.getResources().getColor(R.color.color_FF9F00));
            }
        }else if (System.currentTimeMillis()>topic.getStartTime()){
            status_tv.setText("直播中");
            status_tv.setTextColor(holder.itemView.getResources().getColor(R.color.color_f73657));
      }
        date_tv.setText(DateUtils.format(topic.getStartTime(),"yyyy/MM/dd HH:mm"));
        // Set on each bind, so a recycled row opens the topic it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveRoomActivity.start(holder.itemView.getContext(), topic.getId());
            }
        });
    }
}
