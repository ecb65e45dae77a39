package com.rentafen.kt_framework2021.mvvm.view

import androidx.lifecycle.LifecycleOwner

import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.listener.MultipleStatusListener
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

/**
 * 界面View 基类
 */
interface IMvvmView<VIEW_MODEL : BaseViewModel> : LifecycleOwner, MultipleStatusListener, CustomViewClickListener {

    /** TAG */
    fun getTAG(): String = this::class.java.simpleName

    /** view 布局id */
    fun getRootLayoutId(): Int

    /** multipleStatusView */
    fun getIMultipleStatusView(): IMultipleStatusView?

    /**
     * 初始化界面
     */
    fun initView()

    /**
     * 创建ViewModel
     */
    fun createViewModel() : VIEW_MODEL
}
