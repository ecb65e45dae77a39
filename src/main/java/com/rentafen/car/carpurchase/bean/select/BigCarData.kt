package com.rentafen.car.carpurchase.bean.select

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.android.parcel.Parcelize

@Keep
@Parcelize
data class BigCarData(
    val carTypeName: String,         //车型名称
    val subsidyTotalPrice: Double,   //补贴金额
    val paidPrice: Double,          //实付尾款
    val pendingPayment:Double,      //大定待付尾款
    val approvedLoan: Double,       //审批中贷款金额
    val balanceStatus: Int,         //尾款状态：0= 待支付，1= 已支付
    val approvalStatus: Int,        //审批状态：0= 审批中，1= 审批完成
    val carConfigDetailData: String,  // 车的配置详情
    val carUserId: Int,             //大定用车人id
    val bigpayId: String,           //大定支付单号
    val bigOrderType: Int,          //大定支付类型 0 代付大定 ； 1已经支付大定
    val totalPrice:Double,          //大定总额
    var wishId:Int? = null,         //心愿单id
    var financialType: Int,         //大定贷款方式 2：全款 3 个人贷款 4 金融机购车
    var spread: Double             // 购车专案金额
) : Parcelable
