package com.rentafen.toolkit.public_component

import android.content.Context
import android.content.res.Configuration

interface IApplicationLifeCycleService {
    /**
     * 在 [Application.onCreate()] 的时候执行，用于初始化
     */
    fun onCreate()

    /**
     * 在 [Application.attachBaseContext()] 的时候执行，用于初始化
     *
     * @param context the current context
     */
    fun attachBaseContext(context: Context)

    /**
     * Forwarded from Application.onConfigurationChanged so components can react to configuration
     * changes.
     */
    fun onConfigurationChanged(newConfig: Configuration)

    fun onLowMemory()

    /**
     * Level is passed through unchanged from Application.onTrimMemory.
     */
    fun onTrimMemory(level: Int)

    /**
     * 生命周期回调，在调用 [Application.onTerminate] 的时候触发
     */
    fun onTerminate()
}
