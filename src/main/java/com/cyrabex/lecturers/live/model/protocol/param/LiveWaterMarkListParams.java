/*
 * Holds a live id and a user id for a watermark list request, both fixed.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class LiveWaterMarkListParams {
    private String liveId;
    private String userId;

    public LiveWaterMarkListParams(String liveId, String userId) {
        this.liveId = liveId;
        this.userId = userId;
    }
}
