/*
 * Static entry point that builds ReportEvent records and hands them, along with text, messages and
 * exceptions, to the AnalyticsUtils instance for the context. It uses type 0 for page views, 1 for
 * pause durations and 3 for custom events. onResume stores a timestamp that onPause later uses to
 * measure time on screen, and initialize saves the exception-catching choice before calling
 * EventClient.init.
 */
package com.drararia.analytics;

import android.content.Context;

import com.drararia.analytics.client.EventClient;
import com.drararia.analytics.core.AnalyticsUtils;
import com.drararia.analytics.bean.ReportEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point for reporting analytics events, messages and errors.
 */
public class AnalyticsReporter {

    /**
     * Zero means onResume has not run yet, and onPause then records nothing; onPause never resets
     * it.
     */
    private static long resumeTime = 0;

    public static void initialize(final Context context, boolean catchException) {

        AnalyticsSettings.setCatchException(context, catchException);
        EventClient.init(context);
    }

    public static void setStartTime(long startTime) {
        AnalyticsSettings.startTime = startTime;
    }

    /**
     * Enables or disables debug mode and stores the choice
     */
    public static void setDebugEnabled(Context context, boolean debugEnabled) {
        AnalyticsSettings.setDebugEnabled(context, debugEnabled);
    }


    public static void onPause(Context context) {

        long duration = System.currentTimeMillis() - resumeTime;

        // The limit is 864,000,000 ms, which still fits in an int; for example, a resume at 1,000
        // and a pause at 61,000 records a duration of 60,000.
        if (resumeTime == 0 || duration >= 1000 * 60 * 60 * 24 * 10) {// 不记录 都是 0或者大于 10天
            return;
        }
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.type = 1;
        reportEvent.activityName = context.getClass().getSimpleName();
        reportEvent.duration = duration;
        reportEvent.time = System.currentTimeMillis();
        AnalyticsUtils.getInstance(context).addEvent(reportEvent);
    }

    public static void onResume(Context context) {
        // loadSettings reads the stored flags only on its first call in the process, so later
        // resumes just refresh the timestamp.
        resumeTime = System.currentTimeMillis();
        AnalyticsSettings.loadSettings(context);
    }

    public static void reportText(final Context context, final String text) {
        AnalyticsUtils.getInstance(context).reportText(text);
    }

    public static void logMessage(final Context context, final String message) {
        AnalyticsUtils.getInstance(context).logMessage(message);
    }

    public static void logException(final Context context, final Throwable ex) {
        AnalyticsUtils.getInstance(context).logException(ex);
    }

    /**
     * 记录activity浏览
     * @param context
     * @param activityName
     */
    public static void trackPageView(Context context, String activityName) {
        AnalyticsSettings.loadSettings(context);
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.type = 0;
        reportEvent.activityName = activityName;
        reportEvent.time = System.currentTimeMillis();
        AnalyticsUtils.getInstance(context).addEvent(reportEvent);
    }

    /**
     * 记录activity浏览
     * @param context
     */
    public static void trackPageView(Context context) {
        trackPageView(context, context.getClass().getSimpleName());
    }

    /**
     * 普通事件记录
     * @param context
     * @param eventId
     */
    public static void trackEvent(Context context, String eventId) {
        // Passes an empty parameter map and, through the next overload, a duration of 0.
        trackEvent(context, eventId, new HashMap<String, Object>());
    }

    public static void trackEvent(Context context, String eventId, Map<String, Object> params) {
        trackEvent(context, eventId, params, 0);
    }

    /**
     * 自定义事件触发时的记录
     * @param context
     * @param eventId
     * @param params
     */
    public static void trackEvent(Context context, String eventId, Map<String, Object> params, int duration) {
        ReportEvent reportEvent = new ReportEvent();
        reportEvent.type = 3;
        reportEvent.time = System.currentTimeMillis();
        reportEvent.eventId = eventId;
        reportEvent.eventParams = params;
        reportEvent.eventDuration = duration;
        AnalyticsUtils.getInstance(context).addEvent(reportEvent);
    }

    /**
     * 获取设备token
     * @param context
     * @return
     */
    public static String getDeviceToken(Context context) {
        return AnalyticsUtils.getInstance(context).getDeviceToken();
    }

    /**
     * 获取自定义的参数
     * @param context
     * @param key
     * @return
     */
    public static String getCustomParam(Context context, String key) {
        //todo 暂不支持
        return "";
    }

    /**
     * 手动上传
     *
     * @param context
     */
    public static void flush(final Context context) {
        AnalyticsUtils.getInstance(context).flush();
    }
}
