/*
 * Sends refund voucher request bodies to the car-purchase API, either as an update or as a new
 * submission, and exposes a loading flag for the screen to observe. Each call raises the flag,
 * runs the caller's success callback when the response code is 0, otherwise shows a failure toast,
 * and passes launch a last block that lowers the flag.
 */
package com.rentafen.car.carpurchase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.rentafen.car.carpurchase.services.CarPurchaseCoroutineApi
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.rentafen.kt_framework2021.mvvm.viewmodel.launch
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import okhttp3.RequestBody

class RefundInputViewModel : BaseViewModel() {

    /**
     * Built lazily, so the Retrofit service is created only when the first voucher call runs.
     */
    private val api: CarPurchaseCoroutineApi by lazy {
        CoroutinesRetrofitManager.create(CarPurchaseCoroutineApi::class.java)
    }

    private val _showLoadingLiveData = MutableLiveData(false)
    val showLoadingLiveData: LiveData<Boolean> = _showLoadingLiveData

    fun updateOrSubmitVoucher(body: RequestBody, success: (() -> Unit)) {
        _showLoadingLiveData.value = true
        launch({
            val result = api.updateRefundVoucher(body)
            // A null result also goes to the else branch, because its code compares as null rather
            // than 0, and the toast then shows the message as the text null.
            if (result?.code == 0) {
                success.invoke()
            } else {
                ToastUtil.toastShortMessage("修改失败！${result?.msg}")
            }
        }, {
            true
        }, {
            _showLoadingLiveData.value = false
        })
    }

    fun submitRefundVoucher(body: RequestBody, success: (() -> Unit)) {
        _showLoadingLiveData.value = true
        launch({
            // Same flow as the update call above, differing only in the endpoint and the toast
            // text.
            val result = api.submitRefundVoucher(body)
            if (result?.code == 0) {
                success.invoke()
            } else {
                ToastUtil.toastShortMessage("提交失败！${result?.msg}")
            }
        }, {
            true
        }, {
            _showLoadingLiveData.value = false
        })
    }

    override fun ready() {}
}
