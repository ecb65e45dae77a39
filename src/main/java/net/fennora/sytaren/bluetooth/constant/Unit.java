/*
 * Pressure units, each with a byte code and display text; getUnit maps the codes 0, 1 and 2 back
 * to their units.
 */
package net.fennora.sytaren.bluetooth.constant;

import androidx.annotation.NonNull;

public enum Unit {
    BAR((byte) 0, "Bar"), PSI((byte) 1, "Psi"), KPA((byte) 2, "Kpa");
    public byte value;
    public String text;

    Unit(byte value, String text) {
        this.value = value;
        this.text = text;
    }

    @NonNull
    public static Unit getUnit(int value) {
        switch (value) {
            case 0:
                return BAR;
            case 1:
                return PSI;
            case 2:
                return KPA;
        }
        // Any other code, such as 3 or -1, falls back to BAR.
        return BAR;
    }
}
