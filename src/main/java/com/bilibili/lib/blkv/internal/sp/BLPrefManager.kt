/*
 * Hands out one shared preferences object per package and absolute file path, caching it weakly so
 * repeated calls reuse a live instance and a collected one is reopened from the key-value store.
 * For multi-process files, the returned object also broadcasts changed keys under a package-scoped
 * permission. A single receiver per package routes broadcasts from other processes into
 * onBroadcast, which looks up the cached instance and dispatches the keys to its listeners. The
 * cache has two levels: an outer map keyed by package name, guarded by its own lock, and
 * per-package inner maps that are each locked separately.
 */
package com.bilibili.lib.blkv.internal.sp

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.bilibili.lib.blkv.internal.Batchable
import com.bilibili.lib.foundation.util.app.ProcessUtils2
import java.io.File
import java.lang.ref.WeakReference
import kv.mmap.Preferences
import kv.mmap.store.api.openKvs

/**
 * Manage [BatchedSpImpl]
 */
object BLPrefManager {
    /**
     * BatchedSpImpl posts listener dispatch to this main-looper handler, so change callbacks run
     * on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Maps package name to a map from absolute path to a weak instance; entries whose referent was
     * collected stay until getOrCreate overwrites them.
     */
    private val sharedPrefCache = HashMap<String, MutableMap<String, WeakReference<BatchedSpImpl>>>()
    /**
     * Also serves as the lock for the check-and-register step below.
     */
    private val receiverRegistered = HashMap<String, Boolean>()
    private val changeReceiver = ChangeReceiver()

    fun getBLSharedPreferences(context: Context, file: File, multiProcess: Boolean): Preferences {
        val name = file.absolutePath
        val appContext = context.applicationContext ?: context
        return getOrCreate(appContext, name) {
            if (multiProcess) {
                val intentAction = permissionName(appContext)
                val nativePref = openKvs(file, multiProcess) as Batchable
                object : BatchedSpImpl(appContext, nativePref) {
                    /**
                     * Local listeners are notified first, then the same keys go out with the file
                     * path and the sender's process name; the permission argument restricts which
                     * receivers get the broadcast.
                     */
                    override fun notifyKeysChanged(keys: ArrayList<String>, immediate: Boolean) {
                        super.notifyKeysChanged(keys, immediate)
                        appContext.sendBroadcast(Intent(intentAction)
                            .putExtra(EXTRA_NAME, name)
                            .putExtra(EXTRA_PROCESS, ProcessUtils2.currentProcessName(appContext))
                            .putStringArrayListExtra(EXTRA_KEYS, keys)
                            , intentAction)
                    }

                    init {
                        // The change receiver is registered only once per package
                        synchronized(receiverRegistered) {
                            // A package missing from the map reads as null, which counts as not
                            // registered.
                            if (receiverRegistered[appContext.packageName] != true) {
                                receiverRegistered[appContext.packageName] = true
                                appContext.registerReceiver(
                                    changeReceiver,
                                    IntentFilter(intentAction),
                                    intentAction,
                                    null
                                )
                            }
                        }
                    }
                }
            } else {
                val nativePref = openKvs(file, multiProcess) as Batchable
                BatchedSpImpl(appContext, nativePref)
            }
        }
    }

    /**
     * create() runs inside the inner map's lock, so concurrent callers for the same package and
     * path get one instance; a cleared weak reference falls through to create() and replaces the
     * entry.
     */
    private fun getOrCreate(context: Context, name: String, create: () -> BatchedSpImpl): BatchedSpImpl {
        val prefCache = synchronized(sharedPrefCache) {
            sharedPrefCache.let {
                it[context.packageName] ?: HashMap<String, WeakReference<BatchedSpImpl>>().also { v ->
                    it[context.packageName] = v
                }
            }
        }
        return synchronized(prefCache) {
            prefCache[name]?.get() ?: create().also {
                prefCache[name] = WeakReference(it)
            }
        }
    }

    /**
     * Returns null when the package has no map, the path was never opened in this process, or the
     * instance was collected; it never creates one.
     */
    private fun findCached(context: Context, name: String): BatchedSpImpl? {
        return synchronized(sharedPrefCache) {
            sharedPrefCache[context.packageName]
        }?.let { synchronized(it) { it[name]?.get() } }
    }

    private fun permissionName(context: Context) = "${context.packageName}.permission.BLKV"

    /**
     * Invoked for broadcasts arriving from other processes; one lacking a name or keys is dropped.
     */
    fun onBroadcast(context: Context, intent: Intent) {
        // Broadcasts sent by this process itself are ignored
        if (intent.getStringExtra(EXTRA_PROCESS) == ProcessUtils2.currentProcessName(context)) return
        val name = intent.getStringExtra(EXTRA_NAME) ?: return
        val keys = intent.getStringArrayListExtra(EXTRA_KEYS) ?: return
        // immediate=false runs listeners inline when already on the main thread and posts them
        // otherwise.
        findCached(context, name)?.dispatchKeysChanged(keys, false)
    }

    private const val EXTRA_NAME = "extra:name"
    private const val EXTRA_PROCESS = "extra:process"
    private const val EXTRA_KEYS = "extra:keys"
}
