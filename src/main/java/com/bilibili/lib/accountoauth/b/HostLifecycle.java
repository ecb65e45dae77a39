/*
 * Lets a handler ask whether its host is finished and release it.
 */
package com.bilibili.lib.accountoauth.b;

public interface HostLifecycle {
    boolean isFinished();

    void release();
}
