/*
 * Holds event code strings; EMPTY_EVENT_CODE is null, not an empty string.
 */
package com.quariria.key.components.implementation.events;

public final class EventCodes {
    public static String PRIMARY_EVENT_CODE = "001013001";
    public static String SECONDARY_EVENT_CODE = "001013002";
    public static final String EMPTY_EVENT_CODE = null;
}
