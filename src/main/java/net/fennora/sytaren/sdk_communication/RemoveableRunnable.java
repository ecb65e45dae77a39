package net.fennora.sytaren.sdk_communication;

/**
 * A connect or disconnect callback of a pair. One that answers true from {@link #removeWhenExecute}
 * runs once and is then taken off the list.
 */
public abstract class RemoveableRunnable implements Runnable {

    public boolean removeWhenExecute() {
        return false;
    }
}
