package com.bilibili.lib.blkv.internal

import com.bilibili.lib.blkv.internal.kv.LazyValue
import java.util.concurrent.Executor

/** The mapped store's side of a batch (see the Batchable stand-in): merge the pending values and persist them. */
internal interface KvBackend : Batchable {
    fun putAll(clear: Boolean, extra: Map<String, LazyValue>, changedKeys: ArrayList<String>): Boolean

    fun putAllAsync(clear: Boolean, extra: Map<String, LazyValue>, executor: Executor, callback: (ArrayList<String>) -> Unit)

    @Suppress("UNCHECKED_CAST")
    override fun commitBatch(clear: Boolean, extra: Map<String, *>, changedKeys: ArrayList<String>): Boolean =
        putAll(clear, extra as Map<String, LazyValue>, changedKeys)

    @Suppress("UNCHECKED_CAST")
    override fun applyBatch(clear: Boolean, extra: Map<String, *>, executor: Executor, callback: (ArrayList<String>) -> Unit) =
        putAllAsync(clear, extra as Map<String, LazyValue>, executor, callback)
}
