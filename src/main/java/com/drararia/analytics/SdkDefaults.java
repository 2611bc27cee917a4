package com.drararia.analytics;

public class SdkDefaults {
    /**
     * Single shared integer limit, exposed as a public constant.
     */
    public static final int MAX_BATCH_SIZE = 8;
}
