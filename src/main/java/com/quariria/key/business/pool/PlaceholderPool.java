/*
 * A process-wide pool that hands out one Placeholder per string id. Multiton.get creates it
 * through generate() on first request and reuses it afterwards. The single pool is created eagerly
 * when SingletonHolder loads.
 */
package com.quariria.key.business.pool;

import com.quariria.key.multiton.Multiton;

/**
 * Description：PlaceholderPool
 */
public final class PlaceholderPool extends Multiton {
    //各个业务占位多例池

    //单例持有类
    public static final class SingletonHolder {
        private static PlaceholderPool instance = new PlaceholderPool();

        public static PlaceholderPool getInstance() {
            return instance;
        }
    }

    public static PlaceholderPool getInstance() {
        return SingletonHolder.getInstance();
    }

    @Override
    public final Object generate() {
        return new Placeholder();
    }
}
