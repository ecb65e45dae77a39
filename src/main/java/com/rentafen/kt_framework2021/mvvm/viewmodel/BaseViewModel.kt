/*
 * Base for view models that publish a notice text and a page status through LiveData for an
 * observing screen, and that run ready() when a lifecycle they observe is created.
 */
package com.rentafen.kt_framework2021.mvvm.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.message.livedata.UnPeekLiveData
import com.rentafen.kt_framework2021.mvvm.model.ViewStatusModel

/**
 * @description:     viewModel基类
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * 当前类的简单类名
     */
    val TAG = javaClass.simpleName

    /**
     * 提示消息
     */
    internal val noticeMsg: UnPeekLiveData<String> = UnPeekLiveData<String>()

    /**
     * 页面 跟布局变化
     */
    internal val viewStatusLiveData: MutableLiveData<ViewStatusModel> =
        MutableLiveData<ViewStatusModel>()

    fun postNoticeMsg(msg: String) {
        // postValue lets callers on any thread publish; observers receive the value on the main
        // thread, and several posts made before then leave only the last.
        noticeMsg.postValue(msg)
    }

    fun updateViewStatus(status: ViewStatusModel) {
        viewStatusLiveData.postValue(status)
    }

    fun updateViewStatus(status: ViewStatus) {

        updateViewStatus(ViewStatusModel(status))
    }

    /**
     * 等同于 onCreate()
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    abstract fun ready()
}
