/*
 * Caches the Application in mApplication so later getApplication calls skip reflection, and init
 * uses it to install one combined lifecycle callback.
 */
package com.dalviren.core.architecture

import android.app.Application
import android.util.Log
import com.dalviren.core.architecture.activity.DalvirenCoreActivityLifecycleCallbacks
import com.dalviren.core.architecture.activity.IDalvirenActivity
import java.util.ServiceLoader

/**
 * Finds the Application without a Context and registers lifecycle callbacks from every
 * IDalvirenActivity found by ServiceLoader.
 */
class DalvirenCoreArch {

    private var mApplication: Application? = null

    /**
     * 核心框架初始化
     * 1. 获取Application对象
     * 2. 在Application中注册生命周期回调监听
     * 3. 返回获取到的Application对象
     * @return Application对象，获取失败时为null
     */
    fun init(): Application? {
        // Each call builds and registers a new callback, so calling init twice forwards every
        // lifecycle event twice to each implementation.
        getApplication()?.let {
            Log.d("XXX", "init: 核心组件初始化...")
            val builder = DalvirenCoreActivityLifecycleCallbacks.Builder()
            val serviceLoader = ServiceLoader.load(IDalvirenActivity::class.java)
            for (obj in serviceLoader) {
                builder.regIDalvirenActivity(obj)
            }
            it.registerActivityLifecycleCallbacks(builder.build())
        }
        return mApplication
    }

    /**
     * 反射获取Application对象
     */
    fun getApplication(): Application? {
        if (mApplication != null) {
            return mApplication
        }
        try {
            // currentApplication is static, hence the null receiver; a null result fails the cast
            // and is caught like any other error, leaving mApplication null so the next call tries
            // again.
            mApplication = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Application
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("XXX", "getApplication: 失败", e)
        }
        return mApplication
    }
}
