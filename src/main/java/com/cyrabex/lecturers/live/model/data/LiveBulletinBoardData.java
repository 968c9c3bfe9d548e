/*
 * Builds bulletin-card display data from either a pushed tips-card bean or a topic list item. Both
 * paths parse extend as a JSON string array and keep its first two entries as text1 and text2.
 * Visibility comes from the caller's flag in the first path and from refStatus in the second. The
 * id and text getters return an empty string instead of null.
 */
package com.cyrabex.lecturers.live.model.data;

import com.cyrabex.lecturers.common.util.GsonHelper;
import com.cyrabex.lecturers.live.model.protocol.bean.TopicTipsCardListBean;
import com.cyrabex.lecturers.websocket.model.protocol.bean.RecvPutAwayTipsCardBean;

public class LiveBulletinBoardData {

    private String id;
    private String style;
    private String text1;
    private String text2;
    private String image;
    private String url;
    private boolean isShow;

    public LiveBulletinBoardData obtainData(RecvPutAwayTipsCardBean bean, boolean isShow) {
        this.id = String.valueOf(bean.getId());
        this.style = bean.getStyle();
        if (bean.getExtend() != null) {
            // For example, ["a","b","c"] sets text1 to a and text2 to b and ignores c. A one-entry
            // array or a null extend leaves text2, or both texts, as an earlier call on the same
            // instance set them.
            String[] textArray = GsonHelper.getInstance().fromJson(bean.getExtend(), String[].class);
            if (textArray != null && textArray.length > 0) {
                for (int i = 0; i < textArray.length; i++) {
                    if (i == 0) {
                        text1 = textArray[0];
                    }
                    if (i == 1) {
                        text2 = textArray[1];
                    }
                }
            }
        }
        this.image = bean.getCardUrl();
        this.url = bean.getUrl();
        this.isShow = isShow;
        return this;
    }


    public LiveBulletinBoardData obtainData(TopicTipsCardListBean.TopicTipsCardListItemBean bean) {
        this.id = bean.getId();
        this.style = bean.getStyle();
        if (bean.getExtend() != null) {
            String[] textArray = GsonHelper.getInstance().fromJson(bean.getExtend(), String[].class);
            if (textArray != null && textArray.length > 0) {
                for (int i = 0; i < textArray.length; i++) {
                    if (i == 0) {
                        text1 = textArray[0];
                    }
                    if (i == 1) {
                        text2 = textArray[1];
                    }
                }
            }
        }
        this.image = bean.getCardUrl();
        this.url = bean.getUrl();
        // Shown only when refStatus is exactly "up"; a null or any other value gives false.
        this.isShow = bean.getRefStatus() != null && bean.getRefStatus().equals("up");
        return this;
    }

    public String getId() {
        // Returns an empty string rather than null, so callers can compare or display it without a
        // null check; style, image and url get no such default.
        return id == null ? "" : id;
    }

    public String getStyle() {
        return style;
    }

    public String getText1() {
        return text1 == null ? "" : text1;
    }

    public String getText2() {
        return text2 == null ? "" : text2;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return isShow;
    }
}
