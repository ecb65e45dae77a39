/*
 * Mutable holder for a numeric setting's bounds, current value and step, which
 * AirConditionerManager compares and replaces as one unit.
 */
package net.fennora.sytaren.automobile.acms;

public class RangeData {
    private float min;
    private float max;
    private float value;
    private float step;
    public float getValue() {
        return value;
    }

    public boolean isSameRange(final float max, final float min, final float value, final float step) {
        // Uses exact float equality, so a NaN argument never matches and always counts as a
        // change. A fresh object, with all fields at zero, matches (0, 0, 0, 0).
        return this.max == max && this.min == min && this.value == value && this.step == step;
    }

    public void setRange(final float max, final float min, final float value, final float step) {
        this.max = max;
        this.min = min;
        this.value = value;
        this.step = step;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getStep() {
        return step;
    }
    public String getStepStr() {
        // String.valueOf on a float always shows a fraction, so a step of 1 gives "1.0" and a step
        // of 0.5 gives "0.5".
        return String.valueOf(getStep());
    }

    @Override
    public String toString() {
        return "RangeData{" +
                "min=" + min +
                ", max=" + max +
                ", value=" + value +
                ", step=" + step +
                '}';
    }
}
