/*
 * Getter-only payload for one topic's room counters (online, active, discussion online, comment
 * count) plus a status code and the server clock.
 */
package com.cyrabex.lecturers.model.protocol.bean.socket;

/**
 * 在线人数等信息改变的bean
 *
 */

public class RecvUserNumBean{
    /**
     * 总在线人数
     */
    private int onLineNum;
    /**
     * 活跃人数
     */
    private int idx;
    /**
     * 状态
     */
    private int status;
    /**
     * 评论条数
     */
    private int commentNum;
    /**
     * 直播间id
     */
    private String topicId;
    /**
     * 讨论区在线人数
     */
    private int topicOnLineNum;
    /**
     * 当前服务器时间
     */
    private long currentTimeMillis;

    /**
     * Counts are primitive ints, so unset values read 0, not null.
     */
    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Server time in milliseconds; a long because millisecond counts overflow int.
     */
    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public int getIdx() {
        return idx;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public int getStatus() {
        return status;
    }

    public String getTopicId() {
        return topicId;
    }

    public int getTopicOnLineNum() {
        return topicOnLineNum;
    }
}
