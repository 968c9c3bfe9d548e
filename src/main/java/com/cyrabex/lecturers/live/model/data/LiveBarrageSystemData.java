/*
 * Holds one system message text; obtainMessage overwrites it and returns the same instance for
 * chaining.
 */
package com.cyrabex.lecturers.live.model.data;

public class LiveBarrageSystemData {

    private String content;

    public LiveBarrageSystemData obtainMessage(String content) {
        this.content = content;
        return this;
    }

    public String getContent() {
        return content;
    }
}
