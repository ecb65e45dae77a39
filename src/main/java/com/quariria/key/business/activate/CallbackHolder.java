/*
 * Bundles the callbacks for one operation and exposes two internal callbacks that fan a single
 * result out to whichever targets are set. The internal activate callback notifies the plain
 * QuaririaCallback first and then the activate callback with its data. The internal key-state
 * callback forwards to the key-state callback. When a stone handler is set, toVckException is
 * called on errors before they are forwarded. The getters are static and take the holder as an
 * argument.
 */
package com.quariria.key.business.activate;

import com.quariria.key.callback.QuaririaActivateCallback;
import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.callback.QuaririaKeyEnabledStateCallback;
import com.quariria.key.compat.stone.business.listener2.ScanCallback2;
import com.quariria.key.exception.QuaririaException;

/**
 * 回调封装类<br/>
 */
public final class CallbackHolder {
    private QuaririaActivateCallback activateCallback;
    /**
     * A plain callback that hears only success or the exception, without the data string.
     */
    private QuaririaCallback callback;
    private ScanCallback2 stoneHandler;
    private ScanCallback2 stoneCancelHandler;
    /**
     * Receives the enabled state as an int from internalKeyEnabledStateCallback.
     */
    private QuaririaKeyEnabledStateCallback keyEnabledStateCallback;

    /**
     * Each target that is set is called in a fixed order, callback before activateCallback, so the
     * plain callback always sees the result first; unset targets are skipped, so null targets are
     * allowed.
     */
    private QuaririaActivateCallback internalActivateCallback = new QuaririaActivateCallback() {
        @Override
        public void onSuccess(final String data) {
            if (stoneCancelHandler != null) {
                getStoneCancelHandler(CallbackHolder.this);
            }
            if (callback != null) {
                callback.onSuccess();
            }
            if (activateCallback != null) {
                activateCallback.onSuccess(data);
            }
        }

        @Override
        public void onError(final String data, final QuaririaException exception) {
            if (stoneCancelHandler != null) {
                getStoneCancelHandler(CallbackHolder.this);
                // toVckException is called only when a stone cancel handler is present, and before
                // either target sees the exception.
                exception.toVckException();
            }
            if (callback != null) {
                callback.onError(exception);
            }
            if (activateCallback != null) {
                activateCallback.onError(data, exception);
            }
        }
    };

    /**
     * getActivateCallback.
     *
     * @param instance holder
     * @return {@link QuaririaActivateCallback}
     */
    public static QuaririaActivateCallback getActivateCallback(final CallbackHolder instance) {
        return instance.activateCallback;
    }

    /**
     * getCallback.
     *
     * @param instance holder
     * @return {@link QuaririaCallback}
     */
    public static QuaririaCallback getCallback(final CallbackHolder instance) {
        return instance.callback;
    }

    /**
     * getStoneHandler.
     *
     * @param instance holder
     * @return {@link ScanCallback2}
     */
    public static ScanCallback2 getStoneHandler(final CallbackHolder instance) {
        return instance.stoneHandler;
    }

    /**
     * getStoneCancelHandler.
     *
     * @param instance holder
     * @return {@link ScanCallback2}
     */
    public static ScanCallback2 getStoneCancelHandler(final CallbackHolder instance) {
        return instance.stoneCancelHandler;
    }

    /**
     * getKeyEnabledStateCallback.
     *
     * @param instance holder
     * @return {@link QuaririaKeyEnabledStateCallback}
     */
    public static QuaririaKeyEnabledStateCallback getKeyEnabledStateCallback(final CallbackHolder instance) {
        return instance.keyEnabledStateCallback;
    }

    /**
     * Set callback.
     *
     * @param activateCallback the callback
     */
    public void setCallback(final QuaririaCallback activateCallback) {
        // Replaces any earlier callback; passing null stops success and error notices to it.
        this.callback = activateCallback;
    }

    /**
     * Get internal callback.
     *
     * @return com.quariria.key.callback.QuaririaActivateCallback
     */
    public QuaririaActivateCallback getInternalActivateCallback() {
        // The returned object reads the fields at call time, so callbacks set after it is handed
        // out are still reached.
        return internalActivateCallback;
    }

    /**
     * Set KeyEnabledState callback.
     *
     * @param keyEnabledStateCallback quaririaKeyEnabledStateCallback
     */
    public void setKeyEnabledStateCallback(final QuaririaKeyEnabledStateCallback keyEnabledStateCallback) {
        this.keyEnabledStateCallback = keyEnabledStateCallback;
    }

    /**
     * Get KeyEnabledState internal callback.
     *
     * @return com.quariria.key.callback.QuaririaKeyEnabledStateCallback
     */
    public QuaririaKeyEnabledStateCallback getInternalKeyEnabledStateCallback() {
        return internalKeyEnabledStateCallback;
    }

    /**
     * Declared after its getter, but field initialisers run at construction, so
     * getInternalKeyEnabledStateCallback never returns null.
     */
    private QuaririaKeyEnabledStateCallback internalKeyEnabledStateCallback = new QuaririaKeyEnabledStateCallback() {
        @Override
        public void onSuccess(int enabledState) {
            if (stoneHandler != null) {
                getStoneHandler(CallbackHolder.this);
            }
            if (keyEnabledStateCallback != null) {
                keyEnabledStateCallback.onSuccess(enabledState);
            }
        }

        @Override
        public void onError(QuaririaException exception) {
            if (stoneHandler != null) {
                getStoneHandler(CallbackHolder.this);
                // As with activation errors, toVckException runs only when stoneHandler is set.
                exception.toVckException();
            }
            if (keyEnabledStateCallback != null) {
                keyEnabledStateCallback.onError(exception);
            }
        }
    };

}
