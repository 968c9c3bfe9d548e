package com.cyrabex.lecturers.config;

/**
 * Old names of the API and h5 roots; the values are AppConstants'.
 */
public class ApiUrls {

    public static String baseUrl = AppConstants.apiBaseUrl;

    public static String WEB_BASE_URL = AppConstants.h5BaseUrl;
}
