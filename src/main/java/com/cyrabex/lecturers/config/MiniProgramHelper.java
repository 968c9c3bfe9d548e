package com.cyrabex.lecturers.config;

/**
 * The WeChat mini program opened by the consult row of the settings.
 */
public class MiniProgramHelper {

    private static String originalId = System.getProperty("lecturers.wxMiniProgramId", "gh_local_consult");

    private static String pagePath = "pages/index/index";

    public static String getOriginalId() {
        return originalId;
    }

    public static String buildPagePath() {
        return pagePath;
    }
}
