/*
 * Two mirror positions, each with an int code; convert maps 1 to START and every other code to
 * END.
 */
package net.fennora.sytaren.common.base;

public enum SplitMirrorPosition {
    START(1), END(2);

    private final int value;

    SplitMirrorPosition(int value) {
        this.value = value;
    }

    public static SplitMirrorPosition convert(int value) {
        if (value == START.value) {
            return START;
        }
        return END;
    }
}
