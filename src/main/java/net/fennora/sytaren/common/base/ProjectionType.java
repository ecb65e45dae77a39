package net.fennora.sytaren.common.base;

/**
 * How the phone fills the car screen: the standard home, the virtual map only, the split screen,
 * or a true mirror of the phone.
 */
public enum ProjectionType {
    STANDARD(0),
    VIRTUAL_MAP(1),
    SPLIT_SCREEN(2),
    TRUE_MIRROR(3);

    ProjectionType(int value) {
        this.value = value;
    }

    private final int value;

    public int value() {
        return value;
    }

    /**
     * Maps a raw value to a type; any unmatched value falls back to STANDARD.
     */
    public static ProjectionType convertType(int format) {
        for (ProjectionType type : values()) {
            if (type.value == format) {
                return type;
            }
        }
        return STANDARD;
    }
}
