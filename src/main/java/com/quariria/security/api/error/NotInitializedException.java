/*
 * Signals use of the client before its engine exists; both constructors call the no-argument super
 * constructor, so the error code is 9800.
 */
package com.quariria.security.api.error;

public final class NotInitializedException extends QuaririaException2 {
    public NotInitializedException() {
        super();
    }

    public NotInitializedException(byte marker) {
        super();
    }
}
