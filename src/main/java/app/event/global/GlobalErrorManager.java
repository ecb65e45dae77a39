/*
 * Fans each reported MegaException out to every listener registered through the add and remove
 * methods, which share one listener set. A null exception, a null listener and an empty set are
 * all ignored without error. The holder's single instance is the shared one.
 */
package app.event.global;

import com.pribenia.megasdk.api.common.callback.MegaException;
import com.pribenia.megasdk.api.global.MegaGlobalErrorListener;
import com.pribenia.megasdk.api.global.MegaGlobalEventManager;

import java.util.HashSet;
import java.util.Set;

public class GlobalErrorManager implements MegaGlobalEventManager {
    /**
     * A HashSet, so adding an equal listener twice keeps one entry and the order of notification
     * is unspecified.
     */
    private Set<MegaGlobalErrorListener> listeners = new HashSet<>();

    /**
     * 事件通知
     */
    public void notifyError(MegaException e) {
        if (e == null) {
            return;
        }
        if (listeners == null || listeners.isEmpty()) {
            return;
        }

        // Every listener receives the same exception object.
        for (MegaGlobalErrorListener listener : listeners) {
            listener.onError(e);
        }
    }

    /**
     * app事件回调注册
     */
    @Override
    public void addGlobalErrorListener(MegaGlobalErrorListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * app事件回调注销
     */
    @Override
    public void removeGlobalErrorListener(MegaGlobalErrorListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * 单例模式
     */
    public static GlobalErrorManager getInstance() {
        return GlobalErrorManagerHolder.getInstance();
    }

    /**
     * The constructor is not private, so new GlobalErrorManager() makes a separate instance with
     * its own listener set; only getInstance returns the shared one.
     */
    public static class GlobalErrorManagerHolder {
        private static GlobalErrorManager instance = new GlobalErrorManager();

        private GlobalErrorManagerHolder() {}

        public static GlobalErrorManager getInstance() {
            return instance;
        }
    }
}
