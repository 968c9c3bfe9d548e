// Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk, the LOGClient API): only the members this app calls.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, String> contents = new LinkedHashMap<>();
    private int time = (int) (System.currentTimeMillis() / 1000L);

    public void PutContent(String key, String value) {
        contents.put(key, value == null ? "" : value);
    }

    public void PutTime(int time) {
        this.time = time;
    }

    public int GetTime() {
        return time;
    }

    public Map<String, String> GetContent() {
        return contents;
    }
}
