/*
 * Holds the endpoint constants and the process-wide analytics flags, backed by one private
 * SharedPreferences file. Each setter updates the static field and then writes the value as a
 * string. loadSettings copies the stored strings into the fields once per process.
 */
package com.drararia.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public class AnalyticsSettings {


    public static final String ERROR_LOG_URL = "https://api.reporting.example:8089/imSdk/restfulApi/errorMsgLogs";
    //设备报告
    public static final String DEVICE_REPORT_URL = "https://api.reporting.example:8089/imSdk/restfulApi/deviceReport";
    //设备活跃
    public static final String DEVICE_ACTIVITY_URL = "https://api.reporting.example:8089/imSdk/restfulApi/deviceActivity";
    //自定义事件
    public static final String CUSTOM_EVENTS_URL = "https://api.reporting.example:8089/imSdk/restfulApi/customEvents";
    public static final String DEVICE_TOKEN_REPORT_URL = "https://api.reporting.example:8089/imSdk/restfulApi/deviceTokenReport";
    public static final String DEVICE_ACTION_URL = "https://api.reporting.example:8089/imSdk/restfulApi/deviceAction";

    /**
     * Every preference read and write goes through this single file name.
     */
    private static final String PREFS_NAME = "drararia_analytics";

    public static final String BASE_URL = "https://api.reporting.example:8089/imSdk/restfulApi";

    public static final String DEBUG_KEY = "debug";

    /**
     * These key strings are what is already on disk, so changing their spelling would leave stored
     * values unread.
     */
    public static final String CATCH_EXCEPTION_KEY = "catch_ecxeption";
    public static final String DEVICE_TOKEN_KEY = "device_tonken";

    public static final String UUID_KEY = "uuid";
    /**
     * Written by AnalyticsReporter.setStartTime; nothing in this class reads it.
     */
    public static long startTime;
    private static boolean catchException = true;
    public static boolean initialized = false;

    private static boolean debugEnabled = false;

    public static int sessionCount = 0;

    /**
     * The public initialized flag guards the load, so setting it elsewhere skips the read;
     * Boolean.parseBoolean turns any stored text other than a case-insensitive "true" into false.
     */
    public static void loadSettings(Context context) {
        if (!initialized) {
            initialized = true;
            debugEnabled = Boolean.parseBoolean(getPreference(context, DEBUG_KEY));
            catchException = Boolean.parseBoolean(getPreference(context, CATCH_EXCEPTION_KEY));
        }
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(Context context, boolean debugEnabled) {
        AnalyticsSettings.debugEnabled = debugEnabled;
        putPreference(context, DEBUG_KEY, debugEnabled + "");
    }

    public static boolean isCatchException() {
        return catchException;
    }

    public static void setCatchException(Context context, boolean catchException) {
        AnalyticsSettings.catchException = catchException;
        putPreference(context, CATCH_EXCEPTION_KEY, catchException + "");
    }

    public static String getPreference(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return preferences.getString(name, "");

    }

    public static boolean putPreference(Context context, String name, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded, which this method
        // passes on.
        return preferences.edit().putString(name, value).commit();

    }


}
