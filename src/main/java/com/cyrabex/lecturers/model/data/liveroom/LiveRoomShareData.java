/*
 * Carries the topic id, the live id and two fetched beans for one topic, and keeps a process-wide
 * registry of such objects keyed by topic id. inject stores an object, query looks it up and
 * destroy removes it, all through one static map held by the nested Injector.
 */
package com.cyrabex.lecturers.model.data.liveroom;

import android.support.annotation.Nullable;

import com.cyrabex.lecturers.model.protocol.bean.liveroom.InitTopicBean;
import com.cyrabex.lecturers.model.protocol.bean.liveroom.LiveChargeBean;

import java.util.HashMap;
import java.util.Map;

public class LiveRoomShareData {

    private String topicId;
    private String liveId;
    private InitTopicBean initTopicBean;
    private LiveChargeBean liveChargeBean;

    public LiveRoomShareData(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public InitTopicBean getInitTopicBean() {
        return initTopicBean;
    }

    public void setInitTopicBean(InitTopicBean initTopicBean) {
        this.initTopicBean = initTopicBean;
    }

    public LiveChargeBean getLiveChargeBean() {
        return liveChargeBean;
    }

    public void setLiveChargeBean(LiveChargeBean liveChargeBean) {
        this.liveChargeBean = liveChargeBean;
    }

    // manual injector caching shared data by topic id
    public static void inject(LiveRoomShareData data) {
        // Keys the entry by getTopicId at the time of the call, so a later setTopicId does not
        // move it; injecting another object with the same id replaces the first.
        Injector.sInjector.cache.put(data.getTopicId(), data);
    }

    public static void destroy(String topicId) {
        Injector.sInjector.cache.remove(topicId);
    }

    @Nullable
    public static LiveRoomShareData query(String topicId) {
        // Returns null for an id that was never injected or has already been destroyed.
        return Injector.sInjector.cache.get(topicId);
    }

    static final class Injector {
        /**
         * The volatile modifier covers only this reference, not the contents of the map.
         */
        static volatile Injector sInjector = new Injector();
        Map<String, LiveRoomShareData> cache = new HashMap<>();
    }
}
