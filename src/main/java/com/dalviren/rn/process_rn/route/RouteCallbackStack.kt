/*
 * Keeps a LIFO stack of result handlers wrapping JavaScript callbacks, plus a flag. push sets the
 * flag, onNavigation clears it, and pop hands back the most recently pushed handler.
 */
package com.dalviren.rn.process_rn.route

import com.facebook.react.bridge.Callback
import com.lanrifen.commonservice.rn.command.IRNActivityResultCallback
import java.util.Stack
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 传递返回结果回调
 */
object RouteCallbackStack {

    /**
     * Only push sets this to true and only onNavigation resets it, so a navigation made after a
     * push clears the wait.
     */
    @JvmField
    val needCallbackFlag = AtomicBoolean(false)

    @JvmField
    val activityResultCallbackStack = Stack<IRNActivityResultCallback>()

    /**
     * 路由跳转时调用
     */
    fun onNavigation() {
        needCallbackFlag.set(false)
    }

    /**
     * 是否需要等待回调
     */
    fun needCallBack() = needCallbackFlag.get()

    fun push(callback: Callback) {
        needCallbackFlag.set(true)
        // The wrapper ignores requestCode, resultCode and intent, and invokes the JavaScript
        // callback with no arguments.
        activityResultCallbackStack.push(IRNActivityResultCallback { requestCode, resultCode, intent ->
            callback.invoke()
        })
    }

    /**
     * Returns null on an empty stack instead of letting Stack.pop throw EmptyStackException.
     */
    fun pop(): IRNActivityResultCallback? {
        if (activityResultCallbackStack.isEmpty()) {
            return null
        }
        return activityResultCallbackStack.pop()
    }
}
