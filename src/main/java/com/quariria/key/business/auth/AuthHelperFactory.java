/*
 * Lazily created singleton of a Multiton subclass whose generate method returns a new
 * AesAuthHelper on each call.
 */
package com.quariria.key.business.auth;

import com.quariria.key.multiton.Multiton;

/**
 * AES Auth工厂
 */
public class AuthHelperFactory extends Multiton {

    private AuthHelperFactory() {
    }

    private static volatile AuthHelperFactory instance = null;

    /**
     * Double-checked locking; the volatile field makes other threads see the fully constructed
     * instance.
     */
    public static AuthHelperFactory getInstance() {
        if (instance == null) {
            synchronized (AuthHelperFactory.class) {
                if (instance == null) {
                    instance = new AuthHelperFactory();
                }
            }
        }

        return instance;
    }

    @Override
    public Object generate() {
        return new AesAuthHelper();
    }
}
