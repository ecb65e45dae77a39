/*
 * Keeps the process Application and relays its activity lifecycle through one ActivityDispatcher.
 * attach, on the main thread, registers the dispatcher with the application. The dispatcher counts
 * created and started activities and weakly tracks the last resumed one. It forwards each event
 * first to raw callbacks, then to ActivityListener subscribers, which also get the count before
 * and after. Save-instance-state goes only to the raw callbacks.
 */
package com.bilibili.infra.base.droid

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.annotation.MainThread
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmStatic

object InfraContext {
    var application: Application? = null
        private set

    /**
     * Attaching the same instance again does nothing; for a different one, the dispatcher is
     * unregistered from the old application and reset before it registers with the new one, so
     * events come from one application at a time.
     */
    @JvmStatic
    @MainThread
    fun attach(app: Application) {
        application?.also { from ->
            if (from === app) return
            from.unregisterActivityLifecycleCallbacks(activityDispatcher)
            // reset also clears callbacks and listeners, so anything registered before a re-attach
            // must subscribe again.
            activityDispatcher.reset()
            Log.w("InfraContext", "re-attach application! replace `$from` to `$app`")
        }
        app.registerActivityLifecycleCallbacks(activityDispatcher)
        this.application = app
    }

    /**
     * Public and mutable; replacing it after attach leaves the earlier instance registered with
     * the application.
     */
    var activityDispatcher = ActivityDispatcher()

    class ActivityDispatcher : Application.ActivityLifecycleCallbacks {
        // Activities started but not stopped, and created but not destroyed; apart from reset,
        // only the lifecycle callbacks change these counts.
        var startedCount = 0
        var createdCount = 0
        @JvmField
        var resumedActivity: WeakReference<Activity>? = null

        fun reset() {
            createdCount = 0
            startedCount = 0
            resumedActivity = null
            callbacks.clear()
            listeners.clear()
        }

        // Copy-on-write lists let subscribers be added or removed during dispatch, because each
        // loop iterates over a snapshot.
        val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()
        val listeners = CopyOnWriteArrayList<ActivityListener>()

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Post-increment keeps the old value: the first activity gives previous 0 and
            // createdCount 1, passed to listeners as (0, 1).
            val previous = createdCount++
            for (item in callbacks) {
                item.onActivityCreated(activity, savedInstanceState)
            }
            for (item in listeners) {
                item.onCreated(activity)
                item.onCreateCountChanged(activity, previous, createdCount)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            val previous = startedCount++
            for (item in callbacks) {
                item.onActivityStarted(activity)
            }
            for (item in listeners) {
                item.onStarted(activity)
                item.onStartCountChanged(activity, previous, startedCount)
            }
        }

        override fun onActivityResumed(activity: Activity) {
            this.resumedActivity?.get()
            // Only a weak reference is kept, so the dispatcher does not hold a finished activity
            // in memory.
            this.resumedActivity = WeakReference(activity)
            for (item in callbacks) {
                item.onActivityResumed(activity)
            }
            for (item in listeners) {
                item.onResumed(activity)
            }
        }

        override fun onActivityPaused(activity: Activity) {
            for (item in callbacks) {
                item.onActivityPaused(activity)
            }
            for (item in listeners) {
                item.onPaused(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            // When the last visible activity stops, listeners receive
            // onStartCountChanged(activity, 1, 0).
            val previous = startedCount--
            for (item in callbacks) {
                item.onActivityStopped(activity)
            }
            for (item in listeners) {
                item.onStopped(activity)
                item.onStartCountChanged(activity, previous, startedCount)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            for (item in callbacks) {
                item.onActivitySaveInstanceState(activity, outState)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            val previous = createdCount--
            for (item in callbacks) {
                item.onActivityDestroyed(activity)
            }
            for (listener in listeners) {
                listener.onDestroyed(activity)
                listener.onCreateCountChanged(activity, previous, createdCount)
            }
            // The reference is cleared only if the destroyed activity is the one last resumed, so
            // a newer resumed activity stays tracked.
            resumedActivity?.also { last ->
                if (activity === last.get()) {
                    last.get()
                    last.clear()
                }
            }
        }
    }

    open class ActivityListener {
        open fun onCreated(activity: Activity) {}
        open fun onCreateCountChanged(activity: Activity, previousCount: Int, currentCount: Int) {}
        open fun onStarted(activity: Activity) {}
        open fun onResumed(activity: Activity) {}
        open fun onPaused(activity: Activity) {}
        open fun onStopped(activity: Activity) {}
        open fun onStartCountChanged(activity: Activity, previousCount: Int, currentCount: Int) {}
        open fun onDestroyed(activity: Activity) {}
    }

    /**
     * Handler on the main looper, created on first access.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }
}
