package com.rentafen.kt_framework2021.mvvm.message

import androidx.lifecycle.MutableLiveData
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData

/**
 * App-wide event channels by name: [with] gives a channel that replays its last value to new
 * observers, [withUnPeek] one that does not.
 */
class LiveDataBus private constructor() {

    private val channels = HashMap<String, MutableLiveData<*>>()
    private val unPeekChannels = HashMap<String, UnPeekLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        channels.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> withUnPeek(key: String, type: Class<T>): UnPeekLiveData<T> =
        unPeekChannels.getOrPut(key) { UnPeekLiveData<T>() } as UnPeekLiveData<T>

    companion object {
        private val INSTANCE = LiveDataBus()

        @JvmStatic
        fun instance(): LiveDataBus = INSTANCE
    }
}
