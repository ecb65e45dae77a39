/*
 * Implements the platform preferences interface on top of a Batchable store. Reads go through
 * batchable.get and getAll and turn stored arrays back into sets. Each editor collects changes in
 * its own pending map, then hands them to the store as one batch: asynchronously on the shared
 * single-thread executor through apply, or synchronously through commit. The changed keys come
 * back and are delivered to the registered listeners on the main looper, and the listener list is
 * guarded by its own lock.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Looper
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.blkv.internal.kv.LazyValue
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import kv.mmap.Preferences

internal open class BatchedSpImpl(context: Context, val batchable: Batchable): Preferences {
    private val listeners = ArrayList<OnSharedPreferenceChangeListener>()

    /**
     * Threads come from the default factory and are renamed "BLSP".
     */
    private object BlspThreadFactory: ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            return Executors.defaultThreadFactory().newThread(r).apply {
                name = "BLSP"
            }
        }
    }

    override fun <T> getValue(key: String?, defValue: T?): T? {
        @Suppress("UNCHECKED_CAST")
        return key?.let {
            // absentMarker is the default here, so a missing key maps to null and then falls back
            // to defValue; arrays are how putStringSet stores sets, so they become a Set again.
            when (val v = batchable.get(key, absentMarker)) {
                absentMarker -> null
                is Array<*> -> v.toSet()
                else -> v
            } as T
        } ?: defValue
    }

    open fun notifyKeysChanged(keys: ArrayList<String>, immediate: Boolean) {
        dispatchKeysChanged(keys, immediate)
    }

    /**
     * Off the main thread, or when immediate is true, a snapshot of the listeners is posted to the
     * main handler and this method runs again there with immediate false; for example, 2 listeners
     * and 3 keys dispatched from a worker thread give one post, then 6 callbacks on the main
     * thread.
     */
    fun dispatchKeysChanged(keys: ArrayList<String>, immediate: Boolean, lt: Array<OnSharedPreferenceChangeListener>? = null) {
        // The snapshot is taken once, so a listener registered or removed later does not change a
        // delivery that is already posted.
        val listeners = lt ?: synchronized(listeners) { listeners.toTypedArray() }
        if (!immediate && Looper.myLooper() == Looper.getMainLooper()) {
            listeners.forEach { l -> keys.forEach { l.onSharedPreferenceChanged(this, it) } }
            return
        }
        BLPrefManager.mainHandler.post {
            dispatchKeysChanged(keys, false, listeners)
        }
    }

    /**
     * The map from batchable.getAll is changed in place: keys with the compat prefix are removed,
     * and array values are replaced by sets.
     */
    override fun getAll(): MutableMap<String, *> {
        @Suppress("UNCHECKED_CAST")
        val allMap = batchable.getAll() as MutableMap<String, Any?>
        with (allMap.iterator()) {
            forEach { entry ->
                val v = entry.value
                when {
                    entry.key.startsWith("__compat_android_sp:") -> remove()
                    v is Array<*> -> entry.setValue(v.toSet())
                }
            }
        }
        return allMap
    }

    override fun getString(key: String?, defValue: String?): String? = getValue(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = getValue(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = getValue(key, defValue)!!

    override fun getLong(key: String?, defValue: Long): Long = getValue(key, defValue)!!

    override fun getFloat(key: String?, defValue: Float): Float = getValue(key, defValue)!!

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = getValue(key, defValue)!!

    /**
     * A missing key makes getValue return the absentMarker default itself, so contains reports
     * false.
     */
    override fun contains(key: String?): Boolean = key != null && getValue(key, absentMarker) != absentMarker

    override fun edit(): Editor = EditorImpl()

    override fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) {
            if (listener == null) throw IllegalArgumentException("Required value was null.")
            listeners.add(listener)
        }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener?) {
        synchronized(listeners) { listeners.remove(listener) }

    }

    override fun toString(): String {
        return "BatchedSpImpl(raw=$batchable, listeners=$listeners)"
    }

    private inner class EditorImpl: Editor {
        /**
         * Maps each key to its new value; remove stores a null value here.
         */
        private val pending = HashMap<String, LazyValue>()
        private var cleared = false

        @Synchronized
        private fun putValue(key: String?, value: Any?): Editor {
            key?.let { pending[key] = LazyValue.of(value) }
            return this
        }

        @Synchronized
        override fun apply() {
            // The callback passes immediate true, so listeners for an applied batch are always
            // notified through a post to the main handler.
            batchable.applyBatch(cleared, pending, executor) {
                notifyKeysChanged(it, true)
            }
        }

        override fun clear(): Editor {
            // This is only a flag, and the next batch call passes it on to batchable.
            cleared = true
            return this
        }

        @Synchronized
        override fun commit(): Boolean {
            // commitBatch fills this list with the keys it changed.
            val notifyKeys = arrayListOf<String>()
            val result = batchable.commitBatch(cleared, pending, notifyKeys)
            // Resetting the state after each commit lets the same editor be used again.
            cleared = false
            pending.clear()
            if (result && notifyKeys.isNotEmpty()) {
                // immediate is false, so a commit on the main thread calls its listeners before it
                // returns.
                notifyKeysChanged(notifyKeys, false)
            }
            return result
        }

        /**
         * Sets are stored as arrays, which getValue and getAll turn back into sets.
         */
        override fun putStringSet(key: String?, values: MutableSet<String>?): Editor = putValue(key, values?.toTypedArray())

        override fun putInt(key: String?, value: Int): Editor = putValue(key, value)

        override fun putLong(key: String?, value: Long): Editor = putValue(key, value)

        override fun putFloat(key: String?, value: Float): Editor = putValue(key, value)

        override fun putBoolean(key: String?, value: Boolean): Editor = putValue(key, value)

        override fun putString(key: String?, value: String?): Editor = putValue(key, value)

        override fun remove(key: String?): Editor = putValue(key, null)
    }

    companion object {
        /**
         * One executor is shared by all instances, so batches from apply run one at a time.
         */
        val executor = Executors.newSingleThreadExecutor(BlspThreadFactory)
        /**
         * A fresh object whose identity no stored value can share.
         */
        val absentMarker = Any()
    }
}
