/*
 * Keeps a set of listeners and two flags, and tells each listener about state changes through one
 * of three callbacks. Registering a listener adds it to the set and at once replays the current
 * state to it. The three package-private methods each set or clear a flag first and then call the
 * matching callback on every listener, iterating over what the helper in com.bumptech.glide
 * returns for the set.
 */
package com.bumptech.glide.manager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

class YYYYYYYYYYYYYYYYYYYYYY_2 implements JJJJJJJJJJJJJJJJJJJJJJJJJJJ {
    /**
     * Weak keys let a listener that nothing else references drop out of the set without an
     * explicit removal.
     */
    private final Set<YYJYJYYJYJYJYJYJJYJYJYJYJ> YYYYYYYYYYYYYYYYYYYYYY = Collections.newSetFromMap(new WeakHashMap<YYJYJYYJYJYJYJYJJYJYJYJYJ, Boolean>());
    private boolean SBSBSBSBSBSBBB;
    private boolean SBSBSBSBSBBBBBBBBBBBBBBBBS;

    @Override
    public void YYYYYYYYYYYYYYYYYYYYYY(YYJYJYYJYJYJYJYJJYJYJYJYJ listener) {
        YYYYYYYYYYYYYYYYYYYYYY.add(listener);

        // This flag is checked first, so when both flags are true the new listener gets only the
        // YYJYJYYJYJYJYJYJJYJYJYJYJ callback.
        if (SBSBSBSBSBBBBBBBBBBBBBBBBS) {
            listener.YYJYJYYJYJYJYJYJJYJYJYJYJ();
        } else if (SBSBSBSBSBSBBB) {
            listener.SBSBSBBBB();
        } else {
            listener.JJJJJJJJJJJJJJJJJJJJJJJJJJJ();
        }
    }

    void YYYYYYYYYYYYYYYYYYYYYY() {
        SBSBSBSBSBSBBB = true;
        for (YYJYJYYJYJYJYJYJJYJYJYJYJ lifecycleListener : com.bumptech.glide.JJJJJJJJJJJJJJJJJJJJJJJJJJJ.YYJYJYYJYJYJYJYJJYJYJYJYJ.YYYYYYYYYYYYYYYYYYYYYY(YYYYYYYYYYYYYYYYYYYYYY)) {
            lifecycleListener.SBSBSBBBB();
        }
    }

    void SBSBSBSBSBSBBB() {
        SBSBSBSBSBSBBB = false;
        for (YYJYJYYJYJYJYJYJJYJYJYJYJ lifecycleListener : com.bumptech.glide.JJJJJJJJJJJJJJJJJJJJJJJJJJJ.YYJYJYYJYJYJYJYJJYJYJYJYJ.YYYYYYYYYYYYYYYYYYYYYY(YYYYYYYYYYYYYYYYYYYYYY)) {
            lifecycleListener.JJJJJJJJJJJJJJJJJJJJJJJJJJJ();
        }
    }

    /**
     * Nothing in this class clears this flag, so once it is set every later registration also gets
     * this callback.
     */
    void SBSBSBSBSBBBBBBBBBBBBBBBBS() {
        SBSBSBSBSBBBBBBBBBBBBBBBBS = true;
        for (YYJYJYYJYJYJYJYJJYJYJYJYJ lifecycleListener : com.bumptech.glide.JJJJJJJJJJJJJJJJJJJJJJJJJJJ.YYJYJYYJYJYJYJYJJYJYJYJYJ.YYYYYYYYYYYYYYYYYYYYYY(YYYYYYYYYYYYYYYYYYYYYY)) {
            lifecycleListener.YYJYJYYJYJYJYJYJJYJYJYJYJ();
        }
    }
}
