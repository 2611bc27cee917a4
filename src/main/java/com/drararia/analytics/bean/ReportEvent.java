/*
 * Holds one queued analytics event; the flush treats type 3 as a custom event and every other type
 * as a page event.
 */
package com.drararia.analytics.bean;

import java.util.Map;

public class ReportEvent {
    public int type;
    public String activityName;
    public long duration;
    public long time;
    public String eventId;
    public Map<String, Object> eventParams;
    public int eventDuration;
}
