package net.fennora.sytaren.event;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A list of listeners (each once) that can be told something all at once. */
@Keep
public class ListenerImp<T> implements IListener<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();

    public interface Action<T> {
        void run(T listener);
    }

    @Override
    public void addListener(T t) {
        if (t != null && !listeners.contains(t)) {
            listeners.add(t);
        }
    }

    @Override
    public void removeListener(T t) {
        listeners.remove(t);
    }

    /** Runs the action for every listener, in the order they were added. */
    public void notifyAll(@NonNull Action<T> action) {
        for (T listener : listeners) {
            action.run(listener);
        }
    }
}
