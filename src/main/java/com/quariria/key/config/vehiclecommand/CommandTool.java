package com.quariria.key.config.vehiclecommand;

import java.util.Collections;
import java.util.Map;

/**
 * Lookup of the vehicle control commands by command code: the hex value of the command, its timeout
 * in seconds and its analytics event id.
 *
 * The repository holds no command table, so the table here is EMPTY: every code is unknown, and an
 * unknown code gives a null value (QuaririaVehicleCommand then carries no data and is not valid), a
 * timeout of 0 (no timeout task is posted) and an empty event id (no event is reported). No codes
 * are invented.
 */
public class CommandTool {

    /** One command of the table. */
    private static final class Entry {
        final String value;
        final int timeout;
        final String eventId;

        Entry(String value, int timeout, String eventId) {
            this.value = value;
            this.timeout = timeout;
            this.eventId = eventId;
        }
    }

    private static final Map<Integer, Entry> TABLE = Collections.emptyMap();

    private CommandTool() {
    }

    /** Returns the command value as a hex string, or null for an unknown code. */
    public static String getValue(int code) {
        Entry entry = TABLE.get(code);
        return entry == null ? null : entry.value;
    }

    /** Returns the command timeout in seconds, or 0 (no timeout) for an unknown code. */
    public static int getTimeout(int code) {
        Entry entry = TABLE.get(code);
        return entry == null ? 0 : entry.timeout;
    }

    /** Returns the analytics event id of the command, or "" for an unknown code. */
    public static String getEventId(int code) {
        Entry entry = TABLE.get(code);
        return entry == null ? "" : entry.eventId;
    }
}
