/*
 * Loads the cached strategy with the app context on the thread that runs it, then passes the
 * provided StrategyBean back through a one-element array and signals waiters on the shared lock.
 */
package com.quariria.key.components.dependence.dharma;

import com.quariria.key.components.dependence.strategy.cache.StrategyCache;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;
import com.quariria.key.runtime.RuntimeInitProvider;

final class StrategyLoadCallback implements StrategyCache.StrategyUpdateCallback,
        Runnable {
    private StrategyBean[] result;
    private Object lock;
    boolean done;

    public StrategyLoadCallback(StrategyBean[] result, Object lock) {
        this.result = result;
        this.lock = lock;
    }

    @Override
    public void run() {
        StrategyCache.getInstance().load(RuntimeInitProvider.getAppContext()).provideStrategy(this);
    }

    @Override
    public void accept(StrategyBean strategyBean) {
        // Stored before the lock is taken, so a waiter woken by the notify already sees it.
        result[0] = strategyBean;
        synchronized (lock) {
            done = true;
            lock.notifyAll();
        }
    }
}
