/*
 * Holds the detail of one car configuration booking voucher as immutable values. Nested data
 * classes hold the balance, price, contract, discount, payment and status parts. Nearly every
 * field is nullable, so readers must handle absent values. The exceptions include orderId, status,
 * payMoney, vin, carPriceData and plannerData. Only the nested Status type implements Parcelable,
 * so a status list can travel through Android parcels while the outer bean and its other nested
 * types cannot.
 */
package com.rentafen.car.carpurchase.bean

import android.os.Parcelable
import com.lanrifen.common.bean.EvaluationModel
import com.lanrifen.common.bean.FinancialSoultionDataModel
import com.lanrifen.common.bean.InvoiceInfo
import com.lanrifen.common.bean.PlannerDataModel
import com.lanrifen.common.bean.StepListBean
import kotlinx.parcelize.Parcelize

data class CarConfigBookingVoucherDetailBean(
    val addr: String?,
    val agreementUrl: String?,
    val balanceData: BalanceData?,
    val carConfigDetailData: String?,
    val carIdentityNo: String?,
    val carIdentityType: Int?,
    val carIdentityTypeName: String?,
    val carModelName: String?,
    val carConfigSeriesInfo: String?,
    val carConfigSeriesId: Int?,
    val carOrderRightImage: String?,
    val carOrderRightText: String?,
    val carOwnerTransfer: Int?,
    val carPhone: String?,
    val carPriceData: CarPriceData,
    val carTypeName: String?,
    val carUsername: String?,
    val cityCode: String?,
    val cityName: String?,
    val contractData: ContractData?,
    val createTime: String?,
    val currLevelType: Double?,
    val deliverCityName: String?,
    val discountList: List<Discount>?,
    val enterpriseCode: String?,
    val enterpriseName: String?,
    val evaluationData: EvaluationModel?,
    val financialSolutionData: FinancialSoultionDataModel?,
    val handRefundStatus: Int?,
    val hasCanUpMangOrder: Boolean?,
    val homeRightsImgUrl: String?,
    val identityNo: String?,
    val identityType: Int?,
    val identityTypeName: String?,
    val img: String?,
    val isPerson: Int?,
    val name: String?,
    val offlineExperienceShopId: Number?,
    val offlineExperienceShopName: String?,
    val orderId: String,
    val orderType: Int,
    val orderUserName: String,
    val orderDetailDefaultPic: String?,
    val overMoney: Double?,
    val optionalItemName: String?,
    val optionalItemId: Int,
    val orderDetailBackGroundPic: String?,
    val payData: PayData?,
    val payId: String?,
    val payMoney: Double,
    val payStatus: Int?,
    val payTimes: Int = 0,
    val payType: Int?,
    val phone: String?,
    val plannerData: PlannerDataModel,
    val provinceCode: String?,
    val provinceName: String?,
    val refundLeftTime: String?,
    val refundStatus: String?,
    val reservationProtocolName: String?,
    val reservationProtocolNum: Int?,
    val reselectStatus: Int?,
    val rightGift: Any?,
    val salesStatus: Int?,
    val secondOrderName: String?,
    val spread: String?,
    val status: Int,
    val statusList: List<Status>?,
    val transfer: Int?,
    val transferName: String?,
    val transferOpen: Int?,
    val wishId: Int?,
    val priceBandStart: Number? = 0,
    val priceBandEnd: Number? = 0,
    val priceType: String?,
    val upgradeType: Int? = 0,
    val orderHasPaid: Number?,
    val orderWaitToPay: Number?,
    val upgraded: Int?,
    val carSaleApolegamyId: Int,
    val modifyEnable: Boolean,
    val modifyType: String,
    val modifyBtnText: String?,
    val transferBtnText: String?,
    val transferAgreementId: Int?,
    val transferAgreementName: String?,
    val vin: String,//车辆vin码
    val refundInfoShowStatus: String?,//退款信息是否显示
    val estimatedDeliveryDate: String?,
    val appointmentDeliveryDate: String?,
    val orderStatusTitle: String?,
    val distance: String?,//距离
    val dealerLng: String?,//经度
    val dealerLat: String?,//纬度
    val invoiceInfo: InvoiceInfo?,
    val carSeriesType: Int,
    val needToImprove: Boolean // 是否需要完善信息
) {

    // Computed on every read with no backing field, so it always returns the same fixed text
    // whatever the order holds, and it is left out of equals, copy and toString.
    val licensePlateStr: String
        get() = "未上牌"

    // Bank transfer and balance payment details; isShow is nullable, so each caller decides how
    // null is treated.
    data class BalanceData(
        val accountName: String?,
        val balancePrice: String?,
        val balanceStatus: String?,
        val bankAccount: String?,
        val bankAccounts: String?,
        val invoiceInformation: String?,
        val noticeList: List<String>?,
        val postscript: String?,
        val isShow: Boolean?
    )

    // Price figures as non-null Doubles. Nothing here ties subsidyCarPrice to carPrice minus
    // stateSubsidies, so each figure is read as given.
    data class CarPriceData(
        val carPrice: Double,
        val configPrice: Double,
        val stateSubsidies: Double,
        val subsidyCarPrice: Double,
        val subsidyTotalPrice: Double
    )

    // contractType is the only required field, and viewType falls back to 0 only when a Kotlin
    // caller omits it.
    data class ContractData(
        val contractType: Int,//合同类型
        val desc: String?,
        val status: Int?,
        val title: String?,
        val viewType: Int = 0
    )

    // Amounts are kept as strings, so any total needs parsing first.
    data class Discount(
        val discountMoney: String?,
        val discountName: String?,
        val mark: String?
    )

    // Money fields are strings, while the status fields are nullable Int codes.
    data class PayData(
        val approvalStatus: Int?,
        val approvedLoan: String?,
        val balanceStatus: Int?,
        val paidPrice: String?,
        val pendingPayment: String?,
        val tailPaymentStatus: Int?,
        val totalPrice: String?
    )


    // Parcelize generates the parceling code from these constructor properties, so each one,
    // including the StepListBean list, must be a type Parcelize can write.
    @Parcelize
    data class Status(
        val currentStatus: Int,
        val orderStatus: Int,
        val orderStatusName: String,
        val statusTime: String?,
        val orderStatusDesc: String?,
        val statusNode: Int,
        val stepList: List<StepListBean>?
    ): Parcelable

}
