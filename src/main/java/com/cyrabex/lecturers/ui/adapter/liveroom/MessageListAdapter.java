/*
 * Adapter for the live room message list. It maps each message type string to a view type, creates
 * and binds the matching holder, and changes the list through QlAdapter's submit, insert and
 * remove calls. Before a batch is submitted or prepended, updateDateHeaders walks it and compares
 * each message with the one before it to set its date string, date parts, show flag and display
 * text. appendMessage does the same for a single message against the last one already in the list.
 * The adapter also deduplicates prepended history, updates like counts in place, trims old
 * messages, and keeps flags for auto scroll and red packet display.
 */
package com.cyrabex.lecturers.ui.adapter.liveroom;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.model.data.MessageItemData;
import com.cyrabex.lecturers.ui.adapter.QlAdapter;
import com.cyrabex.lecturers.ui.viewholder.QlViewHolder;
import com.cyrabex.lecturers.util.DateUtils;
import com.cyrabex.lecturers.util.NumberUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 所有消息列表的adapter
 */
public class MessageListAdapter extends QlAdapter {

    /**
     * 是否自动滚到底部
     */
    private boolean autoScroll = true;

    /**
     * 指示是否有待插入的历史聊天消息
     */
    private boolean pendingHistory = false;

    /**
     * Index of the first "text" message in the batch last passed to updateDateHeaders, or -1 when
     * it has none; messages before it get no date info.
     */
    private int firstTextIndex = 0;
    /**
     * Passed to every red packet holder on bind; changing it rebinds all rows.
     */
    private boolean redPacketCollapsed = false;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((QlViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public MessageListAdapter(DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
    }

    public void setRedPacketCollapsed(boolean redPacketCollapsed) {
        this.redPacketCollapsed = redPacketCollapsed;
        notifyDataSetChanged();
    }

    public void submitMessages(List<MessageItemData> messageItemDataList) {

        // Date info is set on the items before submitting, so the first bind already shows the
        // right headers.
        updateDateHeaders(messageItemDataList);

        submitList(messageItemDataList);
    }

    public void prependMessages(List<MessageItemData> messageItemDataList) {

        Log.d("MessageListAdapter", "addMoreBeforeDatas: " + messageItemDataList.size());

        updateDateHeaders(messageItemDataList);

        // 去重
        LinkedHashSet<MessageItemData> set = new LinkedHashSet<MessageItemData>(getItemCount() + messageItemDataList.size());

        set.addAll(messageItemDataList);
        set.addAll(getCurrentList());

        submitList(new ArrayList<>(set));
    }

    public void appendMessage(MessageItemData messageItemData) {

        int count = getItemCount();
        MessageItemData previous = count > 0 ? getMessage(count - 1) : null;

        // 添加到列表末尾
        insertItems(count, Collections.singletonList(messageItemData));

        // Compares with the item before it, read before the insert; an empty list has nothing to compare.
        if (previous != null) {
            applyDateInfo(messageItemData, previous);
        }
    }

    public void removeMessage(String createId) {

        int count = getItemCount();

        for (int i = 0; i < count; i++) {

            MessageItemData messageItem = getMessage(i);

            if (TextUtils.equals(createId, messageItem.getId())) {
                // 相等则删除
                removeRange(i, 1);
                break;
            }
        }
    }

    public void updateLikes(String msgId, String likesNum) {
        int count = getItemCount();

        for (int i = 0; i < count; i++) {

            MessageItemData messageItem = getMessage(i);

            if (TextUtils.equals(msgId, messageItem.getId())) {
                // 相等则更新点赞数
                messageItem.setLikesNum(likesNum);
                // The count is written onto the item itself, and the row is notified with the
                // count as payload.
                notifyItemChanged(i, likesNum);
                break;
            }
        }
    }

    public MessageItemData getMessage(int position) {

        // Returns null past the end instead of throwing.
        if (position < getItemCount()) {
            return (MessageItemData) getItem(position);
        }
        return null;
    }

    @NonNull
    @Override
    public QlViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {

        // View types come from getItemViewType: 2 text, 3 image, 4 red packet, 5 and 6 system, 0
        // hidden start message; the remaining type, 1, gets the unsupported layout.
        if (viewType == 2) {
            return new TextMsgItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_message, parent, false));
        } else if (viewType == 3) {
            return new ImageMsgItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_message, parent, false));
        } else if (viewType == 4) {
            return new RedpacketMsgItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_packet_message, parent, false));
        } else if (viewType == 5 || viewType == 6) {
            return new SystemMsgItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false));
        } else if (viewType == 0) {
            return new DeaultMsgItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ignore_message, parent, false));
        } else {
            return new DeaultMsgItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_suport_message, parent, false));
        }
    }

    @Override
    protected int getExtraItemCount() {
        return 0;
    }

    public void bindItemViewHolder(@NonNull QlViewHolder holder, int position) {

        // Types 0 and 1 are not bound here.
        if (getItemViewType(position) == 2) {
            ((TextMsgItemViewHolder) holder).bindTextMessage(getMessage(position));
        } else if (getItemViewType(position) == 3) {
            ((ImageMsgItemViewHolder) holder).bindImageMessage(getMessage(position));
        } else if (getItemViewType(position) == 4) {
            ((RedpacketMsgItemViewHolder) holder).bindRedPacket(getMessage(position), redPacketCollapsed);
        } else if (getItemViewType(position) == 6 || getItemViewType(position) == 5) {
            ((SystemMsgItemViewHolder) holder).bindSystemMessage(getMessage(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        MessageItemData messageItemData = getMessage(position);

        String type = messageItemData.getType();
        // Text and mic-text share one holder; an unknown or null type falls through to 1.
        if (TextUtils.equals(type, "text") || TextUtils.equals(type, "mic-text")) {

            // 文本消息
            return 2;
        } else if (TextUtils.equals(type, "image")) {

            // 图片消息
            return 3;
        } else if (TextUtils.equals(type, "start-default") || TextUtils.equals(type, "start")) {

            // 开讲文字不显示
            return 0;
        } else if (TextUtils.equals(type, "redpacket")) {

            // 打赏
            return 4;
        } else if (TextUtils.equals(type, "TOPIC_STATUS")) {

            // 状态变更是系统消息
            return 5;
        } else if (TextUtils.equals(type, "LIVE_END")) {

            // 直播结束
            return 6;
        }
        return 1;
    }

    // 注：包括旧消息和插入的消息，都不排除“不显示item的消息”
    private void updateDateHeaders(List<MessageItemData> list) {

        // 从第一个文字消息开始，与前一条消息比较来决定是否显示时间
        firstTextIndex = -1;
        // Messages before the first "text" are skipped. From there on, each message is compared
        // with the one before it, including that first text message when something precedes it.
        // E.g. types image, text, image: index 0 is skipped, index 1 is compared with 0, and index
        // 2 with 1.
        for (int i = 0; i < list.size(); i++) {

            MessageItemData current = list.get(i);
            if (firstTextIndex == -1) {
                // firstTextIndex标识第一个文字消息

                if (TextUtils.equals(current.getType(), "text")) {

                    firstTextIndex = i;

                    if (i > 0) {
                        // 默认取前一个
                        MessageItemData previous = list.get(i - 1);

                        applyDateInfo(current, previous);
                    }
                }
            } else {
                // 默认取前一个
                MessageItemData previous = list.get(i - 1);

                applyDateInfo(current, previous);
            }
        }
    }

    private void applyDateInfo(MessageItemData current, MessageItemData previous) {
        String createTime = current.getCreateTime();
        // An empty create time leaves the message untouched, including its show flag.
        if (!TextUtils.isEmpty(createTime)) {

            String dateStrWithSec = DateUtils.formatDateTime(NumberUtils.parseLong(createTime));
            current.setDateStr(dateStrWithSec);

            parseDateParts(current);

            // minTime holds only the minute field, so this compares five-minute slots: 23:14
            // against 23:16 gives 2 against 3, so the time shows. Within the same slot the hour
            // keys decide: 10:02 against 11:03 both fall in slot 0 but differ in hour, so the time
            // shows; within the same hour it is hidden.
            if (current.getMinTime() / 5L != previous.getMinTime()
                    / 5L) {

                // 时间不在同一分钟区间，采取分钟判定
                current.setShowDateStr(true);

            } else if (TextUtils.equals(getHourKey(dateStrWithSec),
                    getHourKey(previous.getDateStr()))) {

                // 否则判定小时，在同一小时则不显示
                current.setShowDateStr(false);
            } else {

                // 其余形式不在同一小时则显示
                current.setShowDateStr(true);
            }

            Calendar calendar = Calendar.getInstance();

            int currY = calendar.get(Calendar.YEAR);
            // Today means the same year, month and day of the month.
            int currM = calendar.get(Calendar.MONTH) + 1;
            int currD = calendar.get(Calendar.DATE);
            // Relies on the date string being year-month-day, a space, then the time:
            // substring(11) keeps the time alone, and substring(5) drops the year.
            if (currY == current.getYear() && currD == current.getDay()
                    && currM == NumberUtils.parseInt(dateStrWithSec.split("-")[1])) {
                // 今日显示精简版 eg：23:15
                current.setDateStrToShow(dateStrWithSec.substring(11));
            } else if (currY == current.getYear()) {
                // 今年无需显示年份 eg：10-15 23:15
                current.setDateStrToShow(dateStrWithSec.substring(5));
            } else {
                // 非今年显示完整版
                current.setDateStrToShow(dateStrWithSec);
            }
        }
    }

    private void parseDateParts(MessageItemData messageItem) {

        try {

            // Expects date and time separated by a space, dashes in the date and colons in the
            // time. Any parse failure is caught and printed, and the year, day and minute keep
            // their earlier values.
            String[] split = messageItem.getDateStr().split(" ");

            String[] ymd = split[0].split("-");
            String[] hms = split[1].split(":");

            messageItem.setYear(NumberUtils.parseInt(ymd[0]));
            messageItem.setDay(NumberUtils.parseInt(ymd[2]));
            messageItem.setMinTime(NumberUtils.parseLong(hms[1]));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getHourKey(String dateStrWithSec) {

        if (!TextUtils.isEmpty(dateStrWithSec)) {
            // Keeps everything before the first colon, that is the date plus the hour, so two
            // times match only within the same hour of the same day.
            String[] split = dateStrWithSec.split(":");

            return split[0];
        }
        return dateStrWithSec;
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }


    /**
     * 历史消息裁减，只保留一部分
     */
    public void trimOldMessages() {
        int currentSize = getItemCount();

        // Above 300 messages the oldest 200 are removed from the top, e.g. 301 leaves 101; at 300
        // or fewer nothing happens.
        if (currentSize > 300) {
            int removeNum = 200;
            removeRange(0, removeNum);
        }
    }

    /**
     * Holder with no binding, used for hidden start messages and unsupported types.
     */
    public class DeaultMsgItemViewHolder extends QlViewHolder {

        public DeaultMsgItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
