/*
 * Holds the state of a screen that adds or edits a bank card or records identity details. Every
 * network action goes to a lazily created CarPresalesRepository, and its result is returned to the
 * caller to observe. The screen mode is stored as a ScreenType name string, which drives getTitle.
 */
package com.rentafen.car.carpurchase.viewmodel

import androidx.lifecycle.MutableLiveData

import com.rentafen.car.carpurchase.bean.AddIdentityCardRequestBean
import com.rentafen.car.carpurchase.repository.CarPresalesRepository
import com.rentafen.kt_framework2021.mvvm.viewmodel.BaseViewModel

import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddBankCardViewModel : BaseViewModel() {
    enum class ScreenType {
        ADD_BANK_CARD, MODIFY_BANK_CARD, ADD_IDENTITY_CARD
    }

    /**
     * Matches screenType against enum names; MODIFY_BANK_CARD or any unknown string returns "".
     */
    fun getTitle(): String {
        when (screenType) {
            ScreenType.ADD_BANK_CARD.toString() -> return "添加银行卡"
            ScreenType.ADD_IDENTITY_CARD.toString() -> return "实名认证"
        }
        return ""
    }

    var cityCode: String? = ""
    var citName: String? = ""
    var provinceCode: String? = ""
    var provinceName: String? = ""
    var failReason: String? = null

    /**
     * Defaults to the add-card mode, so until reassigned the title is the add-card title.
     */
    var screenType = ScreenType.ADD_BANK_CARD.toString()
    var cardId = ""


    /**
     * Created on first repository call and then reused by all calls.
     */
    private val repository: CarPresalesRepository by lazy {
        CarPresalesRepository()
    }

    /**
     * Local image paths start as "" so observers always receive a non-null value.
     */
    val bankCardPathLiveData = MutableLiveData("")
    val idCardFontPathLiveData = MutableLiveData("")


    /**
     * loading
     */
    val loadingLiveData = MutableLiveData(false)

    fun upload(body: MultipartBody.Part) = repository.uploadFile(body)

    fun parseBankcard(map: RequestBody?) = repository.parseBankcard(map)

    fun parseIdentityCard(map: RequestBody?) = repository.parseIdentityCard(map)
    fun getRealNameAuthInfo() = repository.getRealNameAuthInfo()
    fun addBankCard(map: RequestBody?) = repository.addBankCard(map)
    fun modifyBankCard(map: RequestBody?) = repository.modifyBankCard(map)
    fun getBankCardInfo(id: String) = repository.getBankCardInfo(id)

    /**
     * 添加身份证信息
     */
    fun addIdentityCard(bean: AddIdentityCardRequestBean) =
        repository.addIdentityCard(
            bean
        )

    var bankCardUrl: String? = ""

    var idCardFont: String? = ""
    override fun ready() {
    }
}
