package net.fennora.sytaren.sdk_communication.M2P;

/**
 * Kind of project an MCU reports in its client info ("project_type").
 */
public enum MIProjectType {
    UNKNOWN(0);

    private final int value;

    MIProjectType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /** The type of a reported value; a value of no known type is refused. */
    public static MIProjectType convert(int value) {
        for (MIProjectType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        throw new IllegalArgumentException("unknown project_type " + value);
    }
}
