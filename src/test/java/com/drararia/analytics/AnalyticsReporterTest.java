/*
 * Runs the reporter under Robolectric against a local HTTPS mock server and checks the body of
 * each report it posts. Every test starts with a new AnalyticsUtils instance and a fresh server.
 * Reports are found by the path of their URL. Because requests arrive in the order the single
 * sender thread posts them, each test reads reports in the order it caused them.
 */
package com.drararia.analytics;

import static com.drararia.analytics.AnalyticsReporter.*;
import static com.drararia.analytics.AnalyticsSettings.*;
import static org.junit.Assert.*;

import android.content.Context;

import com.drararia.analytics.core.AnalyticsUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The singleton is cleared through reflection so that each test builds a new instance with
        // its own context and an empty queue.
        Field instance = AnalyticsUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse());
        server.useHttps(SSLContext.getDefault().getSocketFactory(), false);
        // Reports only arrive here if the settings URLs point at this local port.
        server.start(8089);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Skips requests until one's path ends the given URL; for example, a device-token report sent
     * first is passed over. If nothing arrives within 5 seconds, the request is null and the test
     * fails.
     */
    private String take(String url) throws Exception {
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!url.endsWith(request.getPath()));
        return request.getBody().readUtf8();
    }

    @Test
    public void initializeReportsStartThenCrashesAndHandsThemOn() throws Exception {
        Throwable[] handed = new Throwable[1];
        // This handler is installed before initialize, so EventClient captures it as the earlier
        // handler to call.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed[0] = ex);
        setStartTime(1234);
        initialize(context, true);
        // sessionCount is read after initialize has incremented it. startTime and sessionCount are
        // the last fields because they are added after deviceToken.
        assertTrue(take(DEVICE_ACTIVITY_URL).endsWith("\"startTime\":1234,\"sessionCount\":" + sessionCount + "}"));
        Throwable crash = new RuntimeException("boom");
        // The chained handler waits for the error post before calling the earlier one, so
        // handed[0] is set by the time the next line runs.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handed[0]);
        // The stack trace's newline and tab appear as escaped \n and \t inside the JSON string.
        assertTrue(take(ERROR_LOG_URL).contains("boom\\n\\tat "));
    }

    @Test
    public void debugLogsReportsOnlyWhenOn() throws Exception {
        AnalyticsReporter.setDebugEnabled(context, false);
        logMessage(context, "quiet");
        AnalyticsReporter.setDebugEnabled(context, true);
        logMessage(context, "loud");
        // Both posts are taken so the sender thread has logged both before the logs are read.
        take(ERROR_LOG_URL);
        take(ERROR_LOG_URL);
        assertEquals("true", getPreference(context, DEBUG_KEY));
        String logs = ShadowLog.getLogsForTag("EventClient").toString();
        // The quiet report is still sent; it is only left out of the debug log.
        assertTrue(logs.contains("loud") && !logs.contains("quiet"));
    }

    @Test
    public void pageAndCustomEventsAreReported() throws Exception {
        onResume(context);
        onPause(context);
        trackPageView(context, "Home");
        trackPageView(context);
        trackEvent(context, "open");
        trackEvent(context, "buy", Collections.<String, Object>emptyMap());
        trackEvent(context, "play", Collections.<String, Object>singletonMap("level", 2), 30);
        flush(context);
        // Expects one batch with a type 1 entry, then "Home", then a type 0 entry named
        // Application, in that order.
        assertTrue(take(DEVICE_ACTION_URL)
                .matches(".*\"type\":1,.*\"Home\".*\"type\":0,\"time\":\\d+,\"activityName\":\"Application\".*"));
        String report = take(CUSTOM_EVENTS_URL);
        assertTrue(report.contains("\"open\"") && report.contains("\"buy\""));
        assertTrue(report.contains("\"eventId\":\"play\",\"eventDuration\":30,\"eventParams\":{\"level\":2}"));
    }

    @Test
    public void fullQueueUploadsItselfAndEmptyFlushSendsNothing() throws Exception {
        // The loop never calls flush; the last add reaches the batch size and uploads by itself.
        for (int i = 0; i < SdkDefaults.MAX_BATCH_SIZE; i++) {
            trackPageView(context, "page" + i);
        }
        assertTrue(take(DEVICE_ACTION_URL).contains("page" + (SdkDefaults.MAX_BATCH_SIZE - 1)));
        // The queue is already empty, so this flush posts nothing and the next request must be the
        // error log.
        flush(context);
        logMessage(context, "next");
        assertTrue(ERROR_LOG_URL.endsWith(server.takeRequest().getPath()));
    }

    @Test
    public void textMessageAndExceptionAreReported() throws Exception {
        reportText(context, "hello");
        assertTrue(take(DEVICE_REPORT_URL).contains("\"text\":\"hello\""));
        logMessage(context, "note");
        assertTrue(take(ERROR_LOG_URL).contains("\"message\":\"note\""));
        logException(context, new IllegalStateException("bad"));
        assertTrue(take(ERROR_LOG_URL).contains("bad\\n\\tat com.drararia"));
    }

    @Test
    public void deviceTokenIsStoredAndReportedOnce() throws Exception {
        String token = getDeviceToken(context);
        // The second call returns the stored token instead of making a new one.
        assertEquals(token, getDeviceToken(context));
        assertEquals(token, getPreference(context, DEVICE_TOKEN_KEY));
        assertTrue(take(DEVICE_TOKEN_REPORT_URL).contains(token));
        logMessage(context, "after");
        // Relies on the JSON keeping insertion order, with deviceToken written before message.
        assertTrue(server.takeRequest().getBody().readUtf8().contains(token + "\",\"message\""));
    }
}
