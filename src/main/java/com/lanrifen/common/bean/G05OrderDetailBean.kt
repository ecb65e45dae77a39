package com.lanrifen.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Order detail passed between screens via Parcelize. Defaults vary by field: most nullable strings
 * default to "", payId and orderId to "0", and the offline shop fields to null, so a missing value
 * reads differently depending on the field. Fields without defaults must be supplied by every
 * constructor call, including carIdentityTypeName, carIdentityNo, statusList, plannerData,
 * interactionData and evaluationData. All property types must themselves be Parcelable or
 * otherwise supported by Parcelize, or generation fails. wishId and reselectStatus are var, so
 * they can be changed after parsing; these changes survive only in the instance that carries them.
 * Copies made with copy or by parceling keep the value they held at that moment.
 */
@Parcelize
data class G05OrderDetailBean(
    /**订单创建时间*/
    val createTime: String? = "",

    /**车型图片*/
    val img: String? = "",

    /**车型名称*/
    val carModelName: String? = "",

    val name: String? = "",

    /**实付金额*/
    val payMoney: Double = 0.0,

    /**下单人姓名*/
    val orderUserName: String? = "",

    /**车订单右侧图片*/
    val carOrderRightImage: String? = "",

    /**退款状态*/
    val handRefundStatus: Int? = 0,

    /**订单付款次数*/
    val payTimes: Int = 0,

    /**当前订单等级*/
    val currentLevel: Int? = 0,

    /**订单状态*/
    val status: Int? = 0,

    /**支付id*/
    val payId: String? = "0",

    /**订单类型*/
    val orderType: Int = 0,

    /**订单id*/
    val orderId: String? = "0",

    /**手机号*/
    val phone: String? = "",

    /**次单名称*/
    val secondOrderName: String? = "",

    /**车订单右侧文案*/
    val carOrderRightText: String = "",

    /**地址*/
    val addr: String? = "",

    /**转定*/
    val transfer: Int? = 0,

    /**转定名称*/
    val transferName: String? = "",

    /**转定是否开放*/
    val transferOpen: Int? = 0,

    /**线下体验店名称*/
    val offlineExperienceShopName: String? = null,

    /**线下体验店铺id*/
    val offlineExperienceShopId: Int? = null,

    /**省份code**/
    val provinceCode: String? = "",

    /**省份*/
    val provinceName: String? = "",

    /**城市编码*/
    val cityCode: String? = "",

    /**城市名称*/
    val cityName: String? = "",

    /**该订单是否可以重新发起盲订*/
    val hasCanUpMangOrder: Boolean = false,

    /**车辆配置信息*/
    val carConfigDetailData: String = "",

    /**许愿id*/
    var wishId: String?,

    /**权益礼包*/
    val rightGift: CarGift?,

    /**证件类型*/
    val identityType: Int?,

    /**证件类型字符串*/
    val identityTypeName: String?,

    /**证件号*/
    val identityNo: String?,

    /**企业代码*/
    val enterpriseCode: String?,

    /**企业名称*/
    val enterpriseName: String?,

    /**用车人姓名*/
    val carUsername: String?,

    /**用车人电话*/
    val carPhone: String?,

    /**用车人证件类型*/
    val carIdentityType: Int = 0,

    /**用车人证件类型字符串*/
    val carIdentityTypeName: String,

    /**用车人证件号*/
    val carIdentityNo: String,

    /**支付方式*/
    val payType: Int = 0,

    /**余额数据*/
    val balanceData: BalanceDataModel?,

    /**车辆价格相关数据*/
    val carPriceData: CarPriceDataModel?,

    /**当前订单等级类型*/
    val currLevelType: Int = 0,

    /**订单状态进度列表*/
    val statusList: List<OrderStatusInteractionProgressModel>,

    /**合同数据*/
    val contractData: ContractData?,

    /**顾问数据*/
    val plannerData: PlannerDataModel,

    //交互数据
    val interactionData: InteractionDataModel,

    //是否是老板消息
    val isBossMessage: Boolean = false,

    /**抽奖信息*/
    val lotteryData: LotteryStatusModel?,

    /**评价信息*/
    val evaluationData: EvaluationModel,

    /**是否个人*/
    val isPerson: Int = 0,

    /**金融方案信息*/
    val financialSolutionData: FinancialSoultionDataModel?,

    /**支付状态*/
    val payStatus: Int = 0,

    /**金融类型*/
    val financialType: Int,

    /**超出金额*/
    val overMoney: Double,

    /**支付数据*/
    val payData: PayDataModel?,

    /*积分描述*/
    val scoreDescription: String,
    /**车主用户id*/
    val carUserId: Int,

    /*差价*/
    val spread: Double,

    /*交付城市名称*/
    val deliverCityName: String,
    /*交付信息*/
    val deliverMsg: String,
    /*详情名称*/
    val detailName: String,
    /**退款剩余时间*/
    val refundLeftTime: Int,
    /*退款状态*/
    val refundStatus: Int,
    //车架号
    val vin: String,
    //等级类型
    val levelType: Int,
    //大单类型
    val bigOrderType: Int,
    /**邀请码*/
    val inviteCode: Int,
    /**是否是车主转让*/
    val carOwnerTransfer: Int,
    /*车型名称*/
    val carTypeName: String,
    /*是否可退款*/
    val canRefund: Int,
    /*首页权益图片地址*/
    val homeRightsImgUrl: String,
    /*销售状态*/
    val salesStatus: Int,
    /*CRM顾问用户id*/
    val crmPlannerUserId: Int,
    /*车辆销售选配id*/
    val carSaleApolegamyId: Int,
    /*是否可以修改信息*/
    val modifyEnable: Boolean,
    /*修改类型*/
    val modifyType: String,

    /*修改按钮文字*/
    val modifyBtnText: String?,
    /*转定按钮文字*/
    val transferBtnText: String?,
    /**转定协议ID*/
    val transferAgreementId: Int?,
    /**转定协议名称*/
    val transferAgreementName: String?,
    /**退款信息显示状态*/
    val refundInfoShowStatus: String?,

    /**预估交付日期(日期)*/
    val estimatedDeliveryDate: String?,

    /**预约交付日期(日期)*/
    val appointmentDeliveryDate: String?,

    /**订单状态标题*/
    val orderStatusTitle: String?,

    /**经销商距离*/
    val distance: String?,

    /**经销商坐标 经度*/
    val dealerLng: String?,

    /**经销商坐标 纬度*/
    val dealerLat: String?,

    var reselectStatus: Int, // 是否可以重新选择
    /*发票信息*/
    val invoiceInfo: InvoiceInfo?,

    //上牌进度
    val vehicleRegistrationProgress: String?,

    //是否需要完善信息
    val needToImprove: Boolean,

    ) : Parcelable {

    /**上牌进度为空时显示未上牌*/
    fun getLicensePlateStr(): String {
        // Null and empty progress both map to the fixed label, so callers never receive an empty
        // string. The smart cast after isNullOrEmpty lets the nullable property be returned as a
        // non-null String. Whitespace-only progress is returned as is, not replaced.
        return if (vehicleRegistrationProgress.isNullOrEmpty()) "未上牌" else vehicleRegistrationProgress
    }
}
