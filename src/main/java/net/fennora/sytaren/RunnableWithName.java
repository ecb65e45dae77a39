package net.fennora.sytaren;

import androidx.annotation.NonNull;

/**
 * A task with a name, so the thread pool can say which task ran long.
 */
public abstract class RunnableWithName implements Runnable {

    @NonNull
    private final String name;

    public RunnableWithName(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }
}
