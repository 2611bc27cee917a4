/*
 * Defines three callbacks with no arguments; the test listener maps them to start, stop and
 * destroy.
 */
package com.bumptech.glide.manager;

interface YYJYJYYJYJYJYJYJJYJYJYJYJ {
    void SBSBSBBBB();

    void JJJJJJJJJJJJJJJJJJJJJJJJJJJ();

    void YYJYJYYJYJYJYJYJJYJYJYJYJ();
}
