/*
 * Shows a typical integration: an activity starts the SDK and records a page view when it is
 * created, and reports resume and pause to the reporter. The test drives that activity through its
 * lifecycle and then sends a custom event and a message. It asserts nothing.
 */
package com.drararia.analytics.example;

import android.app.Activity;
import android.os.Bundle;

import com.drararia.analytics.AnalyticsReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

// an app's use of the SDK; see README
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    public static class MainActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The start time is set first because initialize reports it.
            AnalyticsReporter.setStartTime(System.currentTimeMillis());
            // Every onCreate calls initialize again, which adds a session and wraps the crash
            // handler once more.
            AnalyticsReporter.initialize(this, true);
            AnalyticsReporter.trackPageView(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            AnalyticsReporter.onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            AnalyticsReporter.onPause(this);
        }
    }

    @Test
    public void run() throws Exception {
        // create, start, resume and pause run the overridden callbacks, so the reporter hears both
        // onResume and onPause.
        Activity app = Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().get();
        AnalyticsReporter.trackEvent(app, "buy", Collections.<String, Object>singletonMap("item", "tea"), 30);
        AnalyticsReporter.logMessage(app, "hello from the example");
        AnalyticsReporter.flush(app);
        // The sleep gives the single background sender time to post before the test ends.
        Thread.sleep(3000);
    }
}
