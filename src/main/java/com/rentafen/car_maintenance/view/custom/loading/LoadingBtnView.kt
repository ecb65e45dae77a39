/*
 * A button view that binds LoadingBtnData and, on click, switches a spinner between idle (status
 * 0) and loading (status 1). It then sends the listener a copy of the data that carries the new
 * status. bindingData stores the data in defaultData, and rootViewClick, setEnabled and
 * cancelLoading all read it. bindingData must therefore run before cancelLoading, which
 * force-unwraps it. setEnabled and cancelLoading both reset the status to 0 and stop the spinner.
 */
package com.rentafen.car_maintenance.view.custom.loading

import android.content.Context
import android.util.AttributeSet
import com.lanrifen.common.utils.CommonSimpleLog
import com.rentafen.car_maintenance.R
import com.rentafen.car_maintenance.data.ui.LoadingBtnData
import com.rentafen.car_maintenance.databinding.LoadingBtnViewBinding
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener
import com.rentafen.kt_framework2021.mvvm.view.impl.BaseCustomView
import com.rentafen.toolkit.extension.gone

class LoadingBtnView : BaseCustomView<LoadingBtnViewBinding, LoadingBtnData> {

    /**
     * 0 means idle and 1 means loading; this value goes into mBinding.status and into the data
     * copy sent to the listener.
     */
    private var viewStatus: Int = 0

    private var defaultData: LoadingBtnData? = null

    // ------------------------- 構造函式 -------------------

    constructor(context: Context, listener: CustomViewClickListener?) : super(context, listener)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    // ------------------------- 自定義基礎 -------------------
    override fun bindingData(data: LoadingBtnData) {
        defaultData = data
        CommonSimpleLog.d(TAG, "bindingData: $data", "flyme")
        mBinding.data = data

    }

    override fun getLayoutId(): Int = R.layout.loading_btn_view


    override fun rootViewClick() {
        if (defaultData == null) {
            return
        }

        if (!mBinding.tvSubmit.isEnabled) {
            return
        }
        // While loading, clicks are dropped entirely, with no listener call, unless the data
        // allows cancelling.
        if (!defaultData!!.loadingCanCancel && viewStatus != 0) {
            return
        }

        // With canPlayAnim false the status is left as it was, but the listener below is still
        // notified.
        if (defaultData?.canPlayAnim == false) {
            // ------ do nothing ------
        } else {
            if (this.viewStatus == 0) {
                viewStatus = 1
                mBinding.loading.start()
                mBinding.status = this.viewStatus

            } else {
                this.cancelLoading()
            }
        }


        // Reports the status after the toggle: a first click sends 1, and a second, cancellable
        // click sends 0.
        customClickListener?.customViewClickEvent(defaultData!!.copy(status = this.viewStatus))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        this.viewStatus = 0
        // Restores the bound content text, since loading may have changed the shown state.
        mBinding.tvSubmit.text = defaultData?.content
        mBinding.loading.gone()
        mBinding.loading.stop()
        mBinding.tvSubmit.isEnabled = enabled
    }


    fun cancelLoading() {
        this.viewStatus = 0
        mBinding.loading.stop()
        // Rebinding restores the stored data in the layout; this throws if bindingData was never
        // called.
        this.bindingData(defaultData!!)
        mBinding.status = this.viewStatus
    }


    /**
     * Stops the spinner before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        mBinding.loading.stop()
        super.onDetachedFromWindow()
    }
}
