package com.vallavo.refuseapp.application;

/**
 * Class: AppConfig
 */

public class AppConfig {

    public static final int TIMEOUT_SECONDS = 60;
    /**
     * Already has a scheme and a trailing "/", so App.getBaseUrl and resolveUrl use it unchanged.
     */
    private static String baseUrl = "https://refuse-app.example/";

    public static String getBaseUrl() {
        // The refuseapp.baseUrl system property points the app at another server, such as a
        // local one.
        return System.getProperty("refuseapp.baseUrl", baseUrl);
    }

    public static boolean featureEnabled = true;

    /**
     * 上线正式环境
     */
    public static final boolean DEBUG = false;


    public static final String MESSAGE_KEY = "message";

}
