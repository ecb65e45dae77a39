/*
 * Gives empty bodies for the seven IDalvirenActivity lifecycle callbacks it overrides, so an open
 * subclass overrides only the steps it needs.
 */
package com.dalviren.core.architecture.activity.impl

import android.app.Activity
import android.os.Bundle
import com.dalviren.core.architecture.activity.IDalvirenActivity

/**
 * 默认IDalvirenActivity接口实现
 */
open class DefaultDalvirenActivityImpl : IDalvirenActivity {

    /**
     * Each override ignores its arguments, so calls in any order or number do nothing here.
     */
    override fun onCreate(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onStarted(activity: Activity) {}
    override fun onResumed(activity: Activity) {}
    override fun onSaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onPaused(activity: Activity) {}
    override fun onStopped(activity: Activity) {}
    override fun onDestroyed(activity: Activity) {}
}
