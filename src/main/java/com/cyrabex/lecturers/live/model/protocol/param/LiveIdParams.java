/*
 * Holds one live id; LiveChargeParams and SaveLiveCategoryParams extend it.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class LiveIdParams {
    private String liveId;

    public LiveIdParams(String liveId) {
        this.liveId = liveId;
    }
}
