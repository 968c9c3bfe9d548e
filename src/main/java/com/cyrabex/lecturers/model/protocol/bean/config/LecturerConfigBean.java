/*
 * Groups configuration read from a response: a live licence, a video-live charge policy and image
 * alert cards. Neither this class nor its nested classes has setters or constructors with
 * arguments. Values therefore arrive only through reflective deserialization, and any absent field
 * stays null.
 */
package com.cyrabex.lecturers.model.protocol.bean.config;

import java.util.List;

public class LecturerConfigBean {

    private LiveLicenceBean licence;
    private VideoLiveCharge videoLiveCharge; //视频直播计费策略
    private ImgAlert imgAlert; //直播弹窗

    public LiveLicenceBean getLicence() {
        return licence;
    }

    public VideoLiveCharge getVideoLiveCharge() {
        return videoLiveCharge;
    }

    public ImgAlert getImgAlert() {
        return imgAlert;
    }

    public static class ImgAlertDetailInfo {
        private String title; //标题
        private String content; //内容
        private List<String> imgUrlList; //图片地址列表
        private String wcl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgUrlList() {
            return imgUrlList;
        }

        /**
         * Unlike the other getters, this maps a missing wcl to an empty string, so callers need no
         * null check here.
         */
        public String getWcl() {
            return wcl == null ? "" : wcl;
        }
    }

    public static class ImgAlert {
        private ImgAlertDetailInfo tipsCard; //公告卡
        private ImgAlertDetailInfo productSale; //产品购买

        public ImgAlertDetailInfo getTipsCard() {
            return tipsCard;
        }

        public ImgAlertDetailInfo getProductSale() {
            return productSale;
        }
    }

    public static class VideoLiveCharge {
        /**
         * The counts arrive as strings; callers must parse them and handle null or non-numeric
         * text themselves.
         */
        private String freeBrowseNum;
        private String maxBrowseNum;

        public String getFreeBrowseNum() {
            return freeBrowseNum;
        }

        public String getMaxBrowseNum() {
            return maxBrowseNum;
        }
    }

}
