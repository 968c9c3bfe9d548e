/*
 * Adds a tag id to the live id kept by the LiveIdParams parent.
 */
package com.cyrabex.lecturers.live.model.protocol.param;

public class SaveLiveCategoryParams extends LiveIdParams {
    private String tagId;

    public SaveLiveCategoryParams(String liveId, String tagId) {
        super(liveId);
        this.tagId = tagId;
    }
}
