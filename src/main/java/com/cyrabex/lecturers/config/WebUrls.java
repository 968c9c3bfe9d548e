package com.cyrabex.lecturers.config;

/**
 * Addresses of the h5 pages; %s marks the slots filled with String.format.
 */
public class WebUrls {

    public static String privacyUrl = AppConstants.h5BaseUrl + "privacy";

    public static String liveProtocolUrl = AppConstants.h5BaseUrl + "live-protocol";

    public static String ABOUT_URL = AppConstants.h5BaseUrl + "about";

    public static String USER_PROTOCOL_URL = AppConstants.h5BaseUrl + "user-protocol";

    public static String SERVICE_PROTOCOL_URL = AppConstants.h5BaseUrl + "service-protocol";

    public static String feedbackUrl = AppConstants.h5BaseUrl + "feedback";

    public static String realNameUrl = AppConstants.h5BaseUrl + "real-name";

    public static String realNameReVerifyUrl = AppConstants.h5BaseUrl + "real-name/manual";

    public static String platformRealNameProtocolUrl = AppConstants.h5BaseUrl + "real-name-protocol";

    public static String liveTypeProtocolUrl = AppConstants.h5BaseUrl + "live-type-protocol";

    // %s = liveId
    public static String chargeRuleUrl = AppConstants.h5BaseUrl + "charge-rule?liveId=%s";

    // %s = wcl
    public static String liveStudioIntroUrl = AppConstants.h5BaseUrl + "live-studio-intro?wcl=%s";

    // %s = topicId
    public static String computerLiveUrl = AppConstants.h5BaseUrl + "computer-live?topicId=%s";

    // %s = topicId, %s = board / notice / live id
    public static String publicityCardUrl = AppConstants.h5BaseUrl + "publicity-card?topicId=%s&id=%s";

    // %s = notice / live / lecture id, %s = topicId
    public static String liveSaleUrl = AppConstants.h5BaseUrl + "live-sale?id=%s&topicId=%s";

    // %s = liveId
    public static String liveFlowPoolUrl = AppConstants.h5BaseUrl + "live-flow-pool?liveId=%s";
}
