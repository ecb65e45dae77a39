package com.rentafen.toolkit.rx;

/**
 * A piece of work run by {@link RxExecutor}; {@link #call} does it and answers its result.
 */
public abstract class RxTask<T> {
    public abstract T call();
}
