package com.galtator.core;

public abstract class EventCallback {
    /**
     * Implementations receive each event with its source, detail text and numeric code.
     */
    public abstract void onEvent(String event, String source, String detail, int code);
}
