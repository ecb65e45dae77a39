package com.shield.runtime.loader.check;

/**
 * Stand-in for the protector's check-callback holder (com.shield.runtime.loader.check): only the result callback
 * type the environment checks hand to the protected check classes.
 */
public final class LogContextHolder {
    private LogContextHolder() {
    }

    public interface ResultCallback {
        void onResult(int okValue, int returnValue);
    }
}
