/*
 * Maps integer format codes to connection types: convertType matches 4, 16 and 1, and returns
 * STANDARD for any other value, so both 8 and an unknown 2 give STANDARD.
 */
package net.fennora.sytaren.common.base;

public enum ConnectType {
    NI(1),
    LIGHT_VEHICLE_ENGINE(4),
    STANDARD(8),
    DA(16);

    ConnectType(int value) {
        this.value = value;
    }

    private int value;

    public int value() {
        return value;
    }

    public static ConnectType convertType(int format) {
        if (format == LIGHT_VEHICLE_ENGINE.value) {
            return LIGHT_VEHICLE_ENGINE;
        }
        if (format == DA.value) {
            return DA;
        }
        if (format == NI.value) {
            return NI;
        }
        return STANDARD;
    }
}
