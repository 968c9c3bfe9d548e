package com.cyrabex.lecturers.config;

/**
 * App settings. Every address points at the server named by the "lecturers.server" setting
 * (this machine by default).
 */
public class AppConstants {

    public static String serverUrl = System.getProperty("lecturers.server", "http://127.0.0.1:8080/");

    // Root of the API: relative paths ("lecturer/...") and absolute ones ("/lecturer/...") both reach the server
    public static String apiBaseUrl = serverUrl;

    public static String h5BaseUrl = serverUrl + "h5/";

    public static String socketUrl = serverUrl.replaceFirst("^http", "ws") + "socket";

    public static String faceIdUrl = serverUrl + "api/server/getfaceid";

    // Key of the request sign (BaseParams); the server checks it with the same setting
    public static String appKey = System.getProperty("lecturers.appKey", "lecturers-local-key");

    public static String wxAppId = System.getProperty("lecturers.wxAppId", "wx-local-app");

    // Default template of the WeChat subscribe message
    public static String wxSignKey = System.getProperty("lecturers.wxSignKey", "wx-local-template");

    // 0 = production (event logs are sent only there)
    private static int environment = Integer.getInteger("lecturers.environment", 0);

    public static int getEnvironment() {
        return environment;
    }
}
