/*
 * Keeps a single lazily created factory whose generate method makes a new BusinessHandler on every
 * call.
 */
package com.quariria.key.business.activate;

import com.quariria.key.multiton.Multiton;

/**
 * 获取实例工厂
 *
 */
public class ActivateFactory extends Multiton {

    /**
     * Declared volatile so that the double-checked creation below publishes a fully built instance
     * to other threads.
     */
    private static volatile ActivateFactory instance;

    /**
     * 构造器私有化
     */
    private ActivateFactory() {
    }

    /**
     * getInstance.
     *
     * @return ActivateFactory
     */
    public static ActivateFactory getInstance() {
        if (instance == null) {
            synchronized (ActivateFactory.class) {
                if (instance == null) {
                    instance = new ActivateFactory();
                }
            }
        }

        return instance;
    }

    /**
     * generate.
     *
     * @return a new BusinessHandler
     */
    @Override
    public Object generate() {
        // Nothing is cached here; each call returns a distinct handler.
        return new BusinessHandler();
    }

}
