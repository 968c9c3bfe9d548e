/*
 * Serializable holder for one media item: its resource id, name, media and image links, and a
 * message id.
 */
package com.cyrabex.lecturers.play.model.data;

import java.io.Serializable;

/**
 * 播放信息
 *
 */
public class PlayInfoData implements Serializable {
    public String id; //媒体资源ID
    public String name; //名称
    public String mediaUrl; //媒体链接
    public String imageUrl; //图片链接
    public String messageId;
}
