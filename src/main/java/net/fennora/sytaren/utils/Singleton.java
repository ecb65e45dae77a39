package net.fennora.sytaren.utils;

/** A lazily made instance that can be dropped and made again. */
public abstract class Singleton<T> {

    private T instance;

    protected abstract T create();

    public final synchronized T get() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    public final synchronized void release() {
        instance = null;
    }
}
