/*
 * Sends every report to the server as a JSON POST that always carries the device token. The posts
 * run one at a time on a single background thread. init loads the settings, counts a new session
 * and reports it. When crash catching is on, init also chains a crash handler in front of the
 * existing one. That handler waits for the error report to finish before it passes the crash on.
 */
package com.drararia.analytics.client;

import android.content.Context;
import android.util.Log;

import com.drararia.analytics.AnalyticsSettings;
import com.drararia.analytics.core.AnalyticsUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Reports are POSTed as JSON to the server from one background thread.
 */
public class EventClient {

    private static final String TAG = "EventClient";

    /**
     * With one thread, posts go out in the order they were submitted and never overlap, so a later
     * report waits for earlier ones.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void init(final Context context) {
        AnalyticsSettings.loadSettings(context);
        // The count goes up before the send, so the session report carries the new count.
        AnalyticsSettings.sessionCount++;
        send(context, AnalyticsSettings.DEVICE_ACTIVITY_URL,
                "startTime", AnalyticsSettings.startTime, "sessionCount", AnalyticsSettings.sessionCount);
        if (AnalyticsSettings.isCatchException()) {
            // The earlier handler is captured so that a crash still reaches it, for example the
            // platform's default handler.
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
                try {
                    // get() blocks until the error-log POST has finished, so the report is sent
                    // before the earlier handler can end the process.
                    AnalyticsUtils.getInstance(context).logException(ex).get();
                } catch (Exception e) {
                    Log.e(TAG, "crash report failed", e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            });
        }
    }

    // reports the device token and the name, value pairs in fields
    public static Future<?> send(Context context, final String url, Object... fields) {
        final JSONObject report = new JSONObject();
        try {
            report.put("deviceToken", AnalyticsUtils.getInstance(context).getDeviceToken());
            // fields must alternate a String name and its value; for example ("text", "hi") adds
            // "text":"hi" after deviceToken.
            for (int i = 0; i < fields.length; i += 2) {
                report.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            // On a JSON error the report is still sent, with whatever fields were added before the
            // failure.
            Log.e(TAG, "bad report for " + url, e);
        }
        // The debug flag is read when send is called, not when the post runs, so a later change
        // does not affect reports already queued.
        final boolean debug = AnalyticsSettings.isDebugEnabled();
        return executor.submit(() -> {
            try {
                if (debug) {
                    Log.d(TAG, "POST " + url + " " + report);
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.getOutputStream().write(report.toString().getBytes("UTF-8"));
                // Reading the response code makes the request complete. The response body is never
                // read.
                connection.getResponseCode();
            } catch (Exception e) {
                // Failures are only logged, so the returned Future completes normally even when
                // the post fails.
                Log.e(TAG, "send failed: " + url, e);
            }
        });
    }
}
