/*
 * Pairs navigation modes with the integers 1 to 4: value() reads a mode's number, and convert maps
 * a number back to its mode.
 */
package net.fennora.sytaren.navi.state;

public enum SupportNaviMode {

    DEFAULT(1),

    MOTO_ONLY(2),

    MOTO_MAIN(3),

    BICYCLE(4);

    private final int modeValue;

    SupportNaviMode(int value) {
        modeValue = value;
    }

    /**
     * Any int other than 2, 3 or 4, such as 0 or 1, yields DEFAULT.
     */
    public static SupportNaviMode convert(int intMode) {
        if (MOTO_ONLY.modeValue == (intMode)) return MOTO_ONLY;
        if (MOTO_MAIN.modeValue == (intMode)) return MOTO_MAIN;
        if (BICYCLE.modeValue == (intMode)) return BICYCLE;

        return DEFAULT;
    }

    public int value() {
        return modeValue;
    }
}
