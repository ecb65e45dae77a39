package com.quariria.key.compat.stone.callback;

import com.quariria.key.compat.stone.business.exception.CommandSession;

/**
 * Outcome of a key operation (revoke, share): one success, or an error carried by a CommandSession.
 */
public interface ExtendedResultCallback {
    void onSuccess();

    void onError(CommandSession commandSession);
}
