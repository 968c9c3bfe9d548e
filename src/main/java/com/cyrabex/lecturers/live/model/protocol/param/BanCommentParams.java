/*
 * Holds the enable flag, the banned user id and the live id for a comment ban, all fixed at
 * construction.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class BanCommentParams {
    private String isEnable;
    private String bannedUserId;
    private String liveId;

    public BanCommentParams(String isEnable,String bannedUserId, String liveId) {
        this.isEnable = isEnable;
        this.bannedUserId = bannedUserId;
        this.liveId = liveId;
    }
}
