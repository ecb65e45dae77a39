/*
 * Mutable long holder shared by reference; add and subtract update the stored value and return it,
 * so starting at 5, add(3) returns 8.
 */
package com.galtator.utils;

public class DynamicLong {
    public long value;

    public DynamicLong(long value) {
        this.value = value;
    }

    public long get() {
        return value;
    }

    public void set(long value) {
        this.value = value;
    }

    public long add(long i) {
        return value = value + i;
    }

    public long subtract(long i) {
        return value = value - i;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
