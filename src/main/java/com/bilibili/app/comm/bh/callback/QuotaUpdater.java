package com.bilibili.app.comm.bh.callback;

/**
 * Deprecated; kept only so existing callers still compile.
 */
@kotlin.Deprecated(message = "")
public interface QuotaUpdater {
    // Set the desired quota.
    void updateQuota(long quota);
}
