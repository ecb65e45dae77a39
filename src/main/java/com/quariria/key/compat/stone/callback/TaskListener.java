/*
 * Receives a task's command session response, or notice that it timed out.
 */
package com.quariria.key.compat.stone.callback;

import com.quariria.key.compat.stone.business.exception.CommandSession;

public interface TaskListener {
    void onResponse(CommandSession commandSession);

    void onTimeout();
}
