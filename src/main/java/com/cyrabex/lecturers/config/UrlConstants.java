package com.cyrabex.lecturers.config;

/**
 * Old names of page addresses; the values are WebUrls'.
 */
public class UrlConstants {

    public static String PLATFORM_AGREEMENT_URL = WebUrls.liveProtocolUrl;

    public static String LIVE_RULES_URL = WebUrls.liveTypeProtocolUrl;
}
