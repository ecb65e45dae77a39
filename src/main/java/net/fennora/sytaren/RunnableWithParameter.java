package net.fennora.sytaren;

/**
 * A task that carries one value, set before it is posted and read when it runs.
 */
public interface RunnableWithParameter<T> extends Runnable {

    void setParameter(T parameter);

    T getParameter();
}
