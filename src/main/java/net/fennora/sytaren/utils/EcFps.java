package net.fennora.sytaren.utils;

/**
 * Frame rate of the mirror video.
 */
public enum EcFps {
    LOW(0, 15),
    MIDDLE(1, 25),
    HIGH(2, 30);

    private final int type;
    private final int value;

    EcFps(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int type() {
        return type;
    }

    /**
     * Frames per second.
     */
    public int value() {
        return value;
    }

    /**
     * Maps a stored type to a rate; an unknown type gives MIDDLE.
     */
    public static EcFps convert(int type) {
        for (EcFps fps : values()) {
            if (fps.type == type) {
                return fps;
            }
        }
        return MIDDLE;
    }
}
