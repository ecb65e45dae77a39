// Stand-in for bilibili blkv's Batchable (com.bilibili.lib.blkv.internal): a store that takes a batch of
// edits at once; commit writes before returning, apply writes on the executor.
package com.bilibili.lib.blkv.internal

import java.util.concurrent.Executor

internal interface Batchable {
    fun <T> get(key: String, defVal: T): T

    fun getAll(): Map<String, *>

    /** A null value removes its key; keys whose value changed are added to changedKeys. */
    fun commitBatch(clear: Boolean, extra: Map<String, *>, changedKeys: ArrayList<String>): Boolean

    fun applyBatch(clear: Boolean, extra: Map<String, *>, executor: Executor, callback: (ArrayList<String>) -> Unit)
}
