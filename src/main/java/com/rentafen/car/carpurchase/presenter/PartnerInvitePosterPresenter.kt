/*
 * Loads data for the partner invite poster in two chained requests: getPageData stores the poster
 * type, then fetches the test-drive QR code info, and only once that succeeds does it request the
 * poster data with the stored type.
 */
package com.rentafen.car.carpurchase.presenter

import android.annotation.SuppressLint
import com.bigkoo.katafoundation.kt.BaseKtPresenter
import com.lanrifen.common.http.HttpServiceGenerator
import com.rentafen.car.carpurchase.iview.PartnerInvitePosterView
import com.rentafen.car.carpurchase.services.CarOrderConfigurationService

/**
 * 生成推客邀请海报
 */
class PartnerInvitePosterPresenter : BaseKtPresenter<PartnerInvitePosterView>() {

    @SuppressLint("CheckResult")
    fun getPosterData(type: Int) {
        // Subscribed directly with an empty error handler, so a failed poster request leaves the
        // view without a callback.
        request(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .getPosterData(type)
        )
            .subscribe({ result ->
                view.getPosterDataSuccess(result.data)
            }, { })
    }

    fun getTestDriveQrCodeInfo(channelGroupId:String) {
        val requestOb = request(
            HttpServiceGenerator.create(CarOrderConfigurationService::class.java)
                .getTestDriveQrCodeInfo(channelGroupId)
        )
        response(requestOb) {
            view.getTestDriveQrCodeInfoSuccess(it)
            getPosterData(type)
        }
    }

    //海报类型
    private var type = 0

    fun getPageData(type:Int,channelGroupId:String){
        this.type = type
        getTestDriveQrCodeInfo(channelGroupId)
    }
}
