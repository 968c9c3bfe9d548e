/*
 * Resolves the H5 page URL for a live topic and a target, answering from an in-memory cache when
 * it can and otherwise asking the server. A cache hit calls the callback at once, on the calling
 * thread. A miss sends a POST and calls back from the result handler, then stores the URL for
 * later calls with the same three inputs.
 */
package com.cyrabex.lecturers.live.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cyrabex.lecturers.live.model.protocol.bean.GetTopicH5UrlBean;
import com.cyrabex.lecturers.live.model.protocol.param.GetTopicH5UrlParams;
import com.cyrabex.lecturers.net.HttpRequestClient;

/**
 * 获取课程H5 URL 工具类
 */
public class TopicH5UrlHelper {
    /**
     * Keyed by the hash code of the three inputs joined together. The cache starts with room for
     * five entries and grows as needed.
     */
    private SparseArray<String> urlCache;
    private Context context;

    public TopicH5UrlHelper(Context context) {
        this.context = context;
        urlCache = new SparseArray<>(5);
    }

    public void fetchUrl(String liveId, String topicId, String targetUrl, TopicUrlCallback callback) {
        int hashKey = (liveId + topicId + targetUrl).hashCode();
        String url = urlCache.get(hashKey);
        // A missing entry and an empty one both count as a miss, so an empty URL is fetched again
        // on the next call.
        if (!TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onUrlReady(targetUrl, url);
            }
        } else {
            HttpRequestClient.sendPostRequest("lecturer/topic/live/getUrl",
                    new GetTopicH5UrlParams(liveId, topicId, targetUrl),
                    GetTopicH5UrlBean.class,
                    new HttpRequestClient.ResultHandler(context) {
                        @Override
                        public void onSuccess(Object o) {
                            handleUrl((GetTopicH5UrlBean) o);
                        }

                        public void handleUrl(GetTopicH5UrlBean obj) {
                            String url = obj.getUrl();
                            if (callback != null) {
                                callback.onUrlReady(targetUrl, url);
                            }
                            // Stored after the callback runs, so a request for the same inputs
                            // made from inside the callback still sees a miss.
                            urlCache.put(hashKey, url);
                        }
                    });
        }
    }

    public interface TopicUrlCallback {
        void onUrlReady(String targetUrl, String url);
    }
}
