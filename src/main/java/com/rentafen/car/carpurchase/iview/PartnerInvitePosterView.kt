/*
 * Callbacks a partner invite poster screen receives with the fetched test-drive QR code info and
 * the poster data; neither has a default body, so every implementer must handle both.
 */
package com.rentafen.car.carpurchase.iview

import com.bigkoo.katafoundation.kt.BaseKtView
import com.rentafen.car.carpurchase.bean.GetTestDriveQrCodeInfoDataBean
import com.rentafen.car.carpurchase.bean.PosterDataBean

interface PartnerInvitePosterView : BaseKtView {
    /**
     * 获取订单试驾二维码信息返回
     * @param testDriveQrCodeInfoDataBean GetTestDriveQrCodeInfoDataBean
     */
    fun getTestDriveQrCodeInfoSuccess(testDriveQrCodeInfoDataBean: GetTestDriveQrCodeInfoDataBean)

    /**
     * 获取海报数据接口成功返回
     * @param posterDataBean PosterDataBean
     */
    fun getPosterDataSuccess(posterDataBean: PosterDataBean)
}
