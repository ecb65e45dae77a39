/*
 * Fans each Application lifecycle event out to a list of IDalvirenActivity handlers, calling them
 * in list order for every activity. The Builder collects the handlers, drops duplicates and hands
 * its own list to the callbacks object.
 */
package com.dalviren.core.architecture.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.ArrayList

/**
 * Forwards every activity lifecycle event to each registered IDalvirenActivity, in registration
 * order.
 */
class DalvirenCoreActivityLifecycleCallbacks(var list: ArrayList<IDalvirenActivity>) :
    Application.ActivityLifecycleCallbacks {

    /**
     * The loop catches nothing, so an exception from one handler stops the later handlers for that
     * event.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        for (iActivity in list) {
            iActivity.onCreate(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        for (iActivity in list) {
            iActivity.onStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        for (iActivity in list) {
            iActivity.onResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        for (iActivity in list) {
            iActivity.onPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        for (iActivity in list) {
            iActivity.onStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        for (iActivity in list) {
            iActivity.onSaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        for (iActivity in list) {
            iActivity.onDestroyed(activity)
        }
    }

    /**
     * regIDalvirenActivity skips an entry equal to one already held, so each handler runs once per
     * event.
     */
    class Builder {
        val hycans = ArrayList<IDalvirenActivity>()
        fun regIDalvirenActivity(iActivity: IDalvirenActivity): Builder {
            if (!hycans.contains(iActivity)) {
                hycans.add(iActivity)
            }
            return this
        }

        fun build(): DalvirenCoreActivityLifecycleCallbacks {
            // The callbacks object gets hycans itself, not a copy, so registering through this
            // Builder after build() also changes which handlers receive events.
            return DalvirenCoreActivityLifecycleCallbacks(hycans)
        }
    }
}
