/*
 * Adapts MultipleStatusView to the framework's IMultipleStatusView interface. showStatusView maps
 * each ViewStatus to one of the view's show methods, and clicks on views registered through
 * setViewOnClickListener are forwarded to the listener given to setMultipleStatusListener. The msg
 * argument is not read here, and any other status leaves the view unchanged.
 */
package com.lanrifen.commonui.base.mvvm.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.lanrifen.commonui.layout.MultipleStatusView
import com.rentafen.kt_framework2021.mvvm.enum_.ViewStatus
import com.rentafen.kt_framework2021.mvvm.listener.MultipleStatusListener
import com.rentafen.kt_framework2021.mvvm.view.IMultipleStatusView

class MultipleStatusViewKt @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MultipleStatusView(context, attrs, defStyleAttr),
        IMultipleStatusView {

    private var listener: MultipleStatusListener? = null

    override fun showStatusView(status: ViewStatus, msg: String?) {
        when (status) {
            ViewStatus.SHOW_CONTENT -> {
                showContent()
            }
            ViewStatus.LOADING -> {
                showLoading()
            }
            ViewStatus.EMPTY -> {
                showEmpty()
            }
            ViewStatus.REFRESH_ERROR -> {
                showError()
            }
            ViewStatus.NET_ERROR -> {
                showNoNetwork()
            }
            else -> {

            }
        }
    }

    override fun setMultipleStatusListener(listener: MultipleStatusListener) {
        this.listener = listener
    }

    /**
     * Clicks arriving before a listener is set are dropped.
     */
    override fun onClick(v: View) {
        listener?.multipleStatusClick(v)
    }

    /**
     * Each given view gets this object as its click listener, replacing whatever listener it had
     * before.
     */
    fun setViewOnClickListener(vararg view: View) {
        for (item in view) {
            item.setOnClickListener(this)
        }
    }
}
