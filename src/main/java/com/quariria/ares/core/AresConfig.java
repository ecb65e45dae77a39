package com.quariria.ares.core;

public final class AresConfig {
    /** Version of the analytics module, sent with every record batch. */
    public static final String version = "1.0.0";

    private AresConfig() {
    }
}
