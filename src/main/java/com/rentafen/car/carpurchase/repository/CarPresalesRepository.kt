/*
 * Exposes car-presale network calls as LiveData streams for the purchase flow, covering owner
 * tasks, charging details, photo upload, bank and identity card parsing, real-name info, bank card
 * binding and contract signing. Each method forwards its argument unchanged to one method of a
 * lazily built CarOrderConfigurationService and returns the LiveData that method yields. The
 * repository adds no caching, mapping or threading of its own. Each result is a NetResult that
 * pairs the unwrapped data type with the full HttpResult envelope. Nullable RequestBody parameters
 * are passed through as null.
 */
package com.rentafen.car.carpurchase.repository

import androidx.lifecycle.LiveData

import com.bigkoo.kataframework.bean.HttpResult
import com.lanrifen.common.http.NetResult
import com.lanrifen.common.http.livedata.LiveDataRetrofitManager
import com.rentafen.car.carpurchase.bean.AddBankCardResult
import com.rentafen.car.carpurchase.bean.AddIdentityCardRequestBean
import com.rentafen.car.carpurchase.bean.BankCardContactResult
import com.rentafen.car.carpurchase.bean.BankCardInfoResult
import com.rentafen.car.carpurchase.bean.CarConfigOwnerTaskResultBean
import com.rentafen.car.carpurchase.bean.CarConfigTaskDetailResult
import com.rentafen.car.carpurchase.bean.ParseBankcardResult
import com.rentafen.car.carpurchase.bean.ParseIndentityCardResult
import com.rentafen.car.carpurchase.bean.UploadPhotoResult
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

import okhttp3.MultipartBody
import okhttp3.RequestBody

class CarPresalesRepository {


    /**
     * Created on first access through LiveDataRetrofitManager and then reused by every method of
     * this instance; each repository instance makes its own create call.
     */
    val apiRetrofit: CarOrderConfigurationService by lazy {
        LiveDataRetrofitManager.create(CarOrderConfigurationService::class.java)
    }

    /**
     * Despite its name, map is an already built RequestBody, so callers must serialize their
     * fields before calling.
     */
    fun getCarOwner(map: RequestBody): LiveData<NetResult<CarConfigOwnerTaskResultBean, HttpResult<CarConfigOwnerTaskResultBean>>> {
        return apiRetrofit.getCarSaleOwnerTask(map)
    }

    fun getOrderChargingDetailById(map: RequestBody): LiveData<NetResult<CarConfigTaskDetailResult, HttpResult<CarConfigTaskDetailResult>>> {
        return apiRetrofit.getOrderChargingDetailById(map)
    }

    /**
     * Forwards to uploadPic, and the caller builds the multipart part, including its name and
     * content.
     */
    fun uploadFile(body: MultipartBody.Part): LiveData<NetResult<UploadPhotoResult, HttpResult<UploadPhotoResult>>> {
        return apiRetrofit.uploadPic(body)
    }

    fun parseBankcard(map: RequestBody?): LiveData<NetResult<ParseBankcardResult, HttpResult<ParseBankcardResult>>> {
        return apiRetrofit.parseBankcard(map)
    }

    fun parseIdentityCard(map: RequestBody?): LiveData<NetResult<ParseIndentityCardResult, HttpResult<ParseIndentityCardResult>>> {
        return apiRetrofit.parseIdentityCard(map)
    }

    /**
     * Takes no input, and the result reuses AddIdentityCardRequestBean, the same type that
     * addIdentityCard sends.
     */
    fun getRealNameAuthInfo(): LiveData<NetResult<AddIdentityCardRequestBean, HttpResult<AddIdentityCardRequestBean>>> {
        return apiRetrofit.getRealNameAuthInfo()
    }

    fun addBankCard(map: RequestBody?): LiveData<NetResult<AddBankCardResult, HttpResult<AddBankCardResult>>> {
        return apiRetrofit.addBankCard(map)
    }

    /**
     * Returns only a Boolean, while addBankCard returns an AddBankCardResult for the same kind of
     * request body.
     */
    fun modifyBankCard(map: RequestBody?): LiveData<NetResult<Boolean, HttpResult<Boolean>>> {
        return apiRetrofit.modifyBankCard(map)
    }

    /**
     * getBankContact and getContactInfo both yield BankCardContactResult but call different
     * service methods, getBankContactModel and getContactInfo.
     */
    fun getBankContact(): LiveData<NetResult<BankCardContactResult, HttpResult<BankCardContactResult>>> {
        return apiRetrofit.getBankContactModel()
    }

    /**
     * 获取签约页信息
     */
    fun getContactInfo(): LiveData<NetResult<BankCardContactResult, HttpResult<BankCardContactResult>>> {
        return apiRetrofit.getContactInfo()
    }

    /**
     * 免密支付协议确认
     */
    fun signContact(map: RequestBody?): LiveData<NetResult<Boolean, HttpResult<Boolean>>> {
        return apiRetrofit.signContact(map)
    }

    /*
       获取车币 绑定的银行卡信息
    */
    fun getBankCardInfo(id: String): LiveData<NetResult<BankCardInfoResult, HttpResult<BankCardInfoResult>>> {
        // Unlike the nullable bodies elsewhere, id is non-null and is passed straight to the
        // service.
        return apiRetrofit.getBankCardInfo(id)
    }

    /**
     * Sends the bean object itself, not a prebuilt RequestBody, so its serialization is left to
     * the service layer.
     */
    fun addIdentityCard(bean: AddIdentityCardRequestBean): LiveData<NetResult<Boolean, HttpResult<Boolean>>> {
        return apiRetrofit.addIdentityCard(bean)
    }
}
