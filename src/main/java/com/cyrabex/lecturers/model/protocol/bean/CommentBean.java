/*
 * Describes one comment as twelve fields exposed only through getters, so no code here sets them
 * apart from obtainUserEnter. Equality and hashing use all twelve, including the list of quoted
 * parent comments, which holds instances of the inner ParentCommentBean.
 */
package com.cyrabex.lecturers.model.protocol.bean;

import java.util.List;
import java.util.Objects;

public class CommentBean {

    private String content;
    private String createBy;
    private String createRole;
    private String createByHeadImgUrl;
    private String createByName;
    private long createTime;
    private String id;
    /**
     * Both of these flags are stored as strings, not booleans.
     */
    private String isQuestion;
    private String isReplay;
    private String liveId;
    private String type;
    private List<ParentCommentBean> parentCommentPo;

    public String getContent() {
        return content;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCreateRole() {
        return createRole;
    }

    public String getCreateByHeadImgUrl() {
        return createByHeadImgUrl;
    }

    public String getCreateByName() {
        return createByName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getIsQuestion() {
        return isQuestion;
    }

    public String getIsReplay() {
        return isReplay;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getType() {
        return type;
    }

    public List<ParentCommentBean> getParentCommentPo() {
        return parentCommentPo;
    }

    /**
     * 用户进入了直播间
     */
    public CommentBean obtainUserEnter(String userName) {
        // Changes this instance in place and returns it rather than building a new one, and only
        // createByName and content are touched. Called on a fresh bean with a given name, it
        // yields createByName equal to that name, the fixed content text, createTime 0 and every
        // other field null.
        this.createByName = userName;
        this.content = "进入了直播间";
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CommentBean that = (CommentBean) o;
        // parentCommentPo goes through List.equals: same size, same order, and each pair equal
        // under ParentCommentBean.equals; two null lists also match.
        return createTime == that.createTime && Objects.equals(content, that.content) && Objects.equals(createBy, that.createBy) && Objects.equals(createRole, that.createRole) && Objects.equals(createByHeadImgUrl, that.createByHeadImgUrl) && Objects.equals(createByName, that.createByName) && Objects.equals(id, that.id) && Objects.equals(isQuestion, that.isQuestion) && Objects.equals(isReplay, that.isReplay) && Objects.equals(liveId, that.liveId) && Objects.equals(type, that.type) && Objects.equals(parentCommentPo, that.parentCommentPo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(content, createBy, createRole, createByHeadImgUrl, createByName, createTime, id, isQuestion, isReplay, liveId, type, parentCommentPo);
    }

    /**
     * A non-static inner class, so every instance keeps a reference to an enclosing CommentBean
     * and can only be created through one. It has no setters.
     */
    public class ParentCommentBean {
        private String content;
        private String createByName;

        public String getContent() {
            return content;
        }

        public String getCreateByName() {
            return createByName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ParentCommentBean that = (ParentCommentBean) o;
            // Compares only content and createByName; the enclosing CommentBean plays no part.
            return Objects.equals(content, that.content) && Objects.equals(createByName, that.createByName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(content, createByName);
        }
    }
}
