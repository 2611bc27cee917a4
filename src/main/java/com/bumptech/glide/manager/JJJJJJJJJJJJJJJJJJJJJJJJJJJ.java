/*
 * Registers a listener of the three-callback interface so that it receives lifecycle
 * notifications.
 */
package com.bumptech.glide.manager;

interface JJJJJJJJJJJJJJJJJJJJJJJJJJJ {
    void YYYYYYYYYYYYYYYYYYYYYY(YYJYJYYJYJYJYJYJJYJYJYJYJ listener);
}
