/*
 * Generic persistence contract for scheduled tasks: save, delete, update and load, each reporting
 * back through a callback rather than a return value.
 */
package app.sdk.data.schedule;

import com.pribenia.megasdk.api.common.callback.MegaNormalCallback;
import com.pribenia.megasdk.api.common.callback.MegaResponseCallback;

import java.util.List;

public interface TaskStore<T extends ScheduledTask> {
    void save(T t, MegaNormalCallback callback);
    void delete(T t, MegaNormalCallback callback);
    void update(T t, MegaNormalCallback callback);
    /**
     * Delivers all stored tasks as a List of T.
     */
    void load(MegaResponseCallback<List<T>> listMegaResponseCallback);
}
