/*
 * Tracks the latest lifecycle callback of each activity and tells whether the app is in the
 * background. The init block hooks the application's lifecycle callbacks, which feed pushItem.
 * Each push notifies the registered observers with the map and the background flag. Destroyed
 * activities are removed without notifying anyone.
 */
package com.rentafen.car_maintenance.view.wiget.sentryvideo

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.SparseArray
import com.rentafen.toolkit.BaseApplication

/**
 * 应用运行的栈
 */
object RunBackground {
    /**
     * Keyed by activity hash code, with values such as "com.x.MainActivity|onActivityStopped";
     * isBackground reads only the state suffix.
     */
    val stack: SparseArray<String> = SparseArray()
    private val observers = mutableListOf<OnBackgroundObserver>()

    const val CREATE = "onActivityCreated"
    const val STARTED = "onActivityStarted"
    const val RESUMED = "onActivityResumed"
    const val PAUSED = "onActivityPaused"
    const val STOPPED = "onActivityStopped"
    const val SAVE = "onActivitySaveInstanceState"

    /**
     * 添加界面
     */
    fun pushItem(code: Int, name: String, state: String) {
        stack.put(code, "$name|$state")
        observers.forEach {
            it.onActivityChanged(stack, isBackground())
        }
    }

    /**
     * 修改界面状态
     */
    fun changeItem(code: Int, name: String, state: String) = pushItem(code, name, state)

    /**
     * 移除界面
     */
    fun removeItem(code: Int, name: String) = stack.remove(code)

    /**
     * 判断是否为后台
     */
    fun isBackground(): Boolean {
        // Starts true only when entries exist, so an empty map never counts as background; any
        // entry not stopped flips it to false, e.g. one stopped plus one paused gives false.
        var result = stack.size() != 0
        for (i in 0 until stack.size()) {
            if (!stack[stack.keyAt(i)].endsWith(STOPPED)) {
                result = false
                break
            }
        }
        return result
    }

    /**
     * 添加生命周期监听
     */
    fun registerObserver(observer: OnBackgroundObserver) {
        // Duplicates are ignored, so each observer is notified once per push.
        if (!observers.contains(observer))
            observers.add(observer)
    }

    /**
     * 移除生命周期监听
     */
    fun unregisterObserver(observer: OnBackgroundObserver) {
        observers.remove(observer)
    }

    /**
     * 注册一个新监听
     */
    init {
        // Runs on first access to the object, so activities created before that are never tracked.
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
                pushItem(activity.hashCode(), activity.javaClass.name, CREATE)

            override fun onActivityStarted(activity: Activity) =
                changeItem(activity.hashCode(), activity.javaClass.name, STARTED)

            override fun onActivityResumed(activity: Activity) =
                changeItem(activity.hashCode(), activity.javaClass.name, RESUMED)

            override fun onActivityPaused(activity: Activity) {
                // A finishing activity keeps its earlier state, e.g. RESUMED, until
                // onActivityDestroyed removes it, so isBackground stays false meanwhile.
                if (!activity.isFinishing)
                    changeItem(activity.hashCode(), activity.javaClass.name, PAUSED)
            }

            override fun onActivityStopped(activity: Activity) {
                if (!activity.isFinishing)
                    changeItem(activity.hashCode(), activity.javaClass.name, STOPPED)
            }

            override fun onActivityDestroyed(activity: Activity) =
                removeItem(activity.hashCode(), activity.javaClass.name)

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // Keeps a stopped entry from being overwritten with SAVE, which would make
                // isBackground return false.
                if (stack[activity.hashCode()]?.endsWith(STOPPED) != true)
                    changeItem(activity.hashCode(), activity.javaClass.name, SAVE)
            }

        })
    }
}
