package com.cyrabex.lecturers.constants;

import com.cyrabex.lecturers.config.WebUrls;

/**
 * Old names of page addresses; the values are WebUrls'. %s = liveId.
 */
public class AppUrls {

    public static String LIVE_RECHARGE_URL = WebUrls.liveFlowPoolUrl;

    public static String CHARGE_RULES_URL = WebUrls.chargeRuleUrl;
}
