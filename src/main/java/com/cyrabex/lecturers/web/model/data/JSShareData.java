package com.cyrabex.lecturers.web.model.data;

/**
 * js分享数据（onMenuShareWeChatFriends / onMenuShareWeChatTimeline 入参）
 */

public class JSShareData {

    /**
     * type : 分享类型，image 为纯图片分享
     * title : 标题
     * desc : 描述
     * thumbImage : 缩略图地址
     * content : 分享链接
     */
    private String type;
    private String title;
    private String desc;
    private String thumbImage;
    private String content;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public String getContent() {
        return content;
    }
}
