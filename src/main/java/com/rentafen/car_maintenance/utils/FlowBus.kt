package com.rentafen.car_maintenance.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * 基于 SharedFlow 的页面间消息总线：with 为普通事件，withStick 为粘性事件（后注册者也会收到最后一条）。
 * 接收者随 LifecycleOwner 销毁而停止；总线在没有接收者时于销毁时移除。
 */
object FlowBus {
    private val busMap = ConcurrentHashMap<String, EventBus<*>>()
    private val busStickMap = ConcurrentHashMap<String, StickEventBus<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String): EventBus<T> =
        busMap.getOrPut(key) { EventBus<T>(key) } as EventBus<T>

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> withStick(key: String): StickEventBus<T> =
        busStickMap.getOrPut(key) { StickEventBus<T>(key) } as StickEventBus<T>

    /** 移除粘性事件，之后注册的接收者不再收到它 */
    fun cancelWithStickFlow(key: String) {
        busStickMap.remove(key)
    }

    open class EventBus<T>(private val key: String) : LifecycleObserver {
        private val flow: MutableSharedFlow<T> by lazy { obtainEvent() }
        private val jobs = mutableListOf<Job>()

        protected open fun obtainEvent(): MutableSharedFlow<T> = MutableSharedFlow(0, 1)

        fun register(owner: LifecycleOwner, action: (t: T) -> Unit) {
            owner.lifecycle.addObserver(this)
            val job = owner.lifecycleScope.launch {
                flow.collect {
                    try {
                        action(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            synchronized(jobs) { jobs.add(job) }
        }

        fun post(scope: CoroutineScope, event: T) {
            scope.launch { flow.emit(event) }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            synchronized(jobs) {
                jobs.removeAll { !it.isActive }
                if (jobs.isEmpty() && flow.subscriptionCount.value == 0) {
                    busMap.remove(key)
                }
            }
        }
    }

    class StickEventBus<T>(key: String) : EventBus<T>(key) {
        override fun obtainEvent(): MutableSharedFlow<T> = MutableSharedFlow(1, 1)
    }
}
