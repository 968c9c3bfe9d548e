package com.cyrabex.lecturers.config;

/**
 * Old names of page addresses; the values are WebUrls'.
 */
public class AppUrls {

    public static String SERVICE_AGREEMENT_URL = WebUrls.liveProtocolUrl;

    public static String PRIVACY_POLICY_URL = WebUrls.privacyUrl;

    public static String aboutUrl = WebUrls.ABOUT_URL;

    public static String userProtocolUrl = WebUrls.USER_PROTOCOL_URL;

    public static String serviceProtocolUrl = WebUrls.SERVICE_PROTOCOL_URL;
}
