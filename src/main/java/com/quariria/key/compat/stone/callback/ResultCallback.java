/*
 * Reports either cancellation or a finished command session's result.
 */
package com.quariria.key.compat.stone.callback;

import com.quariria.key.compat.stone.business.exception.CommandSession;

public interface ResultCallback {
    void onCancel();

    void onResult(CommandSession commandSession);
}
