/*
 * Supplies default hooks for debug mode, reporting, logging, URL loading, host matching, file
 * lookup and event tracking; implementers override only what they need.
 */
package com.bilibili.app.comm.bh.utils

import app.sdk.base.core.delegate.BaseDelegate
import java.io.File

interface ConfigDelegate : BaseDelegate {
    fun isDebugMode(): Boolean = false
    fun isReportEnabled(): Boolean = true
    fun logMessage(msg: String) {}
    fun onSystemWebViewInit(type: String) {}
    fun isUrlLoadingEnabled(): Boolean = true

    // Pattern matching URLs whose host belongs to the trusted domains
    fun getHostPattern(): String =
        "(^|://)(((\\w|-|_)+\\.)*(mainsite\\.(example)|mediasite\\.example|animesite\\.example|shortlink\\.example|shortlink2\\.example|shortlink3\\.example|shortlink4\\.example|shortlink5\\.example|staticcdn\\.example|playsite\\.example|legacysite\\.example|partysite\\.example|audiosite\\.example|eventsite\\.example){1})(\$|[/\\?]\\w*)"

    /**
     * The default finds no file and returns null, so callers must handle a missing file.
     */
    fun resolveFile(poolName: String, modName: String, fileName: String): File? = null
    /**
     * The default body ignores every argument, sampler included, so nothing is tracked unless this
     * is overridden.
     */
    fun reportTrackT(
        eventId: String,
        extra: Map<String, String?>,
        sampler: () -> Boolean = { true }
    ) = Unit
}
