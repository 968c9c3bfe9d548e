/*
 * Feeds a RecyclerView with live-room messages kept in the same list the caller passed to the
 * constructor. Each message's type string maps to a numeric view type, and that number picks both
 * the holder class and the bind call. Messages that arrive through setMessages, addHistoryMessages
 * or addMessage get a delete flag based on the current user and the room roles. From the first
 * text message onward, each message also gets a date label, decided by comparing it with the
 * message just before it. Bulk loads recompute these values for the whole list, while single
 * additions, removals, like updates and trimming touch only the affected rows and notify them one
 * by one.
 */
package com.cyrabex.lecturers.live.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyrabex.lecturers.R;
import com.cyrabex.lecturers.account.AccountManager;
import com.cyrabex.lecturers.common.util.NumberUtil;
import com.cyrabex.lecturers.common.util.TimeUtils;
import com.cyrabex.lecturers.common.widget.viewholder.QlViewHolder;
import com.cyrabex.lecturers.live.adapter.viewholder.BaseMessageItemViewHolder;
import com.cyrabex.lecturers.live.adapter.viewholder.ImageMessageItemViewHolder;
import com.cyrabex.lecturers.live.adapter.viewholder.RedpacketMsgItemViewHolder;
import com.cyrabex.lecturers.live.adapter.viewholder.SystemMsgItemViewHolder;
import com.cyrabex.lecturers.live.adapter.viewholder.TextMessageItemViewHolder;
import com.cyrabex.lecturers.live.room.RoleUtils;
import com.cyrabex.lecturers.live.model.data.MessageItemData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 直播间列表消息展示适配器
 */
