/*
 * Ranks speech requests by numeric level, from LOW at 0 up to SELF at Integer.MAX_VALUE.
 */
package net.fennora.sytaren.speech.tts;

public enum TTS_SPEAK_LEVEL {
    LOW(0),
    COMMON(1),
    HIGH(2),
    IM(4),
    REAL_TIME(8),
    /**
     * Shares the value 8 with REAL_TIME; the shifts below give 32 and 64.
     */
    REAL_TIME_SPECIAL(8),
    DIRECTION_TIME(8 << 2),
    REAL_TIME_CANNOT_BREAK_BY_NAVI(8 << 3),
    SELF(Integer.MAX_VALUE);

    public int level;

    TTS_SPEAK_LEVEL(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
