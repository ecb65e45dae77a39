/*
 * Lists the activity lifecycle hooks a module implements; DalvirenCoreActivityLifecycleCallbacks
 * calls each one for every activity, passing the same arguments it receives.
 */
package com.dalviren.core.architecture.activity

import android.app.Activity
import android.os.Bundle

interface IDalvirenActivity {
    fun onCreate(activity:Activity,savedInstanceState: Bundle?)
    fun onStarted(activity:Activity)
    fun onResumed(activity: Activity)
    fun onPaused(activity: Activity)
    fun onStopped(activity: Activity)
    fun onSaveInstanceState(activity: Activity,outState: Bundle)
    fun onDestroyed(activity: Activity)
}
