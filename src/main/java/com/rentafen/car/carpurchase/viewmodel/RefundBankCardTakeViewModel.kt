/*
 * Uploads a bank card photo, then sends the returned filename to a bank card parsing call, and
 * delivers the card number and bank name through a callback. A loading flag is raised before the
 * coroutine starts and cleared in finally. That way the flag drops after success, a failure toast,
 * an early return or an exception.
 */
package com.rentafen.car.carpurchase.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bigkoo.kataframework.bean.HttpResult
import com.rentafen.car.carpurchase.bean.ParseBankcardResult
import com.rentafen.car.carpurchase.bean.UploadPhotoResult
import com.rentafen.car.carpurchase.services.CarPurchaseCoroutineApi
import com.lanrifen.common.http.coroutines.CoroutinesRetrofitManager
import com.rentafen.common.net.ExceptionUtil
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class RefundBankCardTakeViewModel : BaseViewModel() {

    internal val api by lazy {
        CoroutinesRetrofitManager.create(CarPurchaseCoroutineApi::class.java)
    }

    /**
     * Only uploadWithParse writes this; observers get the read-only loadingLiveData.
     */
    private val _loadingLiveData = MutableLiveData(false)
    val loadingLiveData: LiveData<Boolean> = _loadingLiveData

    /** 上传图片并解析银行卡 */
    fun uploadWithParse(body: MultipartBody.Part, success: (cardNo: String, bankName: String) -> Unit) {
        // This is set before launch so observers see loading at once, and the finally block clears
        // it on every exit path.
        _loadingLiveData.value = true
        viewModelScope.launch {
            try {
                val picResult = withContext(Dispatchers.IO) { api.uploadPic(body) }
                // A non-zero code or a blank filename aborts with a toast, and success is not
                // called.
                if (picResult.code != 0 || picResult.data.filename.isBlank()) {
                    ToastUtil.toastShortMessage("图片上传失败！请重新尝试！")
                    return@launch
                }
                // The body is JSON of the form {"fileUrl": filename}.
                val requestBody = RequestBody.create(
                    MediaType.parse("application/json;charset=UTF-8"),
                    Gson().toJson(mapOf("fileUrl" to picResult.data.filename))
                )

                val parseResult = api.parseBankcard(requestBody)
                // The safe call treats a null parse result as a failure and shows the toast.
                if (parseResult?.code == 0) {
                    // A null card number or bank name becomes an empty string, so the callback
                    // always gets non-null values.
                    success(parseResult.data.cardNumber ?: "", parseResult.data.bankName ?: "")
                } else {
                    ToastUtil.toastShortMessage("银行卡识别失败！请重新尝试")
                }
            } catch (e: Exception) {
                // Exceptions from either request end up here, and success is not called.
                ExceptionUtil.catchException(e, true)
            } finally {
                _loadingLiveData.value = false
            }
        }
    }

    override fun ready() {}
}
