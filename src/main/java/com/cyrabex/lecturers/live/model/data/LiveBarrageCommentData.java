/*
 * A mutable holder for barrage comments, meant to be refilled. Each obtain method sets the type
 * and its own fields, then returns this for chaining. Fields that method does not set keep their
 * old values, so a reused instance can still carry the id or isQuestion of an earlier normal
 * message.
 */
package com.cyrabex.lecturers.live.model.data;

public class LiveBarrageCommentData {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NOTICE = 1;
    //用户上线，下线
    public static final int TYPE_ONLINE_USER_CHANGE = 2;

    private int type;
    private String id;
    private String content;
    private String name;
    private String isQuestion;

    public LiveBarrageCommentData obtainNormalMessage(String id, String content, String name, String isQuestion) {
        type = TYPE_NORMAL;
        this.id = id;
        this.content = content;
        this.name = name;
        this.isQuestion = isQuestion;
        return this;
    }

    /**
     * A notice sets only type and content, so name, id and isQuestion keep whatever an earlier
     * call stored.
     */
    public LiveBarrageCommentData obtainNoticeMessage(String content) {
        type = TYPE_NOTICE;
        this.content = content;
        return this;
    }

    public LiveBarrageCommentData obtainOnlineUserChangeMessage(String name, String content) {
        type = TYPE_ONLINE_USER_CHANGE;
        this.content = content;
        this.name = name;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getIsQuestion() {
        return isQuestion;
    }
}
