/*
 * Fetches a strategy for one config URL on the thread that runs it, then passes the StrategyBean
 * back through a one-element array and wakes threads waiting on the shared lock.
 */
package com.quariria.key.components.dependence.dharma;

import com.quariria.key.components.dependence.strategy.fetch.StrategyFetcher;
import com.quariria.key.components.implementation.http.response.bean.StrategyBean;

final class ServerStrategyRequestTask implements StrategyFetcher.StrategyResultCallback,
        Runnable {
    private String configUrl;
    private StrategyBean[] serverResult;
    private Object serverLock;
    boolean done;

    public ServerStrategyRequestTask(String configUrl,
            StrategyBean[] outBean, Object lock) {
        super();
        this.configUrl = configUrl;
        serverResult = outBean;
        serverLock = lock;
    }

    @Override
    public void run() {
        final StrategyFetcher fetcher = new StrategyFetcher();
        fetcher.fetch(configUrl, this);
    }

    @Override
    public void onResult(StrategyBean strategyBean) {
        serverResult[0] = strategyBean;

        // Setting done under the lock lets a caller that checks it under the same lock skip
        // waiting when the result has already arrived.
        synchronized (serverLock) {
            done = true;
            serverLock.notifyAll();
        }
    }
}
