package com.quariria.key.config.vehiclecommand.special;

import java.util.Collections;
import java.util.Map;

/**
 * Lookup of the special (non-vehicle-control) protocol commands by command code and GATT version:
 * the hex value a request starts with, and the command word a reply's action byte is matched
 * against.
 *
 * The repository holds no table of these protocol values, so the table here is EMPTY and no codes
 * are filled in: every lookup misses, getValue gives null (callers then send nothing) and
 * getCommandWord gives -1 (callers then see no matching reply).
 */
public class SpecialCommand {

    /** Command word reported for a code the table does not hold. */
    public static final int UNKNOWN_COMMAND_WORD = -1;

    /** GATT version -> (command code -> hex value). Empty: the repo holds no command table. */
    private static final Map<Integer, Map<Integer, String>> VALUES = Collections.emptyMap();

    private SpecialCommand() {
    }

    /**
     * Hex string of the command for this code and GATT version, or null when the table holds none.
     */
    public static String getValue(int code, int gattVersion) {
        Map<Integer, String> byCode = VALUES.get(gattVersion);
        if (byCode == null) {
            return null;
        }
        return byCode.get(code);
    }

    /**
     * Command word (first byte of the command value) for this code and GATT version, or -1 when the
     * table holds none.
     */
    public static int getCommandWord(int code, int gattVersion) {
        String value = getValue(code, gattVersion);
        if (value == null || value.length() < 2) {
            return UNKNOWN_COMMAND_WORD;
        }
        try {
            return Integer.parseInt(value.substring(0, 2), 16);
        } catch (NumberFormatException e) {
            return UNKNOWN_COMMAND_WORD;
        }
    }
}
