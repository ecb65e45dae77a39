/*
 * Backs a contract-signing preview. It fetches the bank collection text and contract info, uploads
 * photos or the signature image, then submits the signature. All calls go through a lazily created
 * CarPresalesRepository.
 */
package com.rentafen.car.carpurchase.viewmodel

import androidx.lifecycle.MutableLiveData

import com.rentafen.car.carpurchase.repository.CarPresalesRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Description：认购书签字 预览
 */
class BankCardSignPreviewViewModel : BaseViewModel() {

    /**
     * 合同单号
     */
    var contactNo = ""

    private val repository: CarPresalesRepository by lazy {
        CarPresalesRepository()
    }

    /**
     * 查询银行收款词条
     */
    fun getBankContact() = repository.getBankContact()

    /**
     * 查询合同信息
     */
    fun getContactInfo() = repository.getContactInfo()

    /**
     * 上传 合同/凭证 照片
     * 签字图片上传
     */
    fun upload(body: MultipartBody.Part) = repository.uploadFile(body)

    /**
     * 合同签署
     */
    fun signContact(body: RequestBody) =
        repository.signContact(body)

    /**
     * Has no initial value, so observers receive nothing until a path is set.
     */
    val filePathLiveData = MutableLiveData<String>()
    override fun ready() {
    }
}
