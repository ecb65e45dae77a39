/*
 * Callback a custom view uses to report a click with arbitrary data.
 */
package com.rentafen.kt_framework2021.mvvm.listener

/**
 * 自定义view点击事件
 */
interface CustomViewClickListener {

    fun customViewClickEvent(data: Any)
}
