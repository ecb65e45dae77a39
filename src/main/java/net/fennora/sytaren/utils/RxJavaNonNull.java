package net.fennora.sytaren.utils;

import androidx.annotation.Nullable;

/**
 * Holder that lets a null result travel through an RxJava stream, which refuses null items.
 */
public class RxJavaNonNull<T> {

    @Nullable
    private final T value;

    public RxJavaNonNull() {
        this(null);
    }

    public RxJavaNonNull(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T get() {
        return value;
    }
}
