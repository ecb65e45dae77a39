package com.bigkoo.katafoundation.kt

import com.bigkoo.kataframework.mvpview.BaseDataView

/**
 * View contract that BaseKtPresenter.response drives for loading dialogs and content state.
 */
interface BaseKtView : BaseDataView{

    /**

     * 显示加载对话框
     * @param msg 对话框显示内容
     */
    fun showLoading(msg: String?=null)

    /**显示内容状态*/
    fun showContent()
    /**
     * dismiss加载对话框
     */
    fun dismissLoading()

}
