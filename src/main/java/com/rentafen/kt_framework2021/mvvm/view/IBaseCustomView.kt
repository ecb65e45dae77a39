package com.rentafen.kt_framework2021.mvvm.view

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener

/**
 * 自定义CustomView基类
 */
interface IBaseCustomView<DATA> : View.OnClickListener {

    /** view 布局id */
    fun getLayoutId(): Int

    /** 设置列表点击监听 */
    fun setCustomViewClickListener(listener: CustomViewClickListener?)

    /**
     * 绑定数据
     * @param data item data
     * @param lifecycleOwner LifecycleOwner
     */
    fun bindData(data: DATA, lifecycleOwner: LifecycleOwner?)
}