public class LiveMessageSpeakListAdapter
        extends RecyclerView.Adapter {

    /**
     * Stored as given to the constructor, so every change made here also changes the caller's
     * list; view types, binding and all update methods index into it.
     */
    private List<MessageItemData> messages;

    private BaseMessageItemViewHolder.MessageActionListener callback;

    /**
     * Read only when red-packet rows are bound; false collapses those rows to zero height.
     */
    private boolean showRewardDetail = false;

    /**
     * Room-level role of the current user; together with topicRole it is used only to decide
     * delete permission.
     */
    private String liveRole;

    private String topicRole;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createMessageHolder returns a QlViewHolder or a subclass of it
        // for every view type.
        bindMessage((QlViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    public LiveMessageSpeakListAdapter(List<MessageItemData> messages, String liveRole,String topicRole,
                                       BaseMessageItemViewHolder.MessageActionListener callback) {
        this.messages = messages;
        this.topicRole = topicRole;
        this.liveRole = liveRole;
        this.callback = callback;
    }

    @NonNull
    public QlViewHolder createMessageHolder(@NonNull ViewGroup parent, int position) {
        if (position == 2) {
            return new TextMessageItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_message, parent, false),
                    callback);
        } else if (position == 3) {
            return new ImageMessageItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_message, parent, false),
                    callback);
        } else if (position == 4) {
            return new RedpacketMsgItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_red_packet_message, parent, false));
        }else if (position == 6 || position == 5) {
            return new SystemMsgItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false));
        } else if (position == 0) {
            return new QlViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ignore_message, parent, false));
        } else {
            return new QlViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_not_suport_message, parent, false));
        }
    }

    public void bindMessage(@NonNull QlViewHolder holder, int position) {
        // Only types 2 to 6 are bound; rows of type 0 and 1 show their inflated layout as is. Each
        // cast relies on createMessageHolder having built the matching holder for the same view
        // type.
        MessageItemData messageItemData = messages.get(position);
        if (getItemViewType(position) == 2) {
            ((TextMessageItemViewHolder) holder).bindData(messageItemData);
        } else if (getItemViewType(position) == 3) {
            ((ImageMessageItemViewHolder) holder).bindData(messageItemData);
        } else if (getItemViewType(position) == 4) {
            ((RedpacketMsgItemViewHolder) holder).bindRedpacket(messageItemData, showRewardDetail);
        } else if (getItemViewType(position) == 6 || getItemViewType(position) == 5) {
            ((SystemMsgItemViewHolder) holder).bindSystemMessage(messageItemData);
        }
    }

    @Override
    public int getItemViewType(int position) {
        MessageItemData messageItemData = messages.get(position);
        // The type string is matched exactly and case-sensitively; a null or unknown type falls
        // through to 1.
        String type = messageItemData.getType();
        if (TextUtils.equals(type, "text") ||
                TextUtils.equals(type, "mic-text")) {
            return 2;
        } else if (TextUtils.equals(type, "image")) {
            return 3;
        } else if (TextUtils.equals(type, "start-default") ||
                TextUtils.equals(type, "start")) {
            return 0;
        } else if (TextUtils.equals(type, "redpacket")) {
            return 4;
        } else if (TextUtils.equals(type, "TOPIC_STATUS")) {
            return 5;
        } else if (TextUtils.equals(type, "LIVE_END")) {
            return 6;
        }

        return 1;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * 刷新每条消息的删除权限和日期展示：
     * <p>
     * 从text类型消息开始，根据与上一条消息的时间（同一5分钟区间、同一小时）决定是否显示时间；
     * 当天的消息只显示时间，当年的消息省略年份
     */
    private void refreshDateDisplay(List<MessageItemData> messageItemDataList) {
        // Stays -1 until the first "text" message is seen, so date display is only worked out from
        // there on.
        int lastIndex = -1;
        for (int i = 0; i < messageItemDataList.size(); i++) {
            MessageItemData item = messageItemDataList.get(i);
            // 更新消息删除权限
            updateDeletePermission(item);
            // 更新消息展示时间
            if (lastIndex == -1) {
                if (TextUtils.equals(item.getType(), "text")) {
                    // A text message at index 0 has no predecessor, so its date fields stay unset.
                    if (i > 0) {
                        updateDateDisplay(item, messageItemDataList.get(i - 1));
                    }
                    lastIndex = i;
                }
            } else {
                // After the first text message, every later item, whatever its type, is compared
                // with its direct predecessor.
                updateDateDisplay(item, messageItemDataList.get(i - 1));
            }
        }
    }

    /**
     * 自己发送的消息可删；创建者角色可删所有消息；管理员可删非创建者角色发送的消息
     */
    private void updateDeletePermission(MessageItemData item) {
        // The user id is read on each call, so a change of the logged-in account is reflected at
        // the next refresh or addition.
        String currentUserId = AccountManager.getInstance().getUserInfo().getUserId();
        String speakCreateBy = item.getCreateBy();
        String speakCreateRole = item.getCreatorRole();
        if (TextUtils.equals(currentUserId, speakCreateBy)) {
            item.setCanDelete(true);
        } else if (RoleUtils.isCreatorOrTopicCreator(liveRole, topicRole)) {
            item.setCanDelete(true);
        } else if (RoleUtils.isManager(liveRole) && (!RoleUtils.isCreatorOrTopicCreator(speakCreateRole,speakCreateRole))) {
            item.setCanDelete(true);
        } else {
            item.setCanDelete(false);
        }
    }

    /**
     * 设置时间的展示
     */
    private void updateDateDisplay(MessageItemData item, MessageItemData preItem) {
        String createTime = item.getCreateTime();
        // Without a creation time nothing is set, so the item keeps whatever date fields and
        // showDateStr value it already had.
        if (TextUtils.isEmpty(createTime)) {
            return;
        }
        String dateDisplay = TimeUtils.formatDateTime(NumberUtil.parseLong(createTime));
        item.setDateStr(dateDisplay);
        // 取出年、日和分钟
        parseDateFields(item);
        // 首先判断在多少分钟以内，取决于preItem
        if ((item.getMinTime() / 5) != (preItem.getMinTime() / 5)) {
            item.setShowDateStr(true);
        } else {
            // 再判断是不是同一个小时
            String hour = getHourPart(dateDisplay);
            String preHour = getHourPart(preItem.getDateStr());
            if (TextUtils.equals(hour, preHour)) {
                item.setShowDateStr(false);
            } else {
                item.setShowDateStr(true);
            }
        }
        // 是否过了今天
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        String currentDate = TimeUtils.formatDateTime(System.currentTimeMillis());
        // The whole "yyyy-MM-dd" part is compared, so only a message from today shows time only.
        if (TextUtils.equals(currentDate.substring(0, 10), dateDisplay.substring(0, 10))) {
            // For the "date time" layout that parseDateFields expects, substring(11) drops the
            // date and the following space, and substring(5) drops the year and its dash.
            // Otherwise the full string is shown.
            item.setDateStrToShow(dateDisplay.substring(11));
        } else if (currentYear == item.getYear()) {
            item.setDateStrToShow(dateDisplay.substring(5));
        } else {
            item.setDateStrToShow(dateDisplay);
        }
    }

    /**
     * 把string类型的时间解析为年、日和分钟
     */
    private void parseDateFields(MessageItemData item) {
        // Expects a "date time" string with a dash-separated date and a colon-separated time. The
        // year is date field 0, the day is date field 2, and the minute is time field 1. An
        // exception, for example from a null string or missing parts, is printed and leaves the
        // item's fields as they were.
        try {
            String dateStr = item.getDateStr();
            String[] splitArray = dateStr.split(" ");
            String datePart = splitArray[0];
            String timePart = splitArray[1];
            String[] dateArray = datePart.split("-");
            String[] timeArray = timePart.split(":");
            int year = NumberUtil.parseInt(dateArray[0]);
            int day = NumberUtil.parseInt(dateArray[2]);
            long minTime = NumberUtil.parseLong(timeArray[1]);
            item.setYear(year);
            item.setDay(day);
            item.setMinTime(minTime);
        } catch (Exception cause) {
            cause.printStackTrace();
        }
    }

    /**
     * 取时间字符串的小时部分，格式为"2018-01-03 10:00:00"
     */
    private String getHourPart(String dateString) {
        // Null or empty input is returned unchanged; a string with no colon is returned whole.
        if (!TextUtils.isEmpty(dateString)) {
            String[] splitArray = dateString.split(":");
            return splitArray[0];
        }

        return dateString;
    }

    public void setMessages(List<MessageItemData> messages) {
        // Clears and refills the stored list in place, then recomputes permissions and date labels
        // for all items before a full rebind.
        this.messages.clear();
        if (messages != null) {
            this.messages.addAll(messages);
        }
        // 设置日期展示
        refreshDateDisplay(this.messages);
        notifyDataSetChanged();
    }

    public void addHistoryMessages(List<MessageItemData> historyMessageItemDataList) {
        if (historyMessageItemDataList != null) {
            List<MessageItemData> mixedList;
            // 采用这种方式去重
            LinkedHashSet<MessageItemData> set = new LinkedHashSet<>(this.getItemCount() + this.messages.size());
            // History is added first, so it comes before the current messages. An item equal, by
            // the element's equals and hashCode, to one already in the set keeps its first
            // position, and the later copy is dropped.
            set.addAll(historyMessageItemDataList);
            set.addAll(this.messages);
            this.messages.clear();
            mixedList = new ArrayList<>(set);
            this.messages.addAll(mixedList);
            // 设置日期展示
            refreshDateDisplay(this.messages);
            notifyDataSetChanged();
        }
    }

    public void setShowRewardDetail(boolean showRewardDetail) {
        // A full rebind is needed so every red-packet row resizes to the new setting.
        this.showRewardDetail = showRewardDetail;
        notifyDataSetChanged();
    }

    public void addMessage(MessageItemData messageItemData) {
        if (messageItemData != null) {
            // 插入本地数据
            this.messages.add(messageItemData);
            // 更新删除权限和时间展示
            updateDeletePermission(messageItemData);
            // The very first message has no predecessor and gets no date label. Any later one is
            // compared with the message that was last before it.
            if (getItemCount() > 1) {
                updateDateDisplay(messageItemData, this.messages.get(getItemCount() - 2));
            }
            notifyItemInserted(getItemCount() - 1);
        }
    }

    public void removeMessage(String speakId) {
        // Only the first item with the given id is removed; an unknown id changes nothing.
        for (int i = 0; i < this.messages.size(); i++) {
            MessageItemData item = this.messages.get(i);
            if (TextUtils.equals(speakId, item.getId())) {
                this.messages.subList(i, i + 1).clear();
                notifyItemRemoved(i);
                break;
            }
        }
    }

    /**
     * 聊天消息点赞回调函数
     */
    public void updateLikes(String speakId, String likes) {
        for (int i = 0; i < this.messages.size(); i++) {
            MessageItemData item = this.messages.get(i);
            if (TextUtils.equals(speakId, item.getId())) {
                // Stops at the first match and leaves the liked flag unchanged.
                item.setLikesNum(likes);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 有了这个方法不用再用全量更新messages的数据，达到局部更新的效果
     */
    public void markLiked(String speakId, String likes) {
        // Unlike updateLikes, this does not stop at the first match, so every item with the id
        // gets the new count and the liked flag.
        for (int i = 0; i < this.messages.size(); i++) {
            MessageItemData item = this.messages.get(i);
            if (TextUtils.equals(speakId, item.getId())) {
                item.setLikesNum(likes);
                item.setLikes(true);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * 清理历史数据
     */
    public void trimOldMessages() {
        // With more than 300 items the oldest 200 are dropped, so 301 items leave 101. Every
        // remaining row's position shifts down by 200.
        if (getItemCount() > 300) {
            messages.subList(0, 200).clear();
            notifyItemRangeRemoved(0, 200);
        }
    }
}
