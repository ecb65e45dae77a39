/*
 * Listener that receives behavior events as non-null strings.
 */
package com.bilibili.app.comm.hybrid;

import org.jetbrains.annotations.NotNull;

public interface BehaviorObserver {
    void onBehaviorEvent(@NotNull final String event);
}
