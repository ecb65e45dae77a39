/*
 * Maps a two-state open/close setting to integer codes; getToggle turns 1 into CLOSE and every
 * other integer into OPEN.
 */
package net.fennora.sytaren.bluetooth.constant;

import androidx.annotation.NonNull;

public enum Toggle {
    OPEN(0),
    CLOSE(1);

    public int value = 0;

    Toggle(int value) {
        this.value = value;
    }

    @NonNull
    public static Toggle getToggle(int value) {
        if (value == 1) {
            return CLOSE;
        } else {
            return OPEN;
        }
    }
}
