/*
 * Adapts a BLE write callback to a QuaririaCallback. A finished write calls onSuccess. A failed
 * write logs its error code and description, then reports a QuaririaException with code 1.
 */
package com.quariria.key.business.command;

import com.quariria.key.callback.QuaririaCallback;
import com.quariria.key.components.dependence.ble.core.exception.WriteError;
import com.quariria.key.components.dependence.bluetooth.ble.callback.WriteCallback;
import com.quariria.key.components.implementation.log.LogUtils;
import com.quariria.key.exception.QuaririaException;

/**
 * Turns a BLE write result into QuaririaCallback calls. Success means the write finished, not that
 * the vehicle replied.
 */
final class SendCallbackAdapter extends WriteCallback {
    
    private QuaririaCallback callback;

    /**
     * The callback is stored as given and used for each write result. A null callback would only
     * throw once a result arrives, not at construction.
     */
    public SendCallbackAdapter(QuaririaCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onWriteSuccess(int requestId, int position, byte[] data) {
        callback.onSuccess();
    }

    @Override
    public void onWriteFailure(WriteError exception) {
        LogUtils.i(this,"发送明文数据失败:"+exception.getCode()+":"+exception.getDescription());
        // The WriteError's code and description reach only the log; the caller receives the fixed
        // code 1 whatever the underlying cause was.
        callback.onError(new QuaririaException(1));
    }
};
