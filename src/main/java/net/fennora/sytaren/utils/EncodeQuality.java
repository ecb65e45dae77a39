package net.fennora.sytaren.utils;

/**
 * Resolution the mirror video is encoded in. HIGH takes the largest size the hardware encoder
 * supports; the other two are fixed sizes.
 */
public enum EncodeQuality {
    LOW(0, 1280, 720),
    MIDDLE(1, 1920, 1080),
    HIGH(2, 1920, 1080);

    private final int type;
    private final int width;
    private final int height;

    EncodeQuality(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int type() {
        return type;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /**
     * Maps a stored type to a quality; an unknown type gives HIGH.
     */
    public static EncodeQuality convert(int type) {
        for (EncodeQuality quality : values()) {
            if (quality.type == type) {
                return quality;
            }
        }
        return HIGH;
    }
}
