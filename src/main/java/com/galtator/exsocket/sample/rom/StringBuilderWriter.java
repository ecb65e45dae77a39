/*
 * A Writer that appends everything into one StringBuilder, either its own or one passed in, so
 * text written through Writer APIs can be read back with toString or getBuilder.
 */
package com.galtator.exsocket.sample.rom;

import java.io.Serializable;
import java.io.Writer;

public class StringBuilderWriter extends Writer implements Serializable {
    private final StringBuilder builder;

    public StringBuilderWriter() {
        this.builder = new StringBuilder();
    }

    public StringBuilderWriter(final int capacity) {
        this.builder = new StringBuilder(capacity);
    }

    public StringBuilderWriter(final StringBuilder builder) {
        // A null builder is replaced by a fresh one.
        this.builder = builder != null ? builder : new StringBuilder();
    }

     /**
      * close and flush do nothing, so writing after close still works.
      */
     @Override
    public void close() {
    }

    @Override
    public Writer append(final char value) {
        builder.append(value);
        return this;
    }

     @Override
    public Writer append(final CharSequence value) {
        builder.append(value);
        return this;
    }

     @Override
    public Writer append(final CharSequence value, final int start, final int end) {
        builder.append(value, start, end);
        return this;
    }

     @Override
    public void flush() {
    }

     /**
      * Null strings and arrays are skipped, while a null CharSequence given to append becomes
      * "null" through StringBuilder.
      */
     @Override
    public void write(final String value) {
        if (value != null) {
            builder.append(value);
        }
    }

     @Override
    public void write(final char[] value, final int offset, final int length) {
        if (value != null) {
            builder.append(value, offset, length);
        }
    }

    /**
     * Returns the live builder, not a copy, so changes made through it show in later output.
     */
    public StringBuilder getBuilder() {
        return builder;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
