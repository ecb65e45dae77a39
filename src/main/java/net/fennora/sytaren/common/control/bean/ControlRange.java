package net.fennora.sytaren.common.control.bean;

/**
 * Numeric range of a property: maximum, minimum and step.
 */
public class ControlRange {
    private double max;
    private double min;
    private double step;

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getStep() {
        return step;
    }

    public void setStep(double step) {
        this.step = step;
    }
}
