// Stand-in for the Aliyun log service Android SDK (com.aliyun.sls.android.sdk, the LOGClient API): only the members this app calls.
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {
    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup() {
        this("", "");
    }

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public int size() {
        return logs.size();
    }

    /** The service's JSON form: topic, source and the logs, each with its time and contents. */
    public String LogGroupToJsonString() {
        try {
            JSONObject group = new JSONObject();
            group.put("__topic__", topic == null ? "" : topic);
            group.put("__source__", source == null ? "" : source);
            JSONArray array = new JSONArray();
            for (Log log : logs) {
                JSONObject item = new JSONObject();
                item.put("__time__", String.valueOf(log.GetTime()));
                for (Map.Entry<String, String> entry : log.GetContent().entrySet()) {
                    item.put(entry.getKey(), entry.getValue());
                }
                array.put(item);
            }
            group.put("__logs__", array);
            return group.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
