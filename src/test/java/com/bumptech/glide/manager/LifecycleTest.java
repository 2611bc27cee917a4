/*
 * Registers one listener three times around three state changes on the lifecycle object and checks
 * the exact order of all six callbacks it hears.
 */
package com.bumptech.glide.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LifecycleTest {

    @Test
    public void listenersHearEachState() {
        YYYYYYYYYYYYYYYYYYYYYY_2 lifecycle = new YYYYYYYYYYYYYYYYYYYYYY_2();
        final StringBuilder heard = new StringBuilder();
        YYJYJYYJYJYJYJYJJYJYJYJYJ listener = new YYJYJYYJYJYJYJYJJYJYJYJYJ() {
            public void SBSBSBBBB() {
                heard.append("start ");
            }

            public void JJJJJJJJJJJJJJJJJJJJJJJJJJJ() {
                heard.append("stop ");
            }

            public void YYJYJYYJYJYJYJYJJYJYJYJYJ() {
                heard.append("destroy ");
            }
        };
        lifecycle.YYYYYYYYYYYYYYYYYYYYYY(listener);
        lifecycle.YYYYYYYYYYYYYYYYYYYYYY();
        lifecycle.YYYYYYYYYYYYYYYYYYYYYY(listener);
        lifecycle.SBSBSBSBSBSBBB();
        lifecycle.SBSBSBSBSBBBBBBBBBBBBBBBBS();
        lifecycle.YYYYYYYYYYYYYYYYYYYYYY(listener);
        // Each callback appends its word, so the string records both the order and the number of
        // notifications.
        assertEquals("stop start start stop destroy destroy ", heard.toString());
    }
}
