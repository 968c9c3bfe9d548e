/*
 * Holds one page of live speak messages plus paging info, and converts the messages into
 * MessageItemData objects. paseToMessageItemDatas walks the list in order and copies each message
 * field by field, turning the string like flag into a boolean. PageBean reports the page number,
 * size, total pages, offset and a hasMore string alongside the list.
 */
package com.cyrabex.lecturers.model.protocol.bean.liveroom;

import android.text.TextUtils;

import com.cyrabex.lecturers.model.data.MessageItemData;

import java.util.ArrayList;
import java.util.List;

public class SpeakListBean {


    private List<LiveSpeakData> dataList;
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    /**
     * Returns the stored list itself, null when none was set; paseToMessageItemDatas iterates this
     * same instance.
     */
    public List<LiveSpeakData> getLiveSpeakDatas() {
        return dataList;
    }

    /**
     * Builds a new list in the same order as dataList, with one MessageItemData per message. An
     * empty list gives an empty result. A null list makes the loop throw NullPointerException, so
     * dataList must be set before calling.
     */
    public List<MessageItemData> paseToMessageItemDatas() {
        List<MessageItemData> messageItemDatas = new ArrayList<>();
        for (LiveSpeakData liveSpeakData : getLiveSpeakDatas()) {
            MessageItemData messageItemData = new MessageItemData();
            messageItemData.setId(liveSpeakData.getId());
            messageItemData.setContent(liveSpeakData.getContent());
            messageItemData.setCreateBy(liveSpeakData.getCreateBy());
            messageItemData.setCreateTime(liveSpeakData.getCreateTime());
            messageItemData.setCreatorRole(liveSpeakData.getCreatorRole());
            messageItemData.setSpeakCreateByName(liveSpeakData.getSpeakCreateByName());
            messageItemData.setSpeakCreateByHeadImgUrl(liveSpeakData.getSpeakCreateByHeadImgUrl());
            messageItemData.setTitle(liveSpeakData.getTitle());
            messageItemData.setType(liveSpeakData.getType());
            messageItemData.setLikesNum(liveSpeakData.getLikesNum());
            // Only an exact "Y" counts as liked: "Y" gives true, while "N", "y" or null all give
            // false.
            messageItemData.setLikes(TextUtils.equals("Y", liveSpeakData.getIsLikes()));
            messageItemData.setRewardMoney(liveSpeakData.getRewardMoney());
            // The comment text comes from getCommentCreateByContent, which returns the
            // commentContent field.
            messageItemData.setCommentCreatorName(liveSpeakData.getCommentCreateByName());
            messageItemData.setCommentContent(liveSpeakData.getCommentCreateByContent());
            messageItemDatas.add(messageItemData);
        }


        return messageItemDatas;
    }

    /**
     * One speak message as received, with both the like count and the like flag kept as strings;
     * rewardMoney is the only floating-point field.
     */
    public static class LiveSpeakData {

        private String content;
        private String createBy;
        private String createTime;
        private String creatorRole;
        private String id;
        private String speakCreateByHeadImgUrl;
        private String speakCreateByName;
        private String title;
        private String type;
        private String likesNum;
        private String isLikes;
        private double rewardMoney;
        private String commentContent;
        private String commentCreateByName;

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

        public String getCommentCreateByContent() {
            return commentContent;
        }
    }

    public static class PageBean {

        /**
         * Kept as a string rather than a boolean, so callers must compare its text to decide
         * whether more pages exist.
         */
        private String hasMore;
        private int page;
        private int size;
        private int totalPage;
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

}
