/*
 * Generic pool that maps string ids to instances. The first request for an id creates its instance
 * through the subclass's generate() and stores it, and later requests return the stored one.
 */
package com.quariria.key.multiton;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description：Multiton
 * 多例模式实现母类
 */
public abstract class Multiton<T> {//多例模式实现
    private ConcurrentHashMap<String, T> pool;

    protected Multiton() {
        pool = new ConcurrentHashMap<>();
    }

    public T get(final String id) {
        T result = pool.get(id);
        if (result == null) {
            result = generate();
            pool.put(id, result);
        }
        return result;
    }

    public abstract T generate();//new 方式的实现

    public ConcurrentHashMap<String, T> getMultitonPool() {//获得多例对象池
        return pool;
    }
}
