/*
 * Holds one page of speak messages plus paging data, and converts the messages into
 * MessageItemData objects. The conversion walks dataList in order, copying fields one by one and
 * turning the isLikes string into a boolean. PageBean carries page number, size, total pages,
 * offset and a raw hasMore string.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

import android.text.TextUtils;

import com.cyrabex.lecturers.live.model.data.MessageItemData;

import java.util.ArrayList;
import java.util.List;

public class SpeakListBean {

    private PageBean page;
    private List<LiveSpeakData> dataList;

    public PageBean getPage() {
        return page;
    }

    public List<LiveSpeakData> getLiveSpeakDatas() {
        return dataList;
    }

    /**
     * Returns a new list in the same order as dataList, one MessageItemData per entry. dataList
     * must be non-null because the for-each loop dereferences it; an empty dataList gives an empty
     * list.
     */
    public List<MessageItemData> paseToMessageItemDatas() {

        List<MessageItemData> messageItemDatas = new ArrayList<>();
        for (LiveSpeakData itemData : getLiveSpeakDatas()) {
            MessageItemData messageItemData = new MessageItemData();
            messageItemData.setId(itemData.getId());
            messageItemData.setContent(itemData.getContent());
            messageItemData.setCreateBy(itemData.getCreateBy());
            messageItemData.setCreateTime(itemData.getCreateTime());
            messageItemData.setCreatorRole(itemData.getCreatorRole());
            messageItemData.setSpeakCreateByName(itemData.getSpeakCreateByName());
            messageItemData.setSpeakCreateByHeadImgUrl(itemData.getSpeakCreateByHeadImgUrl());
            messageItemData.setTitle(itemData.getTitle());
            messageItemData.setType(itemData.getType());
            messageItemData.setLikesNum(itemData.getLikesNum());
            // Only exactly "Y" counts as liked; null, "N" or lowercase "y" all become false.
            messageItemData.setLikes(TextUtils.equals("Y", itemData.getIsLikes()));
            messageItemData.setRewardMoney(itemData.getRewardMoney());
            // The comment fields are copied under other setter names. commentCreateByName goes to
            // the comment creator name, and commentContent, read through
            // getCommentCreateByContent, goes to the comment content.
            messageItemData.setCommentCreatorName(itemData.getCommentCreateByName());
            messageItemData.setCommentContent(itemData.getCommentCreateByContent());

            messageItemDatas.add(messageItemData);
        }
        return messageItemDatas;

    }

    public static class PageBean {

        private int page;
        private int size;
        private int totalPage;
        /**
         * hasMore is a raw string; callers compare it themselves.
         */
        private String hasMore;
        private int offset;

        public int getPage() {
            return page;
        }

        public int getSize() {
            return size;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public String getHasMore() {
            return hasMore;
        }

        public int getOffset() {
            return offset;
        }


    }

    public static class LiveSpeakData {

        private String id;
        private String content;
        private String createBy;
        /**
         * createTime is a string here, unlike CommentBean, where it is a long.
         */
        private String createTime;
        private String title;
        private String speakCreateByName;
        private String speakCreateByHeadImgUrl;
        private String creatorRole;
        private String type;
        /**
         * likesNum is also a string, while isLikes is the Y/N flag converted in
         * paseToMessageItemDatas.
         */
        private String likesNum;
        private String isLikes;
        private double rewardMoney;
        // 评论人
        private String commentCreateByName;
        // 评论内容
        private String commentContent;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateBy() {
            return createBy;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitle() {
            return title;
        }

        public String getSpeakCreateByName() {
            return speakCreateByName;
        }

        public String getSpeakCreateByHeadImgUrl() {
            return speakCreateByHeadImgUrl;
        }

        public String getCreatorRole() {
            return creatorRole;
        }

        public String getType() {
            return type;
        }

        public String getLikesNum() {
            return likesNum;
        }

        public String getIsLikes() {
            return isLikes;
        }

        public double getRewardMoney() {
            return rewardMoney;
        }

        public String getCommentCreateByName() {
            return commentCreateByName;
        }

        /**
         * Returns the commentContent field under a different getter name.
         */
        public String getCommentCreateByContent() {
            return commentContent;
        }
    }
}
