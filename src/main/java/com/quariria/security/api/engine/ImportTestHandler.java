/*
 * Receives the completion message that the background test-key import posts to the main looper. It
 * has its owner check the wrap key pair and reports the outcome through the owner's callback.
 */
package com.quariria.security.api.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quariria.security.api.error.NotInitializedException;
import com.quariria.security.context.EngineLogger;

final class ImportTestHandler extends Handler {
    private WrappedKeyAdmin owner;

    public ImportTestHandler(WrappedKeyAdmin owner, Looper main) {
        super(main);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what value 1 is handled. WrappedKeyAdmin posts it from importTestKey, which
        // initialize reaches only after it has stored the callback that getCallback returns here.
        if (msg.what == 1) {
            if (owner.checkKeyPair()) {
                WrappedKeyAdmin.getCallback(owner).onSuccess();
            } else {
                EngineLogger.logError("TaAdmin", "MSG_WHAT_IMPORT_TEST_WRAPPED_KEY_FINISH： can't generate wrapped keypair ");
                WrappedKeyAdmin.getCallback(owner).onError(new NotInitializedException((byte) 0));
            }

        }
    }
}
