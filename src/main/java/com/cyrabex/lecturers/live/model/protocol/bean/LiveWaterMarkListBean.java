/*
 * Wraps one video watermark record with its image, position, and its check, system and display
 * flags.
 */
package com.cyrabex.lecturers.live.model.protocol.bean;

public class LiveWaterMarkListBean {

    private WatermarkInfo vedioWatermarkPo;

    public WatermarkInfo getVedioWatermarkPo() {
        return vedioWatermarkPo;
    }

    public static class WatermarkInfo {

        private long id;
        private String liveId;
        private String imgUrl;
        /**
         * isChecked, isSystem and displayStatus are returned as raw strings with no boolean
         * helper.
         */
        private String isChecked;
        private String isSystem;
        private String position;
        // 展示状态
        private String displayStatus;

        public long getId() {
            return id;
        }

        public String getLiveId() {
            return liveId;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getDisplayStatus() {
            return displayStatus;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public String getIsSystem() {
            return isSystem;
        }

        public String getPosition() {
            return position;
        }

        /**
         * Positions are matched case-sensitively: only "upleft" is left-top and only "upright" is
         * right-top. Null or any other value makes both helpers false.
         */
        public boolean isLeftTop() {
            return position != null && position.equals("upleft");
        }

        public boolean isRightTop() {
            return position != null && position.equals("upright");
        }
    }
}
