/*
 * Mutable boolean holder that several pieces of code can share by reference and change through
 * set.
 */
package com.galtator.utils;

public class DynamicBoolean {
    public boolean value;

    public DynamicBoolean(boolean value) {
        this.value = value;
    }

    public boolean get() {
        return value;
    }

    public void set(boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
