/*
 * Keeps one process-wide instance that queues page and custom events and turns them into reports
 * through EventClient. addEvent uploads the queue by itself once it holds MAX_BATCH_SIZE events.
 * flush splits the queued events into page reports and custom-event reports, each going to its own
 * URL. Text, messages and exceptions are sent straight away without queuing. getDeviceToken
 * creates the device token and stores it the first time it is asked for.
 */
package com.drararia.analytics.core;

import android.content.Context;
import android.util.Log;

import com.drararia.analytics.AnalyticsSettings;
import com.drararia.analytics.SdkDefaults;
import com.drararia.analytics.bean.ReportEvent;
import com.drararia.analytics.client.EventClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

public class AnalyticsUtils {

    private static AnalyticsUtils instance;

    private final Context context;
    private final List<ReportEvent> events = new ArrayList<>();

    private AnalyticsUtils(Context context) {
        this.context = context;
    }

    public static synchronized AnalyticsUtils getInstance(Context context) {
        if (instance == null) {
            // Only the application context is kept, so the instance never holds on to the Activity
            // that first asked for it.
            instance = new AnalyticsUtils(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void addEvent(ReportEvent event) {
        events.add(event);
        // The queue flushes itself as soon as the event that reaches the batch size is added. With
        // a batch size of 10, the tenth page view sends all ten at once.
        if (events.size() >= SdkDefaults.MAX_BATCH_SIZE) {
            flush();
        }
    }

    public synchronized void flush() {
        JSONArray pages = new JSONArray();
        JSONArray custom = new JSONArray();
        try {
            for (ReportEvent event : events) {
                JSONObject json = new JSONObject().put("type", event.type).put("time", event.time);
                // Type 3 events go to the custom array with their id, duration and params; all
                // other types go to the pages array.
                if (event.type == 3) {
                    custom.put(json.put("eventId", event.eventId).put("eventDuration", event.eventDuration)
                            .put("eventParams", JSONObject.wrap(event.eventParams)));
                } else {
                    pages.put(json.put("activityName", event.activityName).put("duration", event.duration));
                }
            }
        } catch (JSONException e) {
            Log.e("AnalyticsUtils", "bad event", e);
        }
        // The queue is emptied whether or not every event was converted.
        events.clear();
        // An empty queue sends nothing, so calling flush twice in a row posts only once.
        if (pages.length() > 0) {
            EventClient.send(context, AnalyticsSettings.DEVICE_ACTION_URL, "events", pages);
        }
        if (custom.length() > 0) {
            EventClient.send(context, AnalyticsSettings.CUSTOM_EVENTS_URL, "events", custom);
        }
    }

    public void reportText(String text) {
        EventClient.send(context, AnalyticsSettings.DEVICE_REPORT_URL, "text", text);
    }

    public void logMessage(String message) {
        EventClient.send(context, AnalyticsSettings.ERROR_LOG_URL, "message", message);
    }

    /**
     * The Future is returned so that the crash handler can wait until this report has gone out.
     */
    public Future<?> logException(Throwable ex) {
        return EventClient.send(context, AnalyticsSettings.ERROR_LOG_URL,
                "message", ex.toString(), "stackTrace", Log.getStackTraceString(ex));
    }

    public synchronized String getDeviceToken() {
        // A token stored as empty counts as missing, so a new random UUID is generated.
        String token = AnalyticsSettings.getPreference(context, AnalyticsSettings.DEVICE_TOKEN_KEY);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString();
            // The token must be stored before the send. send calls getDeviceToken again on the
            // same thread, where the reentrant lock allows the call and the stored token is
            // returned instead of a new one being made.
            AnalyticsSettings.putPreference(context, AnalyticsSettings.DEVICE_TOKEN_KEY, token);
            EventClient.send(context, AnalyticsSettings.DEVICE_TOKEN_REPORT_URL);
        }
        return token;
    }
}
