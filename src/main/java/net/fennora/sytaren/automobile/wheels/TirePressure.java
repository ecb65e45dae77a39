/*
 * Mutable pressure reading and warning flag for one tire. It starts at 0 and false, and
 * TirePressureManager changes it through the setters.
 */
package net.fennora.sytaren.automobile.wheels;

public class TirePressure {
    private int value;
    private boolean warning;

    public void setValue(final int value) {
        this.value = value;
    }

    public void setWarning(final boolean warning) {
        this.warning = warning;
    }

    public int getValue() {
        return value;
    }

    public boolean isWarning() {
        return warning;
    }
}
